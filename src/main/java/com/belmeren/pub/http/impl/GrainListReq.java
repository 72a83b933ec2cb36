/*
 * Pages through grain records at /record/grain/list, using MyPraisePoJo as its item type like
 * ComputeListReq. Paging comes from PageListReq.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.MyPraisePoJo;

import java.util.List;

/**
 * 粒子记录，分页
 */
public class GrainListReq extends PageListReq<List<MyPraisePoJo>> {

    public GrainListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/record/grain/list";
    }
}
