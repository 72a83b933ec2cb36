/*
 * Asks /content/ppt/download to mail one courseware item to an address. contentId and contentType
 * identify the item, email is the destination, and the result is Void.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 把课件发到邮箱
 */
public class PptDwonloadReq extends BaseRequest<Void> {

    private String contentId;
    private int contentType;
    private String email;

    public PptDwonloadReq(String contentId, int contentType, String email) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.email = email;
    }

    @Override
    public String getUrlPath() {
        return "/content/ppt/download";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
        map.put("contentType", contentType);
        // The address is sent exactly as typed; no format check happens here.
        map.put("email", email);
    }
}
