/*
 * Sends the current version string to /version/check and types the answer as VersionPoJo.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.bean.VersionPoJo;
import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 检查新版本：version 为当前版本名
 */
public class CheckVersionReq extends BaseRequest<VersionPoJo> {

    private String version;

    public CheckVersionReq(String version) {
        this.version = version;
    }

    @Override
    public String getUrlPath() {
        return "/version/check";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        // The version string goes out exactly as passed; nothing here trims or reformats it.
        map.put("version", version);
    }
}
