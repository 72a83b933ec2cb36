/*
 * Pages through the application list. Paging comes from PageListReq, and searchName is optional
 * and set after construction.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.pojo.DataPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 应用列表：searchName 按名称搜索；分页
 */
public class ApplicationListReq extends PageListReq<List<DataPoJo>> {

    private String searchName;

    public ApplicationListReq(int page, int pageSize) {
        super(page, pageSize);
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    @Override
    public String getUrlPath() {
        return "/content/application/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        // The super call adds page and pageSize first. searchName is put even if the setter was
        // never called, in which case its value is null.
        super.addMyParams(map);
        map.put("searchName", searchName);
    }
}
