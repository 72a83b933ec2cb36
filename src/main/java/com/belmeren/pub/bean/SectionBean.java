/*
 * Carries nothing but a title, which is set once in the constructor.
 */
package com.belmeren.pub.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section title inside a list; the adapters draw item type 1 as a header.
 */
public class SectionBean implements MultiItemEntity {

    private String title;

    public SectionBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        // Must stay different from CheckBean's 0 for adapters to tell headers from rows.
        return 1;
    }
}
