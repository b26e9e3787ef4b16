package com.android.fpvis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;

import com.android.fpvis.StandInTestBase;
import com.lorroza.cus.client.pub.util.CrashApplication;
import com.lorroza.cus.client.pub.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher checks the network, logs a stored user in again, checks for updates, opens the home screen. */
public class IndexActivityTest extends StandInTestBase {

    private static List<Object> menuNames(FirstScActivity home) {
        ListAdapter a = home.gridview.getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            names.add(((Map<?, ?>) a.getItem(i)).get("NAME"));
        }
        return names;
    }

    private static FirstScActivity homeAfter(IndexActivity index) throws Exception {
        Intent next = ScreenWait.next(index);
        assertEquals(FirstScActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(index.isFinishing());
        FirstScActivity home = Robolectric.buildActivity(FirstScActivity.class, next).setup().get();
        ScreenWait.until(() -> home.gridview.getAdapter() != null);
        return home;
    }

    @Test
    public void launcherOpensTheHomeScreenWithTheGuestMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CrashApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        FirstScActivity home = homeAfter(Robolectric.buildActivity(IndexActivity.class, launch).setup().get());
        assertEquals("登录", home.settingBtn.getText().toString());
        assertEquals(Arrays.asList("政策资讯", "热点关注", "爱心扶贫"), menuNames(home));
    }

    @Test
    public void storedUserIsLoggedInAgainAndGetsTheServerMenu() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUser("1002", "20160202154016663526100079545859",
                "13800000002", "123456", "2", "320", "480", "80", "1", "", "李秀英");
        String count = "SELECT COUNT(*) FROM LOGIN_SESSION WHERE USER_ID = '1002'";
        long logins = server.store().count(count);
        FirstScActivity home = homeAfter(Robolectric.buildActivity(IndexActivity.class).setup().get());
        assertEquals(logins + 1, server.store().count(count));
        assertEquals("设置", home.settingBtn.getText().toString());
        List<Object> expected = new ArrayList<>();
        for (Map<String, Object> row : server.store().rows("SELECT NAME FROM MENU WHERE ROLE_TYPE IS NULL"
                + " OR ROLE_TYPE = '2' ORDER BY SORT_NO")) {
            expected.add(row.get("NAME"));
        }
        assertEquals(expected, menuNames(home));
    }

    @Test
    public void unreachableServerIsCheckedFourTimesThenAlerted() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1"); // a closed port: no connection gets through
        System.setProperty("http.proxyPort", "9");
        try {
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            ScreenWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(3, index.connect_count);
            assertEquals("网络链接不正常，请您检查是否开启网络!", shadowOf(alert).getMessage().toString());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ScreenWait.until(index::isFinishing);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
