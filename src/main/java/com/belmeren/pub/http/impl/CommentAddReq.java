/*
 * Posts one comment. contentId and contentType identify the item, content is the text, and all
 * three are fixed at construction.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 发表评论
 */
public class CommentAddReq extends BaseRequest<Void> {

    private String contentId;
    private int contentType;
    private String content;

    public CommentAddReq(String contentId, int contentType, String content) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public String getUrlPath() {
        return "/comment/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
        // contentType is sent as an int here, while ReportAddReq sends its contentType as a
        // String.
        map.put("contentType", contentType);
        map.put("content", content);
    }
}
