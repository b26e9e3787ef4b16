package com.android.fpvis.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.android.fpvis.StandInTestBase;
import com.android.fpvis.event.VersionCheckingPercent;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxlog.service.DataUploadService;
import com.android.hjx.rxlog.util.LitepalUtil;
import com.android.hjx.rxlog.util.LogInit;
import com.android.hjx.rxupgrade.UpgradeInit;
import com.android.hjx.rxupgrade.service.UpgradeService;
import com.android.zhfp.service.VersionCheckService;
import com.blankj.utilcode.util.AppUtils;
import com.lorroza.cus.client.pub.util.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Update download, log upload, exception report, push binding, update.xml check. */
public class BackgroundServicesTest extends StandInTestBase {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new UpgradeInit.Builder().setInnerAddress("").setCryptogram(Config.getConfigInfo(app, "cryptogram"))
                .downloadInNet(true).setVersionKey("YOUR_VERSION_KEY").setInstallAppName("lafp.apk")
                .autoInstall(false).builder();
    }

    /** The next service the app asked to start that is of the given class. */
    static Intent nextService(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    /** A newer release in the store (removed again by the caller). */
    private static void release(int id, String code, String path) throws Exception {
        server.store().update("INSERT INTO UPGRADE_VERSION (ID, VERSION_KEY, VERSION_NAME, VERSION_CODE, VERSION_DESC,"
                + " FILE_PATH, BACKUPS_PATH, RELEASE_TIME) VALUES (?, 'YOUR_VERSION_KEY', ?, ?, '修正若干问题', ?, ?,"
                + " '2099-01-01 00:00:00')", id, "扶贫客户端 " + code, code, path, "apk/backup/" + path);
    }

    private static void remove(int id) throws Exception {
        server.store().update("DELETE FROM UPGRADE_VERSION WHERE ID = ?", id);
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private String notificationText() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Runs the main looper's tasks one at a time until the notification says done; returns the texts it showed. */
    private List<String> notificationsUntil(String last) throws Exception {
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (texts.isEmpty() || !last.equals(texts.get(texts.size() - 1))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            String text = notificationText();
            if (text != null && (texts.isEmpty() || !text.equals(texts.get(texts.size() - 1)))) {
                texts.add(text);
            }
        }
        return texts;
    }

    private static Intent upgradeIntent(String path, String code) {
        return new Intent(RuntimeEnvironment.getApplication(), UpgradeService.class).putExtra("apkUrl", path)
                .putExtra("notifiTitle", "扶贫客户端 " + code).putExtra("versionCode", code);
    }

    @Test
    public void upgradeServiceDownloadsTheApkWithProgressNotifications() throws Exception {
        release(9059, "1.2", "apk/fpvis-1.2.apk");
        try {
            Robolectric.buildService(UpgradeService.class, upgradeIntent("apk/fpvis-1.2.apk", "1.2")).create().startCommand(0, 1);
            List<String> texts = notificationsUntil("文件下载已完成");
            assertTrue(texts.toString(), texts.contains("文件已下载50%"));
            File apk = new File(UpgradeInit.DOWNLOAD_DIR + AppUtils.getAppName() + File.separator + "1.2", "lafp.apk");
            assertArrayEquals(served("http://upgrade.example/apk/fpvis-1.2.apk"), Files.readAllBytes(apk.toPath()));
            Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
            assertEquals("扶贫客户端 1.2", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TITLE)));
            Intent install = shadowOf(done.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(Uri.fromFile(apk), install.getData());
        } finally {
            remove(9059);
        }
    }

    @Test
    public void upgradeServiceSkipsADownloadedApkAndReportsAMissingOne() throws Exception {
        File apk = new File(UpgradeInit.DOWNLOAD_DIR + AppUtils.getAppName() + File.separator + "1.3", "lafp.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        Robolectric.buildService(UpgradeService.class, upgradeIntent("apk/fpvis-1.3.apk", "1.3")).create().startCommand(0, 1);
        assertEquals("安装包已提前下载，请安装", notificationText());

        Robolectric.buildService(UpgradeService.class, upgradeIntent("apk/none.apk", "0.9")).create().startCommand(0, 1);
        notificationsUntil("文件下载失败");
        assertFalse(new File(UpgradeInit.DOWNLOAD_DIR + AppUtils.getAppName() + File.separator + "0.9", "lafp.apk").length() > 0);
    }

    private static String hour(long hoursAgo) {
        return new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
    }

    private static File logFile(String name) throws Exception {
        File f = new File(LogInit.FILE_PATH, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("log of " + name + "\n").getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static ServiceController<DataUploadService> uploadService() {
        return Robolectric.buildService(DataUploadService.class, nextService(DataUploadService.class)).create().startCommand(0, 1);
    }

    @Test
    public void dueLogAndCrashFilesReachTheServerAndAreRecorded() throws Exception {
        File log = logFile(hour(2) + "#13800000001#aclient#TC.txt");
        File crash = logFile(hour(0) + "0000#13800000001#aclient#crash.txt");
        byte[] crashBytes = Files.readAllBytes(crash.toPath());
        ServiceController<DataUploadService> service = uploadService();
        try {
            ScreenWait.until(() -> LitepalUtil.havedUploadRecord(log.getName()) && LitepalUtil.havedUploadRecord(crash.getName()));
            assertArrayEquals(Files.readAllBytes(log.toPath()), server.files().get("upload/" + log.getName()));
            assertArrayEquals(crashBytes, server.files().get("upload/" + crash.getName()));
            ScreenWait.until(() -> !crash.exists());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void logFilesOfThisHourWaitAndOldOnesAreDeleted() throws Exception {
        File fresh = logFile(hour(0) + "#13800000001#aclient#TC.txt");
        File old = logFile(hour(100) + "#13800000001#aclient#TC.txt");
        assertTrue(old.setLastModified(System.currentTimeMillis() - 4 * 86400000L));
        ServiceController<DataUploadService> service = uploadService();
        try {
            ScreenWait.until(() -> !old.exists());
            assertNotNull(server.files().get("upload/" + old.getName()));
            assertTrue(fresh.exists());
            assertFalse(LitepalUtil.havedUploadRecord(fresh.getName()));
        } finally {
            service.destroy();
        }
    }

    /**
     * The home screen, back from another screen that the user opened, its VersionCheckService run as Android
     * would run it, and the download dialog's texts.
     */
    private List<String> homeWithVersionCheck(FirstScActivity[] home) throws Exception {
        home[0] = Robolectric.buildActivity(FirstScActivity.class).setup().pause().stop().restart().resume().get();
        List<String> texts = new ArrayList<>();
        home[0].message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        Robolectric.buildService(VersionCheckService.class, nextService(VersionCheckService.class)).create().startCommand(0, 1);
        return texts;
    }

    @Test
    public void versionServiceDownloadsTheNewerApkWhileTheHomeScreenShowsProgress() throws Exception {
        release(9064, "1.4", "apk/fpvis-1.4.apk");
        try {
            FirstScActivity[] home = new FirstScActivity[1];
            List<String> texts = homeWithVersionCheck(home);
            ScreenWait.until(() -> texts.contains("下载完成"));
            assertTrue(ShadowDialog.getShownDialogs().contains(home[0].dowmTipDlg));
            assertFalse(home[0].dowmTipDlg.isShowing());
            assertTrue(texts.toString(), texts.contains("已下载50%"));
            File apk = new File(Environment.getExternalStorageDirectory(), "fpvis.apk");
            assertArrayEquals(served("http://upgrade.example/apk/fpvis-1.4.apk"), Files.readAllBytes(apk.toPath()));
            Intent install = ScreenWait.next(home[0]);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(Uri.fromFile(apk), install.getData());
        } finally {
            remove(9064);
        }
    }

    @Test
    public void aDownloadThatEndsWhileTheHomeScreenIsPausedInstallsWhenItResumes() throws Exception {
        release(9065, "1.4", "apk/fpvis-1.4.apk");
        // home screens that earlier tests left resumed would hear the event in place of this one
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object o : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(o);
        }
        try {
            ActivityController<FirstScActivity> home = Robolectric.buildActivity(FirstScActivity.class).setup().pause();
            Robolectric.buildService(VersionCheckService.class, nextService(VersionCheckService.class)).create().startCommand(0, 1);
            ScreenWait.until(() -> EventBus.getDefault().getStickyEvent(VersionCheckingPercent.class) != null);
            home.resume();
            Intent install = ScreenWait.next(home.get());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "fpvis.apk")), install.getData());
        } finally {
            EventBus.getDefault().removeAllStickyEvents();
            remove(9065);
        }
    }

    @Test
    public void exceptionReportLandsInTheStore() throws Exception {
        SettingsTest.logIn("13800000001", "123456");
        // the APK cannot be saved: its file name is taken by a folder
        assertTrue(new File(Environment.getExternalStorageDirectory(), "fpvis.apk").mkdirs());
        release(9062, "1.5", "apk/fpvis-1.5.apk");
        try {
            homeWithVersionCheck(new FirstScActivity[1]);
            ScreenWait.until(() -> "下载安装包失败！".equals(ShadowToast.getTextOfLatestToast()));
            Map<String, Object> row = server.store().one("SELECT * FROM EXCEPTION_INFO WHERE USER_ID = '1001'"
                    + " ORDER BY CREATE_TIME DESC, ID DESC");
            assertEquals("java.io.FileNotFoundException", row.get("EXCEPTION_CLASS"));
            assertEquals("20160202154016663526100079545859", row.get("COMPANY_ID"));
            assertEquals("1.0", row.get("VERSION_NUMBER"));
            assertTrue(((String) row.get("DETAIL_INFO")).contains("fpvis.apk"));
        } finally {
            remove(9062);
        }
    }

    @Test
    public void refusedExceptionReportIsKeptInTheLocalFile() throws Exception {
        // a guest's report names no user: the server refuses it
        assertTrue(new File(Environment.getExternalStorageDirectory(), "fpvis.apk").mkdirs());
        long rows = server.store().count("SELECT COUNT(*) FROM EXCEPTION_INFO");
        release(9063, "1.6", "apk/fpvis-1.6.apk");
        try {
            homeWithVersionCheck(new FirstScActivity[1]);
            ScreenWait.until(() -> "下载安装包失败！".equals(ShadowToast.getTextOfLatestToast()));
            File local = new File(Environment.getExternalStorageDirectory(), "wqsa/exceptionHandler/exceptionInfo.txt");
            String text = new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("sys_save_exception_info_sql") && text.contains("java.io.FileNotFoundException"));
            assertEquals(rows, server.store().count("SELECT COUNT(*) FROM EXCEPTION_INFO"));
        } finally {
            remove(9063);
        }
    }

    @Test
    public void thePushBindingOfTheStartIsStoredAndSentByTheNextLogin() throws Exception {
        Robolectric.buildActivity(IndexActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        String channelId = (String) SPUtil.get(app, "push_info", "channelId", "00000");
        String userId = (String) SPUtil.get(app, "push_info", "userId", "00000");
        assertTrue(channelId + "/" + userId, channelId.matches("\\d+") && userId.matches("\\d+") && !channelId.equals(userId));
        ScreenWait.logIn("13800000002");
        assertEquals(channelId, server.received("proc_login_lafp_client").get("channelId"));
        assertEquals(userId, server.received("proc_login_lafp_client").get("pushId"));
    }
}
