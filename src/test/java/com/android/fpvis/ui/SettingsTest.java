package com.android.fpvis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxupgrade.UpgradeInit;
import com.android.hjx.rxupgrade.service.UpgradeService;
import com.android.zhfp.view.MyDialog;
import com.android.zhfp.view.SlipButton;
import com.blankj.utilcode.util.AppUtils;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.DatabaseHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (系统设置): password, update check, about, suggestion, network location, installers, log out. */
public class SettingsTest extends StandInTestBase {
    static final String COMPANY = "20160202154016663526100079545859";

    private Application app;

    /** The upgrade channel as IndexActivity sets it up at start. */
    @Before
    public void setUpUpgradeChannel() {
        app = RuntimeEnvironment.getApplication();
        new UpgradeInit.Builder().setInnerAddress("").setCryptogram(Config.getConfigInfo(app, "cryptogram"))
                .downloadInNet(true).setVersionKey("YOUR_VERSION_KEY").setInstallAppName("lafp.apk")
                .autoInstall(false).builder();
    }

    /** Logs a user in over the data channel and stores him as LoginPresenter does. */
    @SuppressWarnings("unchecked")
    static void logIn(String phone, String password) {
        Map<String, Object> req = new HashMap<>();
        req.put("terinalCode", phone);
        req.put("Qpassword", password);
        req.put("sqlType", "proc");
        req.put("sqlKey", "proc_login_lafp_client");
        PubData pd = new PubCommonServiceImpl().login(req);
        Map<String, Object> u = ((List<Map<String, Object>>) pd.getData().get("LIST")).get(0);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUser((String) u.get("QEMPID"),
                (String) u.get("QCOMPID"), phone, password, (String) u.get("QROLETYPE"), "320", "480",
                (String) u.get("QZIPLEVEL"), (String) u.get("QLOCTYPE"), pd.getSessionId(), (String) u.get("QNAME"));
    }

    /** The home screen, once it shows the logged-in user's menu. */
    static FirstScActivity home() throws Exception {
        FirstScActivity home = Robolectric.buildActivity(FirstScActivity.class).setup().get();
        ScreenWait.until(() -> home.gridview.getAdapter() != null && "设置".equals(home.settingBtn.getText().toString()));
        return home;
    }

    /** Settings, opened by the home screen's "设置" button. */
    private static SetingListActivity settings(FirstScActivity home) throws Exception {
        home.settingBtn.performClick();
        Intent intent = ScreenWait.next(home);
        assertEquals(SetingListActivity.class.getName(), intent.getComponent().getClassName());
        SetingListActivity settings = Robolectric.buildActivity(SetingListActivity.class, intent).setup().get();
        ScreenWait.until(() -> settings.llMain.getChildCount() > 0);
        // the rows stand one under another, each label with room on the screen, NEW only where the code shows it
        View about = row(settings.llMain, "关于我们");
        assertTrue(ScreenWait.hasRoom(about.findViewById(R.id.tv_list_item)));
        assertEquals(View.GONE, about.findViewById(R.id.new_flag).getVisibility());
        return settings;
    }

    private static View row(View parent, String text) {
        if (parent instanceof TextView && parent.getId() == R.id.tv_list_item && text.equals(((TextView) parent).getText().toString())) {
            return (View) parent.getParent();
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View found = row(((ViewGroup) parent).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(SetingListActivity settings, String text) throws Exception {
        row(settings.llMain, text).performClick();
        ScreenWait.until(() -> true);
    }

    /** Answers the latest MyDialog with its first button and returns its title. */
    private static String confirm() throws Exception {
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.mydialog_title)).getText().toString();
        dialog.findViewById(R.id.mydialog_ok).performClick();
        ScreenWait.until(() -> true);
        return title;
    }

    private static String password(String phone) throws Exception {
        return (String) server.store().one("SELECT PASSWORD FROM USERS WHERE PHONE = ?", phone).get("PASSWORD");
    }

    private UserPwdEidtActivity_New passwordScreen() throws Exception {
        SetingListActivity settings = settings(home());
        click(settings, "陈晓东");
        Intent intent = ScreenWait.next(settings);
        assertEquals(AccountMessageActivity.class.getName(), intent.getComponent().getClassName());
        AccountMessageActivity account = Robolectric.buildActivity(AccountMessageActivity.class, intent).setup().get();
        account.item1.performClick();
        intent = ScreenWait.next(account);
        UserPwdEidtActivity_New edit = Robolectric.buildActivity(UserPwdEidtActivity_New.class, intent).setup().get();
        ScreenWait.until(() -> "13800000131".equals(edit.terminalCode.getText().toString()));
        assertFalse(edit.terminalCode.isEnabled());
        return edit;
    }

    private static void submit(UserPwdEidtActivity_New edit, String oldPassword, String newPassword) throws Exception {
        edit.oldPassword.setText(oldPassword);
        edit.newPassword.setText(newPassword);
        edit.loginbtn.performClick();
        ScreenWait.until(() -> true);
    }

    @Test
    public void passwordChangeIsStoredAndTheNewPasswordLogsIn() throws Exception {
        logIn("13800000131", "123456");
        UserPwdEidtActivity_New edit = passwordScreen();
        submit(edit, "123456", "654321");
        assertEquals("密码修改", confirm());
        ScreenWait.until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", password("13800000131"));
        assertEquals("654321", new DatabaseHelper(app).getUserInfo().getUserpwd());

        Loading loading = Robolectric.buildActivity(Loading.class,
                new Intent(app, Loading.class).putExtra("type", "1")).setup().get();
        ScreenWait.until(() -> loading.content_layout.getVisibility() == View.VISIBLE);
        loading.phone_edit.setText("13800000131");
        loading.pwd_edit.setText("654321");
        loading.login_btn.performClick();
        ScreenWait.until(loading::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
    }

    @Test
    public void passwordChecksAndWrongOldPasswordFiveTimes() throws Exception {
        logIn("13800000131", password("13800000131"));
        String stored = password("13800000131");
        UserPwdEidtActivity_New edit = passwordScreen();
        submit(edit, "", "777777");
        assertEquals("原密码不能为空！", ShadowToast.getTextOfLatestToast());
        submit(edit, "000000", "");
        assertEquals("新密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog);
        String[] says = {"原密码错误,请重新输入！", "原密码错误,请重新输入！", "原密码错误,您还有2次机会", "原密码错误,您还有1次机会"};
        for (String expected : says) {
            ShadowToast.reset();
            submit(edit, "000000", "777777");
            confirm();
            ScreenWait.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
        submit(edit, "000000", "777777");
        confirm();
        ScreenWait.until(edit::isFinishing);
        assertEquals(stored, password("13800000131"));
    }

    @Test
    public void updateCheckSaysNoUpdateThenOffersTheStoresNewerVersion() throws Exception {
        logIn("13800000001", "123456");
        SetingListActivity settings = settings(home());
        click(settings, "版本检测");
        ScreenWait.until(() -> "您已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

        server.store().update("INSERT INTO UPGRADE_VERSION (ID, VERSION_KEY, VERSION_NAME, VERSION_CODE, VERSION_DESC,"
                + " FILE_PATH, BACKUPS_PATH, RELEASE_TIME) VALUES (9053, 'YOUR_VERSION_KEY', '扶贫客户端 1.1', '1.1',"
                + " '修正若干问题', 'apk/fpvis-1.1.apk', 'apk/backup/fpvis-1.1.apk', '2099-01-01 00:00:00')");
        try {
            click(settings, "版本检测");
            ScreenWait.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
            MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.mydialog_message)).getText().toString().startsWith("修正若干问题"));
            assertEquals("应用更新", confirm());
            Intent download = BackgroundServicesTest.nextService(UpgradeService.class);
            assertEquals("apk/fpvis-1.1.apk", download.getStringExtra("apkUrl"));
            assertEquals("扶贫客户端 1.1", download.getStringExtra("notifiTitle"));
            assertEquals("1.1", download.getStringExtra("versionCode"));
        } finally {
            server.store().update("DELETE FROM UPGRADE_VERSION WHERE ID = 9053");
        }
    }

    @Test
    public void updateCheckTakesAVersionWrittenWithMorePartsAsTheSameVersion() throws Exception {
        logIn("13800000001", "123456");
        SetingListActivity settings = settings(home());
        server.store().update("UPDATE UPGRADE_VERSION SET VERSION_CODE = '1.0.0' WHERE VERSION_CODE = '1.0'");
        try {
            click(settings, "版本检测");
            ScreenWait.until(() -> "您已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.store().update("UPDATE UPGRADE_VERSION SET VERSION_CODE = '1.0' WHERE VERSION_CODE = '1.0.0'");
        }
    }

    @Test
    public void updateCheckWithNoUserStoredAnswers() throws Exception {
        // no user stored: the login screen opened from settings (type 2) goes back to settings
        Loading loading = Robolectric.buildActivity(Loading.class,
                new Intent(app, Loading.class).putExtra("type", "2")).setup().get();
        ScreenWait.until(() -> loading.content_layout.getVisibility() == View.VISIBLE);
        loading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent intent = ScreenWait.next(loading);
        assertEquals(SetingListActivity.class.getName(), intent.getComponent().getClassName());
        SetingListActivity settings = Robolectric.buildActivity(SetingListActivity.class, intent).setup().get();
        ScreenWait.until(() -> settings.llMain.getChildCount() > 0);
        click(settings, "版本检测");
        ScreenWait.until(() -> "您已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        logIn("13800000001", "123456");
        SetingListActivity settings = settings(home());
        click(settings, "关于我们");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, ScreenWait.next(settings)).setup().get();
        assertEquals("关于我们", help.titleText.getText().toString());
        assertEquals("V 1.0", help.versionText.getText().toString());
    }

    @Test
    public void suggestionLandsInTheStore() throws Exception {
        logIn("13800000001", "123456");
        SetingListActivity settings = settings(home());
        click(settings, "意见反馈");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, ScreenWait.next(settings)).setup().get();
        feedback.edit.setText("统计分析页面希望能导出表格");
        feedback.submitbtn.performClick();
        ScreenWait.until(feedback::isFinishing);
        assertEquals("很抱歉给您带来不便,我们将尽快根据您的意见进行改善!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = server.store().one("SELECT * FROM FEEDBACK WHERE CONTENT = ?", "统计分析页面希望能导出表格");
        assertEquals("1001", row.get("USER_ID"));
        assertEquals("005", row.get("TYPE"));
        assertEquals("001", row.get("STATUS"));
    }

    @Test
    public void emptySuggestionIsNotSent() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        long rows = server.store().count("SELECT COUNT(*) FROM FEEDBACK");
        feedback.submitbtn.performClick();
        ScreenWait.until(() -> true);
        assertEquals("请填写需要反馈的内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(rows, server.store().count("SELECT COUNT(*) FROM FEEDBACK"));
    }

    @Test
    public void networkLocationSwitchIsKept() throws Exception {
        logIn("13800000001", "123456");
        FirstScActivity home = home();
        SlipButton first = (SlipButton) row(settings(home).llMain, "允许网络定位").findViewById(R.id.slipbtn);
        first.performClick();
        assertEquals(true, SPUtil.get(app, "net_loc", false));
        // a new settings screen starts from the kept value: one more toggle switches it off
        SlipButton second = (SlipButton) row(settings(home).llMain, "允许网络定位").findViewById(R.id.slipbtn);
        second.performClick();
        assertEquals(false, SPUtil.get(app, "net_loc", true));
    }

    @Test
    public void clearingInstallersDeletesTheDownloadedApks() throws Exception {
        logIn("13800000001", "123456");
        // where UpgradeService saves a download
        File apk = new File(UpgradeInit.DOWNLOAD_DIR + AppUtils.getAppName() + File.separator + "1.1", UpgradeInit.installAppName);
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        SetingListActivity settings = settings(home());
        click(settings, "清理安装包");
        assertTrue(apk.exists());
        assertEquals("清理安装包", confirm());
        assertEquals("安装包清理成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertFalse(new File(UpgradeInit.DOWNLOAD_DIR + AppUtils.getAppName()).exists());
    }

    @Test
    public void logOutDeletesTheUserAndTheNextStartShowsTheGuestMenu() throws Exception {
        logIn("13800000001", "123456");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FirstScActivity home = home();
        SetingListActivity settings = settings(home);
        Intent toSettings = settings.getIntent();
        click(settings, "退出登录");
        assertEquals("温馨提示", confirm());
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        ScreenWait.until(() -> new DatabaseHelper(app).getUserInfo() == null);
        boolean gpsToggled = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            gpsToggled |= sent.getData() != null && "custom:3".equals(sent.getData().toString());
        }
        assertTrue(gpsToggled);
        shadowOf(home).receiveResult(toSettings, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Intent next = ScreenWait.next(index);
        assertEquals(FirstScActivity.class.getName(), next.getComponent().getClassName());
        FirstScActivity guest = Robolectric.buildActivity(FirstScActivity.class, next).setup().get();
        ScreenWait.until(() -> guest.gridview.getAdapter() != null);
        assertEquals("登录", guest.settingBtn.getText().toString());
        assertEquals(3, guest.gridview.getAdapter().getCount());
        assertEquals("爱心扶贫", ((Map<?, ?>) guest.gridview.getAdapter().getItem(2)).get("NAME"));
    }
}
