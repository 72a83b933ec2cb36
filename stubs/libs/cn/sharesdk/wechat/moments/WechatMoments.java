/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk, not served by any registry
 * here), written from this project's callers, which only use its NAME with
 * ShareSDK.getPlatform(). The share service is a stand-in.
 */
package cn.sharesdk.wechat.moments;

/**
 * Holds only NAME, unlike ShareSDK's class, which is a Platform.
 */
public final class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
