/*
 * Looks up colors through ContextCompat and strings through the application context from
 * GlobalAppContext, so getString needs no caller context.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.cynetix.baselib.GlobalAppContext;

public class ResUtil {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getString(int strRes) {
        return GlobalAppContext.getApplicationContext().getString(strRes);
    }
}
