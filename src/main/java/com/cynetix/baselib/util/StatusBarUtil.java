/*
 * Sets the status bar color and switches its icon shade by toggling the light-status-bar bit on
 * the window's decor view. The dark call only clears that bit and leaves the color as it was.
 */
package com.cynetix.baselib.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标深浅
 */
public class StatusBarUtil {

    /**
     * 亮色状态栏：背景为 colorRes，图标为深色
     */
    public static void StatusBarLightMode(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The window paints the color from setStatusBarColor only when it draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 暗色状态栏：图标恢复为浅色。type 3 为 Android 6.0 及以上的系统方式，其他值不做处理
     */
    public static void StatusBarDarkMode(Activity activity, int type) {
        if (type == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // AND-NOT clears only this bit and keeps every other visibility flag already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
