/*
 * Fetches the current user's profile from /user/info as a UserPoJo. addMyParams is empty, so the
 * request adds no parameters of its own.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.UserPoJo;

import java.util.HashMap;

/**
 * 当前用户资料
 */
public class GetMineInfoReq extends BaseRequest<UserPoJo> {

    @Override
    public String getUrlPath() {
        return "/user/info";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
    }
}
