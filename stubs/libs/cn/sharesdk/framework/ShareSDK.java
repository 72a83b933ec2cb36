/*
 * Stand-in for ShareSDK (cn.sharesdk, not served by any registry here), written from this
 * project's callers. It is a stand-in for the share service, not a real share: no platform app or
 * server is reached (see Platform.share).
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** The one Platform for name (a platform class's NAME). */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
