/*
 * Praises one item: contentId and contentType pick the item and toUserId names its author.
 * PraiseDeleteReq undoes it using only the first two.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 点赞（likeNum）：toUserId 为作者
 */
public class PraiseAddReq extends BaseRequest<Void> {

    private String contentId;
    private int contentType;
    private String toUserId;

    public PraiseAddReq(String contentId, int contentType, String toUserId) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.toUserId = toUserId;
    }

    @Override
    public String getUrlPath() {
        return "/praise/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
        map.put("contentType", contentType);
        // Supplied by the caller; nothing here checks it against contentId.
        map.put("toUserId", toUserId);
    }
}
