/*
 * Undoes a praise by sending contentId and contentType to /praise/delete. Unlike PraiseAddReq it
 * carries no toUserId, and the result type is Void.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 取消点赞
 */
public class PraiseDeleteReq extends BaseRequest<Void> {

    private String contentId;
    private int contentType;

    public PraiseDeleteReq(String contentId, int contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    @Override
    public String getUrlPath() {
        return "/praise/delete";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
        map.put("contentType", contentType);
    }
}
