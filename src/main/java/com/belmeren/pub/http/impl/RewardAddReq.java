/*
 * Describes a call to the /reward/add path whose only data is the four constructor values, each
 * copied unchanged into the parameter map under its own field name; the Void type argument means
 * the call yields no result data.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 打赏粒子：amount 个粒子从当前用户转给作者
 */
public class RewardAddReq extends BaseRequest<Void> {

    private String contentId;
    private int contentType;
    private String toUserId;
    /**
     * Kept as a String and passed through as given, so no parsing or range check happens here.
     */
    private String amount;

    public RewardAddReq(String contentId, int contentType, String toUserId, String amount) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.toUserId = toUserId;
        this.amount = amount;
    }

    @Override
    public String getUrlPath() {
        return "/reward/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
        map.put("contentType", contentType);
        map.put("toUserId", toUserId);
        map.put("amount", amount);
    }
}
