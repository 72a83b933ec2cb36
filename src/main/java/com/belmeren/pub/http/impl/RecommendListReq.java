/*
 * Pages through recommended picture-and-text posts at /content/recommend/list. Paging and the list
 * flag come from PageListReq.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 推荐图文，分页
 */
public class RecommendListReq extends PageListReq<List<DataPoJo>> {

    public RecommendListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/content/recommend/list";
    }
}
