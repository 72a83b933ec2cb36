/*
 * Holds share content filled in through setters. toString prints title, text, url and image as
 * they are, so a null shows as null, and it leaves out headerH5.
 */
package com.work.pub.share;

/**
 * 分享的内容：标题、文字、链接、图片，以及分享框顶部展示的 H5 地址
 */
public class ShareEntity {

    private String title;
    private String text;
    private String url;
    private String image;
    private String headerH5;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeaderH5() {
        return headerH5;
    }

    @Override
    public String toString() {
        return "ShareEntity{title='" + title + "', text='" + text + "', url='" + url + "', image='" + image + "'}";
    }
}
