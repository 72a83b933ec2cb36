/*
 * Describes a call to /signin/add that sends the device id and device type given to the
 * constructor, under the keys deviceId and deviceType, and yields no data.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 每日签到
 */
public class SigninAddReq extends BaseRequest<Void> {

    private String deviceId;
    private String deviceType;

    public SigninAddReq(String deviceId, String deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    @Override
    public String getUrlPath() {
        return "/signin/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("deviceId", deviceId);
        map.put("deviceType", deviceType);
    }
}
