/*
 * Getter-only comment row. getItemType always returns 0, so every comment uses one adapter view
 * type.
 */
package com.belmeren.pub.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A comment under a detail screen.
 */
public class CommentPoJo implements MultiItemEntity {

    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
