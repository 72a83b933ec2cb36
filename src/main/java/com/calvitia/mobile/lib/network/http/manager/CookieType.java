/*
 * The two storage choices that a CookieStrategy can name.
 */
package com.calvitia.mobile.lib.network.http.manager;

/**
 * Cookie 的保存位置
 */
public enum CookieType {
    DISK,
    MEMORY
}
