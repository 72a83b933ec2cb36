/*
 * Keeps OkHttp cookies in two places: a static in-memory list and a JSON array stored as a string
 * in a private SharedPreferences file. Both save paths merge the same way: any stored cookie whose
 * domain matches a domain in the incoming batch is dropped, then the whole batch is appended, so a
 * new batch replaces that domain's cookies wholesale. Disk writes read the stored array, merge,
 * reserialize it with wrapToJSON and write it back under COOKIE; reads parse it with
 * parseCookieFromString. No method here copies cookies between the memory and disk copies.
 */
package com.calvitia.mobile.lib.network.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpCookieStore {

    /**
     * All preference helpers below open this same file, so COOKIE shares it with any other keys
     * written through them.
     */
    private static final String CONFIG_FILE_NAME = "cookie_store";
    public static final String COOKIE = "http_cookie";

    public static boolean setStringValue(Context context, String configKey, String configValue) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded.
        return sp.edit().putString(configKey, configValue).commit();
    }

    public static String getStringValue(Context context, String configKey) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when the key is absent, which parseCookieFromString treats as no
        // cookies.
        return sp.getString(configKey, "");
    }

    public static String getStringValue(Context context, String configKey, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(configKey, defaultValue);
    }

    public static boolean removeValue(Context context, String configKey) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        return sp.edit().remove(configKey).commit();
    }


    // 存储于内存
    public static final List<Cookie> cookieCache = new ArrayList<>();

    /**
     * 从硬盘删除 Cookie
     *
     * @param context
     */
    public static void removeCookie(Context context) {
        removeValue(context, COOKIE);
    }

    /**
     * 从内存删除 Cookie
     *
     */
    public static void removeCookieFromMemory() {
        cookieCache.clear();
    }

    /**
     * 将 Cookie 保存至内存
     *
     * @param cookies
     */
    public static void saveCookieInMemory(List<Cookie> cookies) {
        // Example: the cache holds a.com/sid and b.com/x; saving [a.com/token] marks a.com/sid,
        // leaves b.com/x, then appends a.com/token. Matching is on the exact domain string, not on
        // name or path.
        if (cookieCache.size() > 0) {
            List<Cookie> unneeded = new ArrayList<>();
            for (Cookie currentCookie : cookieCache) {
                for (Cookie neededCookie : cookies) {
                    if (currentCookie.domain().equals(neededCookie.domain())) {
                        unneeded.add(currentCookie);
                    }
                }
            }
            // A cookie matched by several incoming cookies is listed more than once; removeAll
            // drops it either way.
            cookieCache.removeAll(unneeded);
        }
        cookieCache.addAll(cookies);
    }

    /**
     * 将 Cookie 保存到硬盘
     *
     * @param context
     * @param cookies
     */
    public static void saveCookieToDisk(Context context, List<Cookie> cookies) {
        // Null or empty input returns before touching storage, so it cannot clear the stored
        // cookies.
        if (cookies == null || cookies.size() == 0) {
            return;
        }
        List<Cookie> cacheCookies = getCookieFromDisk(context);
        if (cacheCookies != null && cacheCookies.size() > 0) {
            List<Cookie> unneeded = new ArrayList<>();
            for (Cookie currentCookie : cacheCookies) {
                for (Cookie neededCookie : cookies) {
                    if (currentCookie.domain().equals(neededCookie.domain())) {
                        unneeded.add(currentCookie);
                    }
                }
            }
            cacheCookies.removeAll(unneeded);
        } else {
            if (cacheCookies == null) {
                cacheCookies = new ArrayList<Cookie>();
            }
        }
        cacheCookies.addAll(cookies);
        JSONArray jsonArray = wrapToJSON(cacheCookies);
        if (jsonArray == null) {
            return;
        }
        // The merged array replaces the whole previously stored string.
        setStringValue(context, COOKIE, jsonArray.toString());
    }

    /**
     * 一个简单的 JSONArray 封装
     *
     * @param cookies
     * @return
     */
    private static JSONArray wrapToJSON(List<Cookie> cookies) {
        // Returns null rather than an empty array when there are no cookies.
        if (cookies == null || cookies.size() == 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (Cookie cookie : cookies) {
            // A cookie whose fields fail to serialize is printed and skipped; the rest are still
            // written.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", cookie.name());
                jsonObject.put("value", cookie.value());
                jsonObject.put("expiresAt", cookie.expiresAt());
                jsonObject.put("domain", cookie.domain());
                jsonObject.put("path", cookie.path());
                jsonObject.put("secure", cookie.secure());
                jsonObject.put("httpOnly", cookie.httpOnly());
                jsonObject.put("hostOnly", cookie.hostOnly());
                jsonObject.put("persistent", cookie.persistent());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * 从内存获取 Cookie
     *
     * @return
     */
    public static List<Cookie> getCookieFromMemory() {
        return cookieCache;
    }

    /**
     * 从硬盘获取 Cookie
     *
     * @param context
     * @return
     */
    public static List<Cookie> getCookieFromDisk(Context context) {
        String jsonString = getStringValue(context, COOKIE);
        return parseCookieFromString(jsonString);
    }

    private static ArrayList<Cookie> parseCookieFromString(String cookieString) {
        ArrayList<Cookie> cookies = new ArrayList<>();
        // A missing key, read back as an empty string, yields an empty list rather than null.
        if (TextUtils.isEmpty(cookieString)) {
            return cookies;
        }
        try {
            JSONArray jsonArray = new JSONArray(cookieString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // The inner catch skips one malformed entry without losing the others; the outer
                // catch covers a string that is not a JSON array and returns the empty list.
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Cookie.Builder builder = new Cookie.Builder();
                    builder.name(jsonObject.optString("name"))
                            .value(jsonObject.optString("value"))
                            .domain(jsonObject.optString("domain"))
                            .path(jsonObject.optString("path"));
                    // Only a positive expiresAt is restored; zero or a missing value leaves the
                    // builder's default.
                    if (jsonObject.optLong("expiresAt") > 0) {
                        builder.expiresAt(jsonObject.optLong("expiresAt"));
                    }
                    if (jsonObject.optBoolean("secure")) {
                        builder.secure();
                    }
                    if (jsonObject.optBoolean("httpOnly")) {
                        builder.httpOnly();
                    }
                    // Host-only cookies are rebuilt through hostOnlyDomain, which sets the domain
                    // again with the host-only mark.
                    if (jsonObject.optBoolean("hostOnly")) {
                        builder.hostOnlyDomain(jsonObject.optString("domain"));
                    }
                    // The stored persistent value is not read back here.
                    Cookie cookie = builder.build();
                    cookies.add(cookie);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cookies;
    }
}
