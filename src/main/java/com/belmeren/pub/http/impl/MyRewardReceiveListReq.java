/*
 * Pages through received rewards at /reward/received/list as DataPoJo items, with paging from
 * PageListReq.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 我收到的打赏，分页
 */
public class MyRewardReceiveListReq extends PageListReq<List<DataPoJo>> {

    public MyRewardReceiveListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/reward/received/list";
    }
}
