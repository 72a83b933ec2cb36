/*
 * Logs in by sending mobile and password under those keys to /user/login, and types the reply as
 * LoginPoJo.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.LoginPoJo;

import java.util.HashMap;

/**
 * 手机号密码登录
 */
public class LoginReq extends BaseRequest<LoginPoJo> {

    private String mobile;
    private String password;

    public LoginReq(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public String getUrlPath() {
        return "/user/login";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        // Both strings are put as given; neither is trimmed or checked here, so empty input still
        // produces a request.
        map.put("mobile", mobile);
        map.put("password", password);
    }
}
