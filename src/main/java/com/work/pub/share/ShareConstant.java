/*
 * Holds integer codes for the kinds of share message: text or image.
 */
package com.work.pub.share;

public class ShareConstant {

    /**
     * 分享消息 类型
     */
    public static final int TYPE_TEXT = 0x01;
    public static final int TYPE_IMAGE = 0x02;

}
