/*
 * Binds or unbinds this device in JPush according to a stored push switch. When the switch is on,
 * the saved user's mobile number becomes the alias and setPushTag runs; when it is off, tags and
 * alias are cleared. Both the switch and the user are read from preferences on every call.
 */
package com.belmeren.pub.jpush;

import cn.jpush.android.api.JPushInterface;

import com.belmeren.BaseApplication;
import com.belmeren.pub.pojo.UserPoJo;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.baselib.util.PrefsUtil;

public class PushUtil {
    private static final int JPUSH_SEQUENCE = 1;

    public static void resetJpush() {
        // A switch that was never saved defaults to true, so a fresh install binds.
        boolean switchOpen = PrefsUtil.getBoolean(GlobalAppContext.getApplicationContext(), "SP_PUSH_SWITCH", true);
        if (switchOpen) {
            setPushAlias();
            setPushTag();
        } else {
            unbind();
        }
    }

    public static void setPushAlias() {
        UserPoJo user = PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "SP_USER", UserPoJo.class);
        if (user == null) {
            LogUtil.e(3, "can not setPushAlias due to curUserPoJo is null");
            return;
        }
        String phone = user.getMobile();
        LogUtil.i(3, String.format("#set setPushAlias: curUserPoJo=%s;", user.toString()));
        // The alias result arrives asynchronously through
        // JPushMessageReceiver.onAliasOperatorResult, tagged with the same sequence number.
        JPushInterface.setAlias(BaseApplication.instance(), JPUSH_SEQUENCE, phone);
    }

    public static void setPushTag() {
    }

    public static void unbind() {
        JPushInterface.cleanTags(BaseApplication.instance(), JPUSH_SEQUENCE);
        JPushInterface.deleteAlias(BaseApplication.instance(), JPUSH_SEQUENCE);
    }
}
