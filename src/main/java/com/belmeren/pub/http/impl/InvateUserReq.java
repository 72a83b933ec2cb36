/*
 * Asks /user/invite for the invite code and link as an InvateUserPoJo. addMyParams adds nothing,
 * so no parameters of its own are sent.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.InvateUserPoJo;

import java.util.HashMap;

/**
 * 邀请码和邀请链接
 */
public class InvateUserReq extends BaseRequest<InvateUserPoJo> {

    @Override
    public String getUrlPath() {
        return "/user/invite";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
    }
}
