/*
 * Stand-in for JPush's JPushMessageReceiver (cn.jpush.android, not served by any registry here),
 * written from this project's callers. The push service is a stand-in: this receiver decodes the
 * operation results that the JPushInterface stand-in broadcasts and hands them to the callbacks,
 * which do nothing unless overridden.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_OPERATION_RESULT.equals(intent.getAction())) {
            return;
        }
        int sequence = intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0);
        int errorCode = intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0);
        String operation = intent.getStringExtra(JPushInterface.EXTRA_OPERATION);
        if (JPushInterface.OPERATION_ALIAS.equals(operation)) {
            onAliasOperatorResult(context, new JPushMessage(sequence,
                    intent.getStringExtra(JPushInterface.EXTRA_ALIAS), null, errorCode));
        } else if (JPushInterface.OPERATION_TAGS.equals(operation)) {
            ArrayList<String> tags = intent.getStringArrayListExtra(JPushInterface.EXTRA_TAGS);
            onTagOperatorResult(context, new JPushMessage(sequence, null,
                    tags == null ? null : new HashSet<>(tags), errorCode));
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /**
     * Never called by this stub, unlike JPush, which calls it with the result of a
     * checkTagBindState request.
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /**
     * Never called by this stub, unlike JPush, which calls it after setMobileNumber.
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
