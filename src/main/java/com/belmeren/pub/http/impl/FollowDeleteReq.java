/*
 * Unfollows one user, the inverse of FollowAddReq: the same single userId key goes to
 * /follow/delete, and the result type is Void.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 取消关注
 */
public class FollowDeleteReq extends BaseRequest<Void> {

    private String userId;

    public FollowDeleteReq(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrlPath() {
        return "/follow/delete";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("userId", userId);
    }
}
