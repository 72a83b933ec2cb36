/*
 * Handles JPush broadcasts by intent action. Custom messages go to handleMsg, which reads the
 * title, message, extras and message id and logs them. Received notifications are left alone. An
 * opened notification starts LoginActivity when GlobalData holds no session key, and
 * NotificationActivity otherwise. handleNotification turns notification extras into a
 * NotificationBean, and realHandleNotification routes it by msgType, acting only for the open
 * type.
 */
package com.belmeren.pub.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belmeren.module.login.LoginActivity;
import com.belmeren.module.notification.NotificationActivity;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.LogUtil;
import com.work.pub.GlobalData;

import org.json.JSONException;
import org.json.JSONObject;

public class SSJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "SSJPushReceiver";
    /**
     * Tells realHandleNotification whether a notification was only received or was opened by the
     * user; only the open type starts an activity.
     */
    private static final int TYPE_PUSH_NOTIFICATION_RECEIVE = 0;
    private static final int TYPE_PUSH_NOTIFICATION_OPEN = 1;


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            intent.getExtras();

            if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                handleMsg(intent);
                return;
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // received notifications are only acted on once the user opens them

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // An empty or missing session key sends the user to login instead of the
                // notifications screen.
                if (TextUtils.isEmpty(GlobalData.getInstance().getSessionKey())) {
                    LoginActivity.runActivity(GlobalAppContext.getApplicationContext());
                } else {
                    NotificationActivity.runSecondActivity(GlobalAppContext.getApplicationContext());
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * handle the extras of a notification
     *
     * @param intent
     */
    private void handleNotification(Intent intent, int type) {
        Bundle data = intent.getExtras();
        if (data == null) {
            return;
        }
        String title = data.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String content = data.getString("cn.jpush.android.ALERT");
        // EXTRA holds the JSON payload; without it nothing is routed, even though the title and
        // content were already read.
        String dataJson = data.getString("cn.jpush.android.EXTRA");
        LogUtil.d(3, "push extras:" + dataJson);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }

        try {
            JSONObject jo = new JSONObject(dataJson);
            // optString returns an empty string for a missing msgType, so the switch in
            // realHandleNotification never receives null and simply matches no case.
            String msgType = jo.optString("msgType");
            NotificationBean bean = new NotificationBean();
            bean.setMsgType(msgType);

            bean.setTitle(title);
            bean.setContent(content);
            bean.setDataJson(dataJson);

            realHandleNotification(bean, type);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(3, "notification handle failed, " + e.getMessage());
        }

    }

    private void realHandleNotification(NotificationBean bean, int type) {
        // Only msgType "1" is handled; every other type passes through with no action.
        switch (bean.getMsgType()) {
            case "1":
                if (TYPE_PUSH_NOTIFICATION_OPEN == type) {
                    if (TextUtils.isEmpty(GlobalData.getInstance().getSessionKey())) {
                        LoginActivity.runActivity(GlobalAppContext.getApplicationContext());
                    } else {
                        NotificationActivity.runSecondActivity(GlobalAppContext.getApplicationContext());
                    }
                }
                break;
        }

    }

    private void handleMsg(Intent intent) {
        Bundle data = intent.getExtras();
        if (data == null) {
            LogUtil.w(3, "receive msg, but no bundle");
            return;
        }


        // Custom messages use the TITLE and MESSAGE keys rather than the notification title and
        // ALERT keys.
        String title = data.getString("cn.jpush.android.TITLE");
        String msg = data.getString("cn.jpush.android.MESSAGE");
        String dataJson = data.getString("cn.jpush.android.EXTRA");
        String msgId = data.getString("cn.jpush.android.MSG_ID");

        LogUtil.e(3, String.format("PUSH_RECEIVE----title=%s;message=%s;extras=%s;msgId=%s", title, msg, dataJson, msgId));

        if (TextUtils.isEmpty(dataJson)) {
            return;
        }

        try {
            // Malformed JSON is caught and printed; a missing cmd makes optInt return 0.
            new JSONObject(dataJson).optInt("cmd");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
