/*
 * Publishes a picture-and-text post. Four values set at construction go out under matching keys,
 * and the result type is Void.
 */
package com.belmeren.pub.http.impl;

import com.belmeren.pub.http.BaseRequest;

import java.util.HashMap;

/**
 * 发布图文：pics 为逗号分隔的图片URL，licenceType
 * 为版权声明的序号（PublishTypeActivity 的 position）
 */
public class PicTextAddReq extends BaseRequest<Void> {

    private String name;
    private String content;
    /**
     * Several URLs are joined with commas, so two images become "a.jpg,b.jpg"; a single image
     * needs no comma.
     */
    private String pics;
    private int licenceType;

    public PicTextAddReq(String name, String content, String pics, int licenceType) {
        this.name = name;
        this.content = content;
        this.pics = pics;
        this.licenceType = licenceType;
    }

    @Override
    public String getUrlPath() {
        return "/content/picText/add";
    }

    @Override
    public void addMyParams(HashMap<String, Object> map) {
        map.put("name", name);
        map.put("content", content);
        map.put("pics", pics);
        // Sent as an int index rather than as a label.
        map.put("licenceType", licenceType);
    }
}
