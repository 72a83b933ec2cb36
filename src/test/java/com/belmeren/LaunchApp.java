/*
 * Drives the app from its launch intent the way a device launcher would. It can first sign a seed
 * user in, then starts the launcher activity and keeps idling the main looper, starting each
 * activity the app asks for. It stops once five real seconds pass with no new intent. It then
 * prints the class of the last activity started, followed by every visible text, or an empty edit
 * field's hint, in that activity's view tree.
 */
package com.belmeren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: opens the launcher activity under Robolectric, as the launcher
 * would, against the API server replacement, follows every screen the app opens, and prints the
 * screen reached. -Dlaunch.login=MOBILE logs that seed user in first (password 123456).
 */
public class LaunchApp extends AppTestCase {

    @Test
    public void launch() throws Exception {
        // An empty value, the default, means no sign-in; any other value is passed to signIn as it
        // stands.
        String mobile = System.getProperty("launch.login", "");
        if (!mobile.isEmpty()) {
            signIn(mobile);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = start(intent);
        long quietSince = System.currentTimeMillis();
        // The loop ends only after 5000 ms of wall-clock time with no new intent, because each
        // start resets quietSince. Each pass sleeps 20 ms of real time but advances the looper
        // clock by 100 ms, so delayed posts fire well ahead of real time.
        while (System.currentTimeMillis() - quietSince < 5000) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = nextIntent();
            if (next != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            }
        }
        System.out.println("== screen reached: " + current.getClass().getName());
        print(current.getWindow().getDecorView(), 0);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents can be followed: getComponent must name a class that Class.forName
        // can load.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("-> " + type.getSimpleName());
        // setup runs the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, int depth) {
        // A hidden or gone view is skipped together with its whole subtree, and recursion stops
        // below depth 40.
        if (view.getVisibility() != View.VISIBLE || depth > 40) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text is printed as it is; an empty EditText prints its hint in brackets;
            // any other empty view prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText()
                    : view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : null;
            if (shown != null) {
                System.out.println("   " + shown.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
