/*
 * Stand-in for OkGo 3's CacheMode (com.lzy.okgo, not served by any registry here), written from
 * this project's callers.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Show a cached answer first, then ask the server. This stand-in keeps no cache (the callers'
     * callbacks have no use for a cached file), so it always just asks the server.
     */
    FIRST_CACHE_THEN_REQUEST
}
