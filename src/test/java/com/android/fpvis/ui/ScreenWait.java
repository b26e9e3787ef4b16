package com.android.fpvis.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits for the io threads of a screen: idles the main looper until a condition holds (15 s at most). */
final class ScreenWait {
    private ScreenWait() {
    }

    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next Activity the screen starts. */
    static Intent next(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next started Service of the given class, passing over the ones the app starts by itself (log upload). */
    static Intent service(Class<?> cls) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !cls.getName().equals(started.getComponent().getClassName())) {
        }
        return started;
    }
}
