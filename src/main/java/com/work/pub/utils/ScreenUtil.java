/*
 * Reads the screen height from the system resources, which needs no context. Reads the status bar
 * height from the platform dimen and returns 0 when that resource is not found.
 */
package com.work.pub.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    /**
     * 屏幕高度（px）
     */
    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
