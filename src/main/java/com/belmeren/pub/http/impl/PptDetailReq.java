/*
 * Fetches one courseware item's detail by contentId from /content/ppt/detail, typed as
 * PptDetailPoJo. It mirrors BookDetailReq except for the path and result type.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.PptDetailPoJo;

import java.util.HashMap;

/**
 * 课件详情
 */
public class PptDetailReq extends BaseRequest<PptDetailPoJo> {

    private String contentId;

    public PptDetailReq(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getUrlPath() {
        return "/content/ppt/detail";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
    }
}
