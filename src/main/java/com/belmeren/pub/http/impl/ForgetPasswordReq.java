/*
 * Calls /user/changeMobile with code, mobile and password under their own names and types the
 * answer as ChangePasswordPoJo.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.ChangePasswordPoJo;

import java.util.HashMap;

/**
 * 更换手机号：code 为发往新号码的短信验证码（类型
 * changeMobile），password 不为空时同时改密码
 */
public class ForgetPasswordReq extends BaseRequest<ChangePasswordPoJo> {

    private String code;
    private String mobile;
    private String password;

    public ForgetPasswordReq(String code, String mobile, String password) {
        this.code = code;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public String getUrlPath() {
        return "/user/changeMobile";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("code", code);
        map.put("mobile", mobile);
        // password is always put, so a null or empty value still sends the key.
        map.put("password", password);
    }
}
