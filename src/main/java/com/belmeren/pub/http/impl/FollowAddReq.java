/*
 * Follows one user by sending that user's userId to /follow/add. FollowDeleteReq sends the same
 * key to undo it, and both results are Void.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 关注用户
 */
public class FollowAddReq extends BaseRequest<Void> {

    private String userId;

    public FollowAddReq(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrlPath() {
        return "/follow/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("userId", userId);
    }
}
