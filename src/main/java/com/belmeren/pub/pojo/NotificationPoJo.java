/*
 * Getter-only message row holding content and addTime strings. getItemType always returns 0,
 * giving every message one adapter view type.
 */
package com.belmeren.pub.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A notification message.
 */
public class NotificationPoJo implements MultiItemEntity {

    private String content;
    private String addTime;

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
