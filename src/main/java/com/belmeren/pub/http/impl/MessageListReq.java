/*
 * Pages through notifications of one type. type, page and pageSize are fixed at construction and
 * all sent as ints.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.NotificationPoJo;

import java.util.HashMap;
import java.util.List;

/**
 * 通知：type 0 官方通知，1 我的消息；分页
 */
public class MessageListReq extends BaseRequest<List<NotificationPoJo>> {

    private int type;
    private int page;
    private int pageSize;

    /**
     * type comes first, so (1, 1, 20) asks for the first 20 of my messages and (0, 1, 20) for the
     * first 20 official notices.
     */
    public MessageListReq(int type, int page, int pageSize) {
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrlPath() {
        return "/message/list";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("type", type);
        map.put("page", page);
        map.put("pageSize", pageSize);
    }

    /**
     * Returns true, matching the List<NotificationPoJo> result type.
     */
    @Override
    protected boolean isList() {
        return true;
    }
}
