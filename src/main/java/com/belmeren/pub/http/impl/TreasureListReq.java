/*
 * Describes a parameterless call to /treasure/list whose result type is a list of TreasurePoJo;
 * addMyParams adds nothing.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.TreasurePoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 当前用户待领取的宝藏
 */
public class TreasureListReq extends BaseRequest<List<TreasurePoJo>> {

    @Override
    public String getUrlPath() {
        return "/treasure/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
    }

    /**
     * Returns true to match the List<TreasurePoJo> type argument.
     */
    @Override
    protected boolean isList() {
        return true;
    }
}
