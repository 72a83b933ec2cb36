/*
 * Builds a courseware list query with the same filters as BookListReq but a different constructor
 * order: categoryId, recommend, searchName, then page and pageSize.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.DataPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 课件列表：categoryId 分类（空为全部），recommend 1 只要推荐、-1
 * 全部，searchName 按名称搜索；page 或 pageSize 为 -1 时不分页
 */
public class PptListReq extends BaseRequest<List<DataPoJo>> {

    private String categoryId;
    private int recommend;
    private String searchName;
    private int page;
    private int pageSize;

    /**
     * Unlike BookListReq, page and pageSize come last here, so (null, 1, null, 1, 10) asks for the
     * first ten recommended items of any category.
     */
    public PptListReq(String categoryId, int recommend, String searchName, int page, int pageSize) {
        this.categoryId = categoryId;
        this.recommend = recommend;
        this.searchName = searchName;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrlPath() {
        return "/content/ppt/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        // All five keys are put, even when categoryId or searchName is null.
        map.put("categoryId", categoryId);
        map.put("recommend", recommend);
        map.put("searchName", searchName);
        map.put("page", page);
        map.put("pageSize", pageSize);
    }

    @Override
    protected boolean isList() {
        return true;
    }
}
