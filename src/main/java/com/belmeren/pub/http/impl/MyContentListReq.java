/*
 * Pages through my published posts at /my/content/list as DataPoJo items, with paging handled by
 * PageListReq.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 我发布的图文，分页
 */
public class MyContentListReq extends PageListReq<List<DataPoJo>> {

    public MyContentListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/my/content/list";
    }
}
