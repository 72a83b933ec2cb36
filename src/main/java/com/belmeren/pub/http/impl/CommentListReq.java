/*
 * Pages through the comments on one item. It keeps its own page fields instead of extending
 * PageListReq because contentId and contentType are sent with them.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.CommentPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 评论列表，新的在前，分页
 */
public class CommentListReq extends BaseRequest<List<CommentPoJo>> {

    private String contentId;
    private int contentType;
    private int page;
    private int pageSize;

    public CommentListReq(String contentId, int contentType, int page, int pageSize) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrlPath() {
        return "/comment/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        // For page 2 with pageSize 20, the map ends up holding contentId, contentType, page 2 and
        // pageSize 20, all under their field names.
        map.put("contentId", contentId);
        map.put("contentType", contentType);
        map.put("page", page);
        map.put("pageSize", pageSize);
    }

    /**
     * Returns true, matching the List<CommentPoJo> result type.
     */
    @Override
    protected boolean isList() {
        return true;
    }
}
