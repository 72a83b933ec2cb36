/*
 * Pages through sent rewards at /reward/sent/list. Only the path differs from its received-side
 * twin.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 我发出的打赏，分页
 */
public class MyRewardSendListReq extends PageListReq<List<DataPoJo>> {

    public MyRewardSendListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/reward/sent/list";
    }
}
