/*
 * Pages through followed users at /follow/list. The user rows are typed as DataPoJo, and paging
 * comes from PageListReq.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 我关注的用户，分页
 */
public class MyFollowListReq extends PageListReq<List<DataPoJo>> {

    public MyFollowListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/follow/list";
    }
}
