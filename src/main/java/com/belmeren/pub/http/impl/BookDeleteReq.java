/*
 * The reverse of BookAddReq: it sends the same single bookId key to /bookshelf/delete, with a Void
 * result.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 移出书架
 */
public class BookDeleteReq extends BaseRequest<Void> {

    private String bookId;

    public BookDeleteReq(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public String getUrlPath() {
        return "/bookshelf/delete";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("bookId", bookId);
    }
}
