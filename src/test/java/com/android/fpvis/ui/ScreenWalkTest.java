package com.android.fpvis.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Walks the app by touch from the launcher on a phone of 360 x 740 dp: sign-in, the user's menu,
 * each screen that the menu opens and the screens, tabs, list rows and dialogs that their controls
 * open. Every text and control shown there has room, and every control lies on the screen or in a part that scrolls.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends StandInTestBase {
    private final Set<String> reached = new LinkedHashSet<>();

    @Test
    public void everyScreenWithinTwoTouchesOfTheMenuShowsItsControls() throws Exception {
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // native graphics start on this thread
        first.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        first.recycle();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        FirstScActivity home = (FirstScActivity) ScreenWait.open(ScreenWait.next(ScreenWait.open(launch)));
        ScreenWait.until(() -> home.gridview.getAdapter() != null);
        check(home.getWindow().getDecorView(), "guest home");

        home.settingBtn.performClick();
        Intent toLoading = ScreenWait.next(home);
        Loading loading = (Loading) ScreenWait.open(toLoading);
        ScreenWait.until(() -> loading.content_layout.getVisibility() == View.VISIBLE);
        check(loading.getWindow().getDecorView(), "sign-in");
        loading.phone_edit.setText("13800000001");
        loading.pwd_edit.setText("123456");
        loading.login_btn.performClick();
        ScreenWait.until(loading::isFinishing);
        shadowOf(home).receiveResult(toLoading, Activity.RESULT_OK, null);
        ScreenWait.until(() -> home.gridview.getAdapter().getCount() > 3);
        settle(500);
        check(home.getWindow().getDecorView(), "home");

        home.settingBtn.performClick();
        walk(ScreenWait.next(home), 1);
        for (int i = 0; i < home.gridview.getAdapter().getCount(); i++) {
            View cell = home.gridview.getChildAt(i);
            check(cell, "menu entry " + i);
            home.gridview.performItemClick(cell, i, i);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertNotNull("menu entry " + i + " opens no screen", opened);
            walk(opened, 1);
        }
        assertTrue(reached.toString(), reached.containsAll(Arrays.asList("SetingListActivity", "MessageInfoActivity",
                "InfoHelp_PerChsActivity", "SignInHistoryActivity", "NewStaticAnalysisPkhActivity",
                "TaskModelListDetailActivity", "PovertyMessageDetailActivity", "AssignPersonAddActivity",
                "HistoryTrackActivity", "PinKunDetailActivity")));
    }

    /** Opens the screen, checks it, and at the first level touches each of its controls and walks where they lead. */
    private void walk(Intent intent, int level) throws Exception {
        String name = intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
        if (!reached.add(name)) {
            return;
        }
        Activity screen = ScreenWait.open(intent);
        settle(1500);
        View root = screen.getWindow().getDecorView();
        check(root, name);
        if (level == 2) {
            return;
        }
        List<Intent> next = new ArrayList<>();
        List<View> controls = controls(root, new ArrayList<>());
        for (int i = 0; i < controls.size() && i < 150 && !screen.isFinishing(); i++) {
            View control = controls.get(i);
            if (!control.isShown()) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            touch(control);
            settle(300);
            for (Intent n; (n = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (n.getComponent() != null && n.getComponent().getClassName().startsWith("com.android.fpvis")) {
                    next.add(n);
                }
            }
            if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
                check(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name + " dialog of " + label(control));
                ShadowDialog.getLatestDialog().dismiss();
            }
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (shown != popup && shown.isShowing()) {
                check(shown.getContentView().getRootView(), name + " popup of " + label(control));
                shown.dismiss();
            }
            // a tab or a filter shows new controls: they are checked and touched next
            List<View> now = controls(root, new ArrayList<>());
            now.removeAll(controls);
            if (!now.isEmpty()) {
                check(root, name + " after " + label(control));
                controls.addAll(i + 1, now);
            }
        }
        for (Intent n : next) {
            walk(n, level + 1);
        }
    }

    /** The views a user touches: clickable ones, and the first row of a list that takes row touches; back buttons aside. */
    private static List<View> controls(View view, List<View> found) {
        if (!view.isShown()) {
            return found;
        }
        if (view.hasOnClickListeners() && !id(view).contains("back")) {
            found.add(view);
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getOnItemClickListener() != null) {
            int row = view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
            if (row < ((AdapterView<?>) view).getCount() && ((ViewGroup) view).getChildCount() > row) {
                found.add(((ViewGroup) view).getChildAt(row));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                controls(group.getChildAt(i), found);
            }
        }
        return found;
    }

    private static void touch(View control) {
        if (control.getParent() instanceof AdapterView && !control.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) control.getParent();
            int position = list.getPositionForView(control);
            list.performItemClick(control, position, list.getItemIdAtPosition(position));
        } else {
            armClicks();
            control.performClick();
        }
    }

    /** Fails on a text or control that is shown with no room, a control without a picture, or one outside the window where nothing scrolls to it. */
    private static void check(View view, String where) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            assertTrue(where + ": " + label(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        }
        if (control) {
            assertTrue(where + ": " + label(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            if (view instanceof ImageView && !(view.getParent() instanceof AdapterView)) {
                assertTrue(where + ": " + label(view) + " shows nothing", ((ImageView) view).getDrawable() != null
                        || view.getBackground() != null);
            }
            if (!scrolls(view)) {
                int[] at = new int[2];
                int[] origin = new int[2];
                view.getLocationOnScreen(at);
                view.getRootView().getLocationOnScreen(origin);
                int x = at[0] - origin[0];
                int y = at[1] - origin[1];
                View root = view.getRootView();
                assertTrue(where + ": " + label(view) + " is off the screen at " + x + "," + y,
                        x >= 0 && y >= 0 && x + view.getWidth() <= root.getWidth() && y + view.getHeight() <= root.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(group.getChildAt(i), where);
            }
        }
    }

    private static boolean scrolls(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String label(View view) {
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + "@" + id(view) + text;
    }

    /** The view's id name; empty for none or one set by code. */
    private static String id(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
