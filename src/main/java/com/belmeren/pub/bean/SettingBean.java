/*
 * Holds one menu row's title, entry code and divider flag for a multi-type list adapter; all three
 * are set once in the constructor and then only read through getters.
 */
package com.belmeren.pub.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the mine menu: its title, the menu entry it stands for and whether a divider follows.
 */
public class SettingBean implements MultiItemEntity {

    private String title;
    private int type;
    private boolean line;

    public SettingBean(String title, int type, boolean line) {
        this.title = title;
        this.type = type;
        this.line = line;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isLine() {
        return line;
    }

    /**
     * Always returns 0, so every row uses the same view type whatever its type or line values are.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
