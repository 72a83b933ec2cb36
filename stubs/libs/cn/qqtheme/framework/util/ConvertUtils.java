/*
 * Stand-in for AndroidPicker's ConvertUtils (cn.qqtheme.framework, not served by any registry
 * here), written from this project's callers.
 */
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    /** dp to pixels, rounded. */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
