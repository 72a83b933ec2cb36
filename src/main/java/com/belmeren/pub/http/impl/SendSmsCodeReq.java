/*
 * Describes a call to /sms/send that carries the captcha answer and its key, the mobile number, a
 * signature and a purpose type. All five constructor values go into the parameter map unchanged
 * and under their own names, and the call yields no data.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 发送短信验证码：type "reg" 注册，"changeMobile" 更换手机号；sign
 * 由 SignUtl.signSmsKey 生成
 */
public class SendSmsCodeReq extends BaseRequest<Void> {

    private String captchaCode;
    private String captchaKey;
    private String mobile;
    /**
     * signSmsKey derives this value from mobile + type, so it has to be recomputed whenever either
     * of those changes.
     */
    private String sign;
    private String type;

    public SendSmsCodeReq(String captchaCode, String captchaKey, String mobile, String sign,
            String type) {
        this.captchaCode = captchaCode;
        this.captchaKey = captchaKey;
        this.mobile = mobile;
        this.sign = sign;
        this.type = type;
    }

    @Override
    public String getUrlPath() {
        return "/sms/send";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("captchaCode", captchaCode);
        map.put("captchaKey", captchaKey);
        map.put("mobile", mobile);
        map.put("sign", sign);
        map.put("type", type);
    }
}
