/*
 * Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk, not served by any registry
 * here), written from this project's callers, which only use its NAME with
 * ShareSDK.getPlatform(). The share service is a stand-in.
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
