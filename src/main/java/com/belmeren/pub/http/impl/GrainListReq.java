package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.MyPraisePoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 粒子记录，分页
 */
public class GrainListReq extends BaseRequest<List<MyPraisePoJo>> {

    private int page;
    private int pageSize;

    public GrainListReq(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrlPath() {
        return "/record/grain/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("page", page);
        map.put("pageSize", pageSize);
    }

    @Override
    protected boolean isList() {
        return true;
    }
}
