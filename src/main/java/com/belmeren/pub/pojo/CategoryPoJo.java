/*
 * Getter-only category entry for an adapter built on MultiItemEntity. getItemType always returns
 * 0, so the more entry shares the same view type and has to be told apart by isMore.
 */
package com.belmeren.pub.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A content category; the entry with more set stands for "更多".
 */
public class CategoryPoJo implements MultiItemEntity {

    private String id;
    private String name;
    private String icon;
    private boolean more;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isMore() {
        return more;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
