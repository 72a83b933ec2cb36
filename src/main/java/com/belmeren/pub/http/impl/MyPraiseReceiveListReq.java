/*
 * Pages through received praises at /praise/received/list as DataPoJo items, with paging from
 * PageListReq.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 我收到的点赞，分页
 */
public class MyPraiseReceiveListReq extends PageListReq<List<DataPoJo>> {

    public MyPraiseReceiveListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/praise/received/list";
    }
}
