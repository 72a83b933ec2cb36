/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk, not served by any registry
 * here), written from this project's callers, which only use its NAME with
 * ShareSDK.getPlatform(). The share service is a stand-in.
 */
package cn.sharesdk.tencent.qzone;

public final class QZone {

    public static final String NAME = "QZone";

    private QZone() {
    }
}
