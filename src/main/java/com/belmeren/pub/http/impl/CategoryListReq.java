/*
 * Requests the category list for one content type. Both ints are fixed at construction and sent
 * unchanged as homeFlag and contentType.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.CategoryPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 分类列表：contentType 2 课件，3 书籍；homeFlag 1
 * 首页宫格（末尾带“更多”），-1 全部分类
 */
public class CategoryListReq extends BaseRequest<List<CategoryPoJo>> {

    private int homeFlag;
    private int contentType;

    /**
     * homeFlag comes first, so (1, 2) asks for the home grid of courseware categories. Swapping
     * the two ints still compiles but sends a different query.
     */
    public CategoryListReq(int homeFlag, int contentType) {
        this.homeFlag = homeFlag;
        this.contentType = contentType;
    }

    @Override
    public String getUrlPath() {
        return "/category/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("homeFlag", homeFlag);
        map.put("contentType", contentType);
    }

    @Override
    protected boolean isList() {
        return true;
    }
}
