/*
 * Reads the version name of the running package through the global Application context.
 * GlobalAppContext.init must run first, because otherwise the context is null and
 * getPackageManager throws a NullPointerException.
 */
package com.belmeren.pub.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cynetix.baselib.GlobalAppContext;

public class AppUtils {

    /**
     * 当前安装包的版本名，取不到时为空串
     */
    public static String getVersionName() {
        Context context = GlobalAppContext.getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
