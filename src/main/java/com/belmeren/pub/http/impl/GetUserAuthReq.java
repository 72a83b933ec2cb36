/*
 * Reads the auth status of the user given by userId from /user/auth/get as an AuthPoJo. Unlike
 * GetMineInfoReq, it names the user explicitly.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.AuthPoJo;

import java.util.HashMap;

/**
 * 达人认证状态
 */
public class GetUserAuthReq extends BaseRequest<AuthPoJo> {

    private String userId;

    public GetUserAuthReq(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrlPath() {
        return "/user/auth/get";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("userId", userId);
    }
}
