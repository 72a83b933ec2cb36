/*
 * Marks one item as liked. contentId and contentType together pick the item, and LikeDeleteReq
 * sends the same pair to undo it. Nothing else goes into the map.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 喜欢（favNum）
 */
public class LikeAddReq extends BaseRequest<Void> {

    private String contentId;
    private int contentType;

    public LikeAddReq(String contentId, int contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    @Override
    public String getUrlPath() {
        return "/like/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
        map.put("contentType", contentType);
    }
}
