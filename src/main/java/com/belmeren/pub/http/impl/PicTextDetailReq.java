/*
 * Fetches one picture-and-text post by contentId from /content/picText/detail, typed as
 * PixTextDetailPoJo. The parameter key matches the other detail requests.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;
import com.belmeren.pub.pojo.PixTextDetailPoJo;

import java.util.HashMap;

/**
 * 图文详情
 */
public class PicTextDetailReq extends BaseRequest<PixTextDetailPoJo> {

    private String contentId;

    public PicTextDetailReq(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getUrlPath() {
        return "/content/picText/detail";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("contentId", contentId);
    }
}
