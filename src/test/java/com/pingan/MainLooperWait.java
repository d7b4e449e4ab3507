package com.pingan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** The one wait the tests share: replies to the app arrive from request threads through the main looper. */
public final class MainLooperWait {

    private MainLooperWait() {
    }

    /** Runs the main looper until the condition holds, failing after timeoutMillis. */
    public static void await(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        // The deadline is wall-clock time, so time spent inside slow condition calls counts
        // against the timeout.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Idling first lets replies posted from other threads run before the condition is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Checked only after the condition, so a condition that holds right at the deadline
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The pause gives request threads time to post their replies before the next idle.
            Thread.sleep(20);
        }
    }
}
