/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk, not served by any registry
 * here), written from this project's callers, which only use its NAME with
 * ShareSDK.getPlatform(). The share service is a stand-in.
 */
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
