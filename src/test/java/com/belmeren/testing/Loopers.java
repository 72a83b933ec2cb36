/*
 * Polls a condition while running the main looper, so that callbacks OkHttp's threads post there
 * get delivered, and fails after about thirty seconds.
 */
package com.belmeren.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: replies come from OkHttp's threads. */
public final class Loopers {

    private Loopers() {
    }

    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                // The short sleep gives the network threads time to post their replies before the
                // looper runs again.
                Thread.sleep(5);
            }
            // A last idle runs any work posted alongside the reply that made the condition true.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            // Exceptions from the condition become assertion errors, while fail() throws an Error
            // that passes through unwrapped.
            throw new AssertionError(e);
        }
    }
}
