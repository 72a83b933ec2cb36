/*
 * Registers an account. Nine strings are stored at construction and each is put under its own
 * name, covering the SMS code, device, invite code, credentials and any third-party account.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.RegisterPoJo;

import java.util.HashMap;

/**
 * 注册：code 为短信验证码（类型 reg），inviteCode 可空；openId、plat
 * 为第三方登录带来的账号
 */
public class RegisterReq extends BaseRequest<RegisterPoJo> {

    private String code;
    private String deviceId;
    private String deviceType;
    private String inviteCode;
    private String mobile;
    private String nickName;
    private String openId;
    private String password;
    private String plat;

    /**
     * Nine String parameters in a row mean a swapped pair compiles without warning, so keep this
     * exact order, with openId before password and password before plat.
     */
    public RegisterReq(String code, String deviceId, String deviceType, String inviteCode,
            String mobile, String nickName, String openId, String password, String plat) {
        this.code = code;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.inviteCode = inviteCode;
        this.mobile = mobile;
        this.nickName = nickName;
        this.openId = openId;
        this.password = password;
        this.plat = plat;
    }

    @Override
    public String getUrlPath() {
        return "/user/register";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        // Every key is put, so a missing inviteCode, or the openId and plat of a plain mobile
        // sign-up, goes out as a null entry.
        map.put("code", code);
        map.put("deviceId", deviceId);
        map.put("deviceType", deviceType);
        map.put("inviteCode", inviteCode);
        map.put("mobile", mobile);
        map.put("nickName", nickName);
        map.put("openId", openId);
        map.put("password", password);
        map.put("plat", plat);
    }
}
