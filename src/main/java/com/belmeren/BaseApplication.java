/*
 * Sets up process-wide state once at start-up and keeps a static list of live activities so other
 * code can close screens in bulk. onCreate stores the singleton and initialises the shared
 * context, the HTTP layer and push. It then registers lifecycle callbacks that add each activity
 * when it is created and remove it when it is destroyed, and finishOtherActivities reads that
 * list. logoutAndGotoLogin clears the session and the saved user and posts a logout event. It
 * opens the login screen only on the call that finds a session still set.
 */
package com.belmeren;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.belmeren.module.login.LoginActivity;
import com.calvitia.mobile.lib.network.http.manager.HttpManager;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.core.base.constant.Constants;
import com.work.pub.GlobalData;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化全局 Context 与网络层，并记录打开中的 Activity。
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so instance() returns null if called before the application has been
     * created.
     */
    private static BaseApplication instance;

    /**
     * Changed only by the lifecycle callbacks below, and holds each activity until its
     * onActivityDestroyed runs.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static BaseApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GlobalAppContext.init(this);
        HttpManager.getInstance().init(this, false);
        JPushInterface.init(this);
        // Only creation and destruction affect the list; the other callbacks exist because the
        // interface requires them and do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 关闭除 keep 之外所有打开的 Activity
     */
    public static void finishOtherActivities(Class<?> keep) {
        // Iterates over a copy, so a removal from activities while the loop runs cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so every open instance of keep survives while a subclass of
            // keep is finished.
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }

    /**
     * 会话失效或退出登录：清除 sessionKey 与保存的用户，关闭登录页以外的页面，并打开登录页。
     * 同一次失效常有多个请求先后回调，只有清除 sessionKey 的那一次打开登录页。
     */
    public void logoutAndGotoLogin() {
        // Read before the key is cleared. The first caller sees a non-empty key and opens login.
        // For example, if three requests fail with the same expired session, only the first call
        // opens login and the other two only clear what is already clear.
        boolean loggedIn = !TextUtils.isEmpty(GlobalData.getInstance().getSessionKey());
        GlobalData.getInstance().setSessionKey("");
        PrefsUtil.saveObject(this, "SP_USER", null);
        // Posted on every call, even when nothing was logged in, so listeners can receive it
        // several times for one logout.
        EventBus.getDefault().post(Constants.EVENT_LOGOUT);
        if (loggedIn) {
            // Started from the application context, which is why LoginActivity.runActivity adds
            // FLAG_ACTIVITY_NEW_TASK.
            LoginActivity.runActivity(this);
        }
    }
}
