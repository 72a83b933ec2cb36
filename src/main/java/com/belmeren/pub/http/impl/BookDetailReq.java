/*
 * Fetches one book's detail by contentId from /content/book/detail, typed as BookDetailPoJo. Its
 * key is contentId, not the bookId used by the shelf requests.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.BookDetailPoJo;

import java.util.HashMap;

/**
 * 书籍详情
 */
public class BookDetailReq extends BaseRequest<BookDetailPoJo> {

    private String contentId;

    public BookDetailReq(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getUrlPath() {
        return "/content/book/detail";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
    }
}
