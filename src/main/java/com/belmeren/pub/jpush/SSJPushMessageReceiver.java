/*
 * Receives the results of JPush tag and alias operations. When a tag or alias result carries error
 * code 6002, which the logs label a timeout, it schedules the matching PushUtil call again after
 * 60 seconds. Any other code is only logged. Check-tag and mobile-number results go straight to
 * the superclass.
 */
package com.belmeren.pub.jpush;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cynetix.baselib.util.LogUtil;

public class SSJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        // A null message is ignored, but only after the superclass has seen it.
        if (jPushMessage == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 6002) {
            LogUtil.e(3, "set push tag timeout");
            // new Handler() binds to the calling thread's Looper, so the retry runs on that
            // thread. A retry that times out again schedules another one the same way.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushUtil.setPushTag();
                }
            }, 60 * 1000);
        } else {
            LogUtil.i(3, "set push tag result code:" + jPushMessage.getErrorCode());
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        if (jPushMessage == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 6002) {
            LogUtil.e(3, "set push alias timeout");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushUtil.setPushAlias();
                }
            }, 60 * 1000);
        } else {
            LogUtil.i(3, "set push alias result code:" + jPushMessage.getErrorCode());
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
