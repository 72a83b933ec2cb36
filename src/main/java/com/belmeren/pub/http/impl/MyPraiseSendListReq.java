/*
 * Pages through sent praises at /praise/sent/list. Only the path differs from its received-side
 * twin.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 我发出的点赞，分页
 */
public class MyPraiseSendListReq extends PageListReq<List<DataPoJo>> {

    public MyPraiseSendListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/praise/sent/list";
    }
}
