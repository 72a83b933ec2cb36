/*
 * Describes a parameterless call to /signin/info whose result type is a single SignInPoJo, so it
 * leaves isList at its default.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.SignInPoJo;

import java.util.HashMap;

/**
 * 签到状态：连续签到天数、今天能否签到、七天的奖励
 */
public class SigninListReq extends BaseRequest<SignInPoJo> {

    @Override
    public String getUrlPath() {
        return "/signin/info";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
    }
}
