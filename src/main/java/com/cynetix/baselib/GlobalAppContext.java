/*
 * init stores the application context of whatever it is given, so passing an Activity does not
 * keep that Activity alive. The getter returns null before init.
 */
package com.cynetix.baselib;

import android.content.Context;

/**
 * 全局的 Application Context，由 Application.onCreate 设置。
 */
public class GlobalAppContext {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
