/*
 * Holds one push notification as four strings. Only msgType has a getter, so title, content and
 * dataJson can be set on this class but not read back through it.
 */
package com.belmeren.pub.jpush;

/**
 * 一条推送通知：类型、标题、内容与附加的 JSON
 */
public class NotificationBean {

    private String msgType;
    private String title;
    private String content;
    private String dataJson;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }
}
