/*
 * Holds one option in a single-choice list; only the checked flag can change after construction.
 */
package com.belmeren.pub.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One choice in a single-choice list: its icon, its title and whether it is checked.
 */
public class CheckBean implements MultiItemEntity {

    private int drawableId;
    private String title;
    private boolean checked;

    public CheckBean(int drawableId, String title, boolean checked) {
        this.drawableId = drawableId;
        this.title = title;
        this.checked = checked;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this item; unchecking the other options, so that only one stays chosen, is left
     * to the caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        // 0 marks an ordinary row, unlike SectionBean's 1, so both kinds can share one multi-type
        // list.
        return 0;
    }
}
