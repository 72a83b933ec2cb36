/*
 * Base class of the app's tests. Before each test it starts the stub server once, writes the app's
 * URL properties, resets the server and clears the session. signIn logs in through the app's own
 * request; launch, next and click then drive screens, while waitFor runs the main looper until
 * server replies have landed. Started screens are taken from the application shadow's queue:
 * next() consumes the intent sent last, and peekNext() only looks at it.
 */
package com.belmeren.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.home.HomeFragment;
import com.belmeren.pub.http.impl.LoginReq;
import com.belmeren.pub.pojo.LoginPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.work.pub.GlobalData;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

/**
 * A test of the running app: the API server replacement on 127.0.0.1 with freshly seeded state, the
 * app pointed at it, no session, and helpers that start screens the way the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Seed user with grains, content and records (see stubs/server/API.md). */
    protected static final String USER = "13800000001";
    protected static final String PASSWORD = "123456";

    /**
     * One server for the whole run: the app reads its URL settings once, into static fields.
     */
    protected static ApiServer server;

    @Before
    public void resetServer() throws Exception {
        // The properties are written together with the first start, so they are in place before
        // the app first reads them.
        if (server == null) {
            server = ApiServer.start();
            // The upload, token and bucket addresses are built from the base URL with its /service
            // suffix removed.
            String root = server.baseUrl().replace("/service", "");
            System.setProperty("belmeren.api.url", server.baseUrl());
            System.setProperty("belmeren.upload.url", root + "/api/");
            System.setProperty("belmeren.oss.token.url", root + "/app/api/comm/oss/getOssToken");
            // The storage endpoint uses a host name instead of the IP literal, and
            // ShadowNumericInetAddressUtils keeps that name non-numeric so the storage SDK does
            // not send a null Host header.
            System.setProperty("belmeren.oss.endpoint", root.replace("127.0.0.1", "localhost"));
            System.setProperty("belmeren.oss.cdn", root + "/demo-bucket/");
        }
        // Each test starts from the seed state, whatever earlier tests changed.
        server.reset();
        // GlobalData is a process-wide singleton that outlives each test's Application.
        GlobalData.getInstance().setSessionKey("");
    }

    /** Logs in through the app's login request and keeps what LoginActivity keeps. */
    protected void signIn(String mobile) {
        // A one-element array lets the anonymous callback hand back its result, which waitFor
        // below polls.
        final LoginPoJo[] result = new LoginPoJo[1];
        new LoginReq(mobile, PASSWORD).enqueue(new MyCallback<LoginPoJo>() {
            @Override
            public void onSuccess(LoginPoJo data, String msg) {
                result[0] = data;
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                // A failed login fails the test with the server's message instead of waiting out
                // the timeout.
                throw new AssertionError(msg);
            }
        });
        waitFor("login", () -> result[0] != null);
        GlobalData.getInstance().setSessionKey(result[0].getSessionKey());
        PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), "SP_USER", result[0].getUser());
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, and idling afterwards runs
        // whatever it posted while starting.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen the app asked for last, as the system would, and checks its type. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The same intent is reused, so its extras reach the started screen.
        return launch(type, intent);
    }

    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the app asked for last, left for next() to start. */
    protected static Intent peekNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    protected static void waitFor(String what, Callable<Boolean> condition) {
        Loopers.waitFor(what, condition);
    }

    /** Waits until every request the app has sent is answered (screens often send several at once). */
    protected static void waitForRequests() {
        waitFor("the app's requests", AppTestCase::answered);
    }

    /** Whether every request the app has sent is answered; the replies may still wait on the main looper. */
    protected static boolean answered() {
        Object executor = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(AppTestCase.class.getClassLoader(), "com.calvitia.mobile.lib.network.http.manager.OKHttpExecutor"), "instance");
        OkHttpClient client = ReflectionHelpers.getField(executor, "mOkHttpClient");
        // Zero running and zero queued calls means every request has an answer, but its callback
        // may still be queued on the main looper, so callers still need to idle.
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on, for its timers. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A list row, scrolled into place first. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling and then idling binds the row; without this, findViewHolderForAdapterPosition
        // can return null for an off-screen position.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps tab `index` of a screen's tab strip and waits until that page's list holds `rows` rows. */
    protected static RecyclerView tab(FragmentActivity screen, int index, int rows) {
        click(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.layout_tab)).getChildAt(0)).getChildAt(index));
        View page = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index).getView();
        RecyclerView list = page.findViewById(R.id.common_recycler_view);
        // The count must match exactly, so a list that loads more rows than expected never
        // satisfies the wait and times out.
        waitFor("tab " + index, () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** A page of the home tab. */
    protected static <F extends Fragment> F homePage(MainActivity main, Class<F> type) {
        // Home pages live in HomeFragment's child fragment manager, so the search goes one level
        // down and returns the first fragment of the type.
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof HomeFragment) {
                for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(fragment)) {
                        return type.cast(fragment);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
