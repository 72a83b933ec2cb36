/*
 * Describes a parameterless call to /share/add: addMyParams adds nothing, and the Void type
 * argument means no result data.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 记一次分享
 */
public class ShareReq extends BaseRequest<Void> {

    @Override
    public String getUrlPath() {
        return "/share/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
    }
}
