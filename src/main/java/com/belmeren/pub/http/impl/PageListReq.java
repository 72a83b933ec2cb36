/*
 * A base for list requests whose only parameters are paging. Subclasses pass page and pageSize to
 * the constructor and override getUrlPath, while addMyParams and isList are shared.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * A list request whose only parameters are the page (from 1) and the page size. R stays a type
 * parameter so that BaseRequest.getResultType() still finds each subclass's result type.
 */
public abstract class PageListReq<R> extends BaseRequest<R> {

    private int page;
    private int pageSize;

    public PageListReq(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * A subclass that adds keys, such as ApplicationListReq, must call super first so that page
     * and pageSize stay in the map.
     */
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
