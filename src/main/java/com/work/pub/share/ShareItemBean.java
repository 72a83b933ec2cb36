/*
 * An unchanging pair of a drawable resource id and a label, fixed at construction.
 */
package com.work.pub.share;

/**
 * 分享框里的一个平台：图标与名称
 */
public class ShareItemBean {

    private int drawableId;
    private String title;

    public ShareItemBean(int drawableId, String title) {
        this.drawableId = drawableId;
        this.title = title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }
}
