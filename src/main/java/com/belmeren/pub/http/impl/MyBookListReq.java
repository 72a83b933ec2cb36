/*
 * Pages through my bookshelf at /bookshelf/list with DataPoJo items. Page and pageSize come from
 * PageListReq.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 我的书架，分页
 */
public class MyBookListReq extends PageListReq<List<DataPoJo>> {

    public MyBookListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/bookshelf/list";
    }
}
