/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android, not served by any registry here),
 * written from this project's callers. It is a stand-in for the push service: nothing is sent to
 * a server and nothing is kept. Each operation only reports its own success (error code 0) to this
 * app, as a broadcast limited to the app's package with action ACTION_OPERATION_RESULT and the
 * extras EXTRA_OPERATION ("alias" or "tags"), EXTRA_SEQUENCE, EXTRA_ALIAS (null after
 * deleteAlias), EXTRA_TAGS (empty after cleanTags) and EXTRA_ERROR_CODE; JPushMessageReceiver
 * turns it into onAliasOperatorResult / onTagOperatorResult.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    /** The broadcast that carries an alias or tag operation's result. */
    public static final String ACTION_OPERATION_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String OPERATION_ALIAS = "alias";
    public static final String OPERATION_TAGS = "tags";

    /** Called once by the application; with no service behind it there is nothing to start. */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Intent intent = result(context, OPERATION_ALIAS, sequence);
        intent.putExtra(EXTRA_ALIAS, alias);
        context.sendBroadcast(intent);
    }

    public static void deleteAlias(Context context, int sequence) {
        Intent intent = result(context, OPERATION_ALIAS, sequence);
        intent.putExtra(EXTRA_ALIAS, (String) null);
        context.sendBroadcast(intent);
    }

    public static void cleanTags(Context context, int sequence) {
        Intent intent = result(context, OPERATION_TAGS, sequence);
        intent.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<String>());
        context.sendBroadcast(intent);
    }

    private static Intent result(Context context, String operation, int sequence) {
        Intent intent = new Intent(ACTION_OPERATION_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION, operation);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        return intent;
    }
}
