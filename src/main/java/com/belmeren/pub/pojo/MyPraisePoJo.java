/*
 * Getter-only record row. grain and power are separate ints so that one class can serve both
 * record kinds, and only itemType can be changed after the object is filled.
 */
package com.belmeren.pub.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A grain (item type 0) or charm (item type 1) record; a grain record of type 2 is a spending.
 */
public class MyPraisePoJo implements MultiItemEntity {

    private String note;
    private String addTime;
    private int type;
    private int grain;
    private int power;
    /**
     * Starts at 0, so a row uses the grain layout until setItemType(1) marks it as a charm record.
     */
    private int itemType;

    public String getNote() {
        return note;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getType() {
        return type;
    }

    public int getGrain() {
        return grain;
    }

    public int getPower() {
        return power;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
