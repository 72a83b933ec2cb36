/*
 * Forwards the network availability check to NetUtil, so callers here need only this class.
 */
package com.cynetix.baselib.util;

import android.content.Context;

import com.calvitia.mobile.lib.network.util.NetUtil;

public class NetWorkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
