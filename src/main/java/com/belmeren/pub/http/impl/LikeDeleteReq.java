/*
 * Undoes a like by sending the same contentId and contentType pair as LikeAddReq to /like/delete.
 * The result type is Void.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 取消喜欢
 */
public class LikeDeleteReq extends BaseRequest<Void> {

    private String contentId;
    private int contentType;

    public LikeDeleteReq(String contentId, int contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    @Override
    public String getUrlPath() {
        return "/like/delete";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
        map.put("contentType", contentType);
    }
}
