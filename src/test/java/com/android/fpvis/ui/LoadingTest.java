package com.android.fpvis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.fpvis.StandInTestBase;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.util.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in on the Loading screen, and its auto-login checkbox. */
public class LoadingTest extends StandInTestBase {

    private static Loading open(Intent intent) throws Exception {
        Loading loading = Robolectric.buildActivity(Loading.class, intent).setup().get();
        ScreenWait.until(() -> loading.content_layout.getVisibility() == View.VISIBLE || loading.isFinishing());
        return loading;
    }

    private static Loading open() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), Loading.class).putExtra("type", "1"));
    }

    private static void logIn(Loading loading, String phone, String password) {
        loading.phone_edit.setText(phone);
        loading.pwd_edit.setText(password);
        loading.login_btn.performClick();
    }

    private static UserInfo storedUser() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    @Test
    public void loginFromTheHomeScreenStoresTheUserAndReturnsOk() throws Exception {
        FirstScActivity home = Robolectric.buildActivity(FirstScActivity.class).setup().get();
        ScreenWait.until(() -> home.gridview.getAdapter() != null);
        home.settingBtn.performClick();
        Intent toLoading = ScreenWait.next(home);
        Loading loading = open(toLoading);
        logIn(loading, "13800000002", "123456");
        ScreenWait.until(loading::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        UserInfo u = storedUser();
        assertEquals("1002", u.getUserId());
        assertEquals("13800000002", u.getTelphone());
        assertEquals("李秀英", u.getUserName());
        assertEquals("1002", server.store().one("SELECT USER_ID FROM LOGIN_SESSION WHERE SESSION_ID = ?",
                u.getSessionId()).get("USER_ID"));
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("user_option", Context.MODE_PRIVATE)
                .getInt("ROLE_TAG", 0));

        // back on the home screen: it stays and shows the user's menu
        shadowOf(home).receiveResult(toLoading, Activity.RESULT_OK, null);
        ScreenWait.until(() -> home.gridview.getAdapter().getCount() > 3);
        assertFalse(home.isFinishing());
        assertEquals("设置", home.settingBtn.getText().toString());
    }

    @Test
    public void emptyFieldsWrongPasswordAndInitialPassword() throws Exception {
        Loading loading = open();
        logIn(loading, "", "123456");
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        logIn(loading, "13800000002", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        logIn(loading, "13800000002", "654321");
        ScreenWait.until(() -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(storedUser());

        // a user who must set a new password goes to the home screen, not logged in
        logIn(loading, "13800000003", "111111");
        Intent next = ScreenWait.next(loading);
        assertEquals(FirstScActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("需要修改密码了！", ShadowToast.getTextOfLatestToast());
        assertTrue(loading.isFinishing());
        assertNull(storedUser());
    }

    @Test
    public void autoLoginCheckboxDecidesWhetherTheNextStartLogsInByItself() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUser("1001", "20160202154016663526100079545859",
                "13800000001", "123456", "1", "320", "480", "80", "1", "", "张建国");
        // unset: the form is shown with the stored phone filled in
        Loading first = open();
        assertEquals("13800000001", first.phone_edit.getText().toString());
        assertEquals("", first.pwd_edit.getText().toString());
        first.islogin_check.setChecked(true);
        logIn(first, "13800000001", "123456");
        ScreenWait.until(first::isFinishing);

        // set: the next start logs in by itself
        String count = "SELECT COUNT(*) FROM LOGIN_SESSION WHERE USER_ID = '1001'";
        long logins = server.store().count(count);
        Loading second = open();
        ScreenWait.until(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals(View.GONE, second.content_layout.getVisibility());
        assertEquals(logins + 1, server.store().count(count));
    }

    @Test
    public void anAutoLoginWithAnOutdatedStoredPasswordShowsTheFormForTheNewOne() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUser("1002", "20160202154016663526100079545859",
                "13800000002", "654321", "1", "320", "480", "80", "1", "", "李秀英");
        RuntimeEnvironment.getApplication().getSharedPreferences("user_option", Context.MODE_PRIVATE).edit()
                .putBoolean("islogin", true).commit();
        Loading loading = open();
        assertEquals("用户名或密码错误!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, loading.content_layout.getVisibility());
        logIn(loading, "13800000002", "123456");
        ScreenWait.until(loading::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        assertEquals("123456", storedUser().getUserpwd());
    }
}
