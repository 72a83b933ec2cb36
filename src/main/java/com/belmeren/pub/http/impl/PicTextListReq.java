/*
 * Pages through picture-and-text posts. searchName and paging are set in the constructor, while
 * categoryId is optional and set afterwards through its setter.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.DataPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 图文列表：searchName 按名称搜索，categoryId 分类；分页
 */
public class PicTextListReq extends BaseRequest<List<DataPoJo>> {

    private String searchName;
    private int page;
    private int pageSize;
    private String categoryId;

    public PicTextListReq(String searchName, int page, int pageSize) {
        this.searchName = searchName;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * addMyParams reads this field when it runs, so the category has to be set before that.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String getUrlPath() {
        return "/content/picText/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("searchName", searchName);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Put even if the setter was never called, in which case the value is null.
        map.put("categoryId", categoryId);
    }

    @Override
    protected boolean isList() {
        return true;
    }
}
