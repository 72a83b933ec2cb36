package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.DataPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 我收到的评论，分页
 */
public class MyCommentReceiveListReq extends BaseRequest<List<DataPoJo>> {

    private int page;
    private int pageSize;

    public MyCommentReceiveListReq(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrlPath() {
        return "/comment/received/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("page", page);
        map.put("pageSize", pageSize);
    }

    @Override
    protected boolean isList() {
        return true;
    }
}
