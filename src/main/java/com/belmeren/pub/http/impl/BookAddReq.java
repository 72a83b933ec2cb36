/*
 * Adds a book to the shelf by sending bookId to /bookshelf/add. The result type is Void.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 加入书架
 */
public class BookAddReq extends BaseRequest<Void> {

    private String bookId;

    public BookAddReq(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public String getUrlPath() {
        return "/bookshelf/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("bookId", bookId);
    }
}
