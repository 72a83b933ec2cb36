/*
 * Routes tagged log messages either to a pluggable interceptor or to Android's Log, filtering by a
 * global on/off flag and a minimum level. The three static fields are process-wide state set
 * through the setters and read on every call. The v/d/i/w/e helpers all funnel into log with a
 * one-letter type string.
 */
package com.calvitia.mobile.lib.network.util;

import android.util.Log;

public class LogUtil {

    /**
     * Master switch for console output; the interceptor path ignores it.
     */
    private static boolean logFlagIsOpen = true;
    /**
     * Minimum level printed, on the same 0..4 scale as log's mapping; 0 lets everything through.
     */
    private static int logLevel          = 0;
    private static NetworkLogInterceptor logInterceptor;

    /**
     *写入至控制台
     * @param tag      标识
     * @param msg      输出信息
     */
    public static void v(String tag, String msg) {
        log(tag, msg, "v");
    }
    
    public static void d(String tag, String msg) {
        log(tag, msg, "d");
    }
    
    public static void i(String tag, String msg) {
        log(tag, msg, "i");
    }
    
    public static void w(String tag, String msg) {
        log(tag, msg, "w");
    }
    
    public static void e(String tag, String msg) {
        log(tag, msg, "e");
    }

    /**
     * 日志输出日志
     *
     * @param tag  标识
     * @param msg  输出信息
     * @param type v,d,i,w,e
     */
    public static void log(String tag, String msg, String type) {
        // An installed interceptor takes every message, skipping both the flag and the level
        // filter.
        if (logInterceptor != null) {
            logInterceptor.log(tag, msg, type);
            return;
        }

        // 日志级别: v=0, d=1, i=2, w=3, e=4
        int currentLevel = 0;
        // An unrecognized type stays at level 0 and then matches no branch below, so nothing is
        // printed.
        if ("v".equals(type)) {
            currentLevel = 0;
        } else if ("d".equals(type)) {
            currentLevel = 1;
        } else if ("i".equals(type)) {
            currentLevel = 2;
        } else if ("w".equals(type)) {
            currentLevel = 3;
        } else if ("e".equals(type)) {
            currentLevel = 4;
        }

        // Example: with logLevel 3, a "d" message (level 1) is dropped while an "e" message (level
        // 4) passes.
        if (logFlagIsOpen && (currentLevel >= logLevel)) {
            if ("i".equals(type)) {
                // A null tag or message is replaced by an empty string before reaching Log.
                Log.i((tag == null) ? "" : tag, (msg == null) ? "" : msg);
            } else if ("e".equals(type)) {
                Log.e((tag == null) ? "" : tag, (msg == null) ? "" : msg);
            } else if ("d".equals(type)) {
                Log.d((tag == null) ? "" : tag, (msg == null) ? "" : msg);
            } else if ("v".equals(type)) {
                Log.v((tag == null) ? "" : tag, (msg == null) ? "" : msg);
            } else if ("w".equals(type)) {
                Log.w((tag == null) ? "" : tag, (msg == null) ? "" : msg);
            }
        }
    }

    public static void setLogInterceptor(NetworkLogInterceptor logInterceptor) {
        LogUtil.logInterceptor = logInterceptor;
    }

    public static void setLogFlag(boolean logFlagIsOpen) {
        LogUtil.logFlagIsOpen = logFlagIsOpen;
    }

    public static void setLogLevel(int level) {
        // Values outside 0..4 are ignored and the previous level is kept.
        if (level < 0 || level > 4) {
            return;
        }
        LogUtil.logLevel = level;
    }

    /**
     * 可以自定义log输出
     */
    public interface NetworkLogInterceptor {
        /**
         * 日志输出日志
         *
         * @param tag  标识
         * @param msg  输出信息
         * @param type v,d,i,w,e
         */
        void log(String tag, String msg, String type);
    }
}
