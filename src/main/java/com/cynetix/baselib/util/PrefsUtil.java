/*
 * Reads and writes values in one private SharedPreferences file, and stores objects as Gson JSON
 * strings under ordinary string keys. saveObject and readObject sit on top of setString and
 * getString, so a key written by either pair can be read by the other.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * SharedPreferences 工具。对象以 JSON 保存，不要求 Serializable。
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background, but the next read in this process already sees
        // the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveObject(Context context, String key, Object object) {
        // A null object is stored as "", and readObject turns that back into null.
        setString(context, key, object == null ? "" : new Gson().toJson(object));
    }

    public static <T> T readObject(Context context, String key, Class<T> clazz) {
        String json = getString(context, key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, clazz);
    }
}
