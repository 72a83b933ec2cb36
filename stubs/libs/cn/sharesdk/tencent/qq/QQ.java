/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk, not served by any registry
 * here), written from this project's callers, which only use its NAME with
 * ShareSDK.getPlatform(). The share service is a stand-in.
 */
package cn.sharesdk.tencent.qq;

public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
