/*
 * Pages through charm value records at /record/charm/list. Page, pageSize and the list flag all
 * come from PageListReq.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.MyPraisePoJo;

import java.util.List;

/**
 * 魅力值记录，分页
 */
public class ComputeListReq extends PageListReq<List<MyPraisePoJo>> {

    public ComputeListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/record/charm/list";
    }
}
