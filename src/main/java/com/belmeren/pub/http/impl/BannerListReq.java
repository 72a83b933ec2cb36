/*
 * Asks /banner/list for the banners at one position, sending the int position unchanged.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.BannerPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 轮播图：position 1 启动页，2 课件，3 书城，4 应用
 */
public class BannerListReq extends BaseRequest<List<BannerPoJo>> {

    private int position;

    public BannerListReq(int position) {
        this.position = position;
    }

    @Override
    public String getUrlPath() {
        return "/banner/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("position", position);
    }

    /**
     * Returns true, matching the List<BannerPoJo> result type, as every list request here does.
     */
    @Override
    protected boolean isList() {
        return true;
    }
}
