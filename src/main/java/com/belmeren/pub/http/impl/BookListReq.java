/*
 * Builds a book list query with its own page and pageSize next to the category, recommend and
 * search filters, so it extends BaseRequest rather than PageListReq. All five values are fixed in
 * the constructor.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.DataPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 书籍列表：categoryId 分类（空为全部），recommend 1 只要推荐、-1
 * 全部，searchName 按名称搜索；page 或 pageSize 为 -1 时不分页
 */
public class BookListReq extends BaseRequest<List<DataPoJo>> {

    private int page;
    private int pageSize;
    private String categoryId;
    private int recommend;
    private String searchName;

    public BookListReq(int page, int pageSize, String categoryId, int recommend,
            String searchName) {
        this.page = page;
        this.pageSize = pageSize;
        this.categoryId = categoryId;
        this.recommend = recommend;
        this.searchName = searchName;
    }

    @Override
    public String getUrlPath() {
        return "/content/book/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        // Every key is put, even when categoryId or searchName is null, and -1 values are sent as
        // numbers rather than dropped.
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("categoryId", categoryId);
        map.put("recommend", recommend);
        map.put("searchName", searchName);
    }

    @Override
    protected boolean isList() {
        return true;
    }
}
