/*
 * All three values are fixed by the constructor and read through getters. The path list is kept as
 * the same reference that was passed in, so a null list and an empty one both reach the reader,
 * and later changes to the caller's list show through.
 */
package com.calvitia.mobile.lib.network.http.manager;

import java.util.List;

/**
 * Cookie 策略：是否启用、保存位置，以及只从哪些 path 的响应里保存 cookie（为空则全部保存）。
 */
public class CookieStrategy {

    private boolean enableCookie;
    private CookieType cookieType;
    private List<String> refreshCookieUrlPath;

    public CookieStrategy(boolean enableCookie, CookieType cookieType, List<String> refreshCookieUrlPath) {
        this.enableCookie = enableCookie;
        this.cookieType = cookieType;
        this.refreshCookieUrlPath = refreshCookieUrlPath;
    }

    public boolean isEnableCookie() {
        return enableCookie;
    }

    public CookieType getCookieType() {
        return cookieType;
    }

    public List<String> getRefreshCookieUrlPath() {
        return refreshCookieUrlPath;
    }
}
