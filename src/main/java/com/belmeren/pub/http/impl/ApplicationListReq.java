package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.List;

/**
 * 应用列表，分页
 */
public class ApplicationListReq extends PageListReq<List<DataPoJo>> {

    public ApplicationListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    @Override
    public String getUrlPath() {
        return "/content/application/list";
    }
}
