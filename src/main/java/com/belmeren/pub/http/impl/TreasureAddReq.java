/*
 * Describes a call to /treasure/collect that sends one treasure id, unchanged, under the key id,
 * and yields no data.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 领取一个宝藏，粒子加给当前用户
 */
public class TreasureAddReq extends BaseRequest<Void> {

    private String id;

    public TreasureAddReq(String id) {
        this.id = id;
    }

    @Override
    public String getUrlPath() {
        return "/treasure/collect";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("id", id);
    }
}
