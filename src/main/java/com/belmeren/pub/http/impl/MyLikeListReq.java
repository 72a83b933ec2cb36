/*
 * Pages through liked items of one content type. It keeps its own paging fields because the type
 * filter is sent with them.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.DataPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 我喜欢的内容：type 1 图文，2 课件，3 书籍；分页
 */
public class MyLikeListReq extends BaseRequest<List<DataPoJo>> {

    private int type;
    private int page;
    private int pageSize;

    /**
     * type comes first, so (3, 1, 10) requests the first ten liked books and (2, 1, 10) the first
     * ten liked courseware items.
     */
    public MyLikeListReq(int type, int page, int pageSize) {
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrlPath() {
        return "/like/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("type", type);
        map.put("page", page);
        map.put("pageSize", pageSize);
    }

    @Override
    protected boolean isList() {
        return true;
    }
}
