/*
 * Deletes one of my published items by sending its id under the key id, not contentId as the
 * detail requests use. The result is Void.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 删除我发布的内容
 */
public class MyContentDeleteReq extends BaseRequest<Void> {

    private String id;

    public MyContentDeleteReq(String id) {
        this.id = id;
    }

    @Override
    public String getUrlPath() {
        return "/my/content/delete";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("id", id);
    }
}
