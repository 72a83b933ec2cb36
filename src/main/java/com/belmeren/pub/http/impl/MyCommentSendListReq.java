/*
 * Pages through sent comments at /comment/sent/list. Like every PageListReq subclass, it supplies
 * only the path.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 我发出的评论，分页
 */
public class MyCommentSendListReq extends PageListReq<List<DataPoJo>> {

    public MyCommentSendListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/comment/sent/list";
    }
}
