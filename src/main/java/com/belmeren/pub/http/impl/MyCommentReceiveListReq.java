/*
 * Pages through received comments at /comment/received/list as DataPoJo items.
 * MyCommentSendListReq is its sent-side twin with the same paging.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 我收到的评论，分页
 */
public class MyCommentReceiveListReq extends PageListReq<List<DataPoJo>> {

    public MyCommentReceiveListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/comment/received/list";
    }
}
