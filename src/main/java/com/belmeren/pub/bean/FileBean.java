/*
 * Holds one image slot: its URL, whether the slot is the add button instead of a picture, and
 * whether it may be modified. The constructor sets all three fields together, and the setters
 * change them one at a time.
 */
package com.belmeren.pub.bean;

public class FileBean {

    /**
     * img : 图片url
     * isAdd : 是否是添加按钮
     * modify : 是否可以修改
     */

    private String img;
    private boolean isAdd;
    private boolean modify;


    public FileBean(String img, boolean isAdd, boolean modify) {
        this.img = img;
        this.isAdd = isAdd;
        this.modify = modify;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }
}
