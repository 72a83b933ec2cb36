/*
 * Keeps the session key as a process-wide singleton, held in memory and stored through PrefsUtil
 * under SP_SESSIONKEY so it can be reloaded later.
 */
package com.work.pub;

import android.text.TextUtils;

import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.work.pub.constant.SpConstant;

public class GlobalData {

    /**
     * The holder class loads only on the first getInstance call, so the instance is created lazily
     * and the JVM's class initialization makes that creation thread-safe.
     */
    private static class SingletonInstance {
        private static final GlobalData INSTANCE = new GlobalData();
    }

    public static GlobalData getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private String sessionKey;

    public String getSessionKey() {
        // A null or empty cached key falls back to the stored value, so an empty key is re-read on
        // each call.
        if (TextUtils.isEmpty(sessionKey)) {
            sessionKey = PrefsUtil.getString(GlobalAppContext.getApplicationContext(), SpConstant.SP_SESSIONKEY);
        }
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        PrefsUtil.setString(GlobalAppContext.getApplicationContext(), SpConstant.SP_SESSIONKEY, sessionKey);
        this.sessionKey = sessionKey;
    }

}
