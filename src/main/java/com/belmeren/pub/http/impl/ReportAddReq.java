/*
 * Reports one item. reason and content describe the report, contentType and contentId name the
 * target, and all four are strings.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 举报内容
 */
public class ReportAddReq extends BaseRequest<Void> {

    private String reason;
    private String content;
    private String contentType;
    private String contentId;

    /**
     * The target comes last: reason, content, contentType, contentId. contentType is a String
     * here, unlike the int used by CommentAddReq and LikeAddReq.
     */
    public ReportAddReq(String reason, String content, String contentType, String contentId) {
        this.reason = reason;
        this.content = content;
        this.contentType = contentType;
        this.contentId = contentId;
    }

    @Override
    public String getUrlPath() {
        return "/report/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("reason", reason);
        map.put("content", content);
        map.put("contentType", contentType);
        map.put("contentId", contentId);
    }
}
