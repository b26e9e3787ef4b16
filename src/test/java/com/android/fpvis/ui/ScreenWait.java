package com.android.fpvis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.android.fpvis.presenter.LoginPresenter;
import com.android.fpvis.view.LoginView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Waits for the io threads of a screen: idles the main looper until a condition holds (15 s at most); the steps the screen tests share. */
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

    /** Logs in through LoginPresenter as the Loading screen does (user, ROLE_TAG and YEAR_CODE are stored). */
    static void logIn(String phone) throws Exception {
        final String[] result = new String[1];
        new LoginPresenter(RuntimeEnvironment.getApplication()).addListener(new LoginView() {
            public void loginInfo(String bean) {
                result[0] = bean;
            }

            public void netWorkInfos(String bean) {
            }

            public void showProgress() {
            }

            public void hideProgress() {
            }

            public void netWorkError() {
                result[0] = "error";
            }
        }).login(phone, "123456");
        until(() -> result[0] != null);
        assertEquals("00", result[0]);
    }

    /** Starts an Activity with the intent as Android delivers it (through a parcel). */
    static Activity open(Intent started) throws Exception {
        Parcel p = Parcel.obtain();
        started.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        Class<? extends Activity> cls = Class.forName(delivered.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, delivered).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<String> column(List<Map<String, Object>> rows, String key) {
        List<String> values = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            values.add((String) r.get(key));
        }
        return values;
    }

    /** Whether the view is shown and laid out with room (wider and taller than 0). */
    static boolean hasRoom(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
    }

    /** Idles the main looper until the condition holds, failing after the given time. */
    static void waitFor(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            Thread.sleep(50);
        }
    }
}
