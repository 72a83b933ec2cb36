/*
 * Sends Android log lines tagged with the simple class name found at a caller-given depth of the
 * current thread's stack trace. Each level method only pairs that tag with the message.
 */
package com.cynetix.baselib.util;

import android.util.Log;

/**
 * 日志工具，第一个参数为调用栈的深度，3 即调用 LogUtil 的类，其类名作为 tag。
 */
public class LogUtil {

    private static String tag(int depth) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (depth < stack.length) {
            String className = stack[depth].getClassName();
            // Strips the package, so "a.b.Foo" becomes "Foo".
            return className.substring(className.lastIndexOf('.') + 1);
        }
        // A depth beyond the stack falls back to a fixed tag.
        return "LogUtil";
    }

    public static void d(int depth, String msg) {
        Log.d(tag(depth), msg);
    }

    public static void i(int depth, String msg) {
        Log.i(tag(depth), msg);
    }

    public static void w(int depth, String msg) {
        Log.w(tag(depth), msg);
    }

    public static void e(int depth, String msg) {
        Log.e(tag(depth), msg);
    }
}
