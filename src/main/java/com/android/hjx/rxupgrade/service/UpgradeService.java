/*
 * Started service that downloads the upgrade APK and reports on it through a single notification.
 * onStartCommand builds the download URL from the apkUrl extra and the configured address, and the
 * target directory from DOWNLOAD_DIR, the app name and versionCode. If the APK is already there,
 * it posts the finished notification; otherwise downloadFile fetches it with OkHttpUtils. The
 * download callbacks update the notification and stop the service on error or completion. A
 * progress of 100 makes notifyMsg attach the install intent, which may also launch the installer
 * at once.
 */
package com.android.hjx.rxupgrade.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;

import com.android.hjx.rxupgrade.UpgradeInit;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class UpgradeService extends Service {
    private NotificationManager mNotificationManager;
    /**
     * Set in onStartCommand and read again by getInstallIntent once the download finishes.
     */
    private String mDownloadDir;
    private String mDownloadUrl;
    private String notifiTitle;
    private Notification mNotification;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Obtained once here; notifyMsg depends on it being set before any start command arrives.
        this.mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can redeliver a start with a null intent when it restarts the service. There
        // are then no extras, so it reports a failure and stops.
        if (null == intent) {
            notifyMsg("温馨提醒", "文件下载失败", 0);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        if (!UpgradeInit.isInnerAddr) {
            // The extra is appended unchanged, so apkUrl must be relative to the address: a base
            // ending in '/' plus "files/a.apk" gives base + "files/a.apk".
            mDownloadUrl = UpgradeInit.upgradeServiceAddr + intent.getStringExtra("apkUrl");
        } else {
            mDownloadUrl = UpgradeInit.innerAddress + intent.getStringExtra("apkUrl");
        }

        notifiTitle = intent.getStringExtra("notifiTitle");
        // For example, versionCode 12 gives DOWNLOAD_DIR + "<app name>/12/", ending in a separator
        // so installAppName can be appended directly.
        mDownloadDir = UpgradeInit.DOWNLOAD_DIR + AppUtils.getAppName() + System.getProperty("file.separator") + intent.getStringExtra("versionCode") + System.getProperty("file.separator");
        // Any existing file with that name is treated as a finished download; its size and
        // contents are not looked at.
        if (FileUtils.isFileExists(mDownloadDir + UpgradeInit.installAppName)) {
            System.out.println("安装包存在");
            // Progress 100 attaches the install intent and, with autoInstall, starts the installer
            // straight away.
            notifyMsg(notifiTitle, "安装包已提前下载，请安装", 100);
            stopSelf();
        } else {
            System.out.println("下载安装包");
            downloadFile(mDownloadUrl);
        }


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param result       通知标题
     * @param titleContent 通知内容
     * @param progress     下载进度
     */
    private void notifyMsg(String result, String titleContent, int progress) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(UpgradeInit.smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), UpgradeInit.bigIcon))
                .setContentTitle(result);

        // Only values strictly between 0 and 100 draw a bar, for example 40 shows 40 of 100; 0 and
        // values of 100 or more clear it with max 0.
        if (progress > 0 && progress < 100) {
            mBuilder.setProgress(100, progress, false);
        } else {
            mBuilder.setProgress(0, 0, false);
        }

        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentText(titleContent);

        // getInstallIntent runs only at completion, because it may start the installer activity as
        // a side effect.
        if (progress >= 100) {
            mBuilder.setContentIntent(getInstallIntent());
        }
        mNotification = mBuilder.build();
        // The fixed id 0 makes every call replace the same notification instead of adding a new
        // one.
        mNotificationManager.notify(0, mNotification);
    }


    private PendingIntent getInstallIntent() {
        // The same path the download writes to: mDownloadDir plus installAppName.
        File apkFile = new File(mDownloadDir, UpgradeInit.installAppName);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println(">>> " + apkFile.getAbsolutePath());
        System.out.println(FileUtils.isFileExists(apkFile));
        installIntent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        System.out.println("UpgradeInit.autoInstall >>> " + UpgradeInit.autoInstall);
        if (UpgradeInit.autoInstall) {
            // FLAG_ACTIVITY_NEW_TASK, set above, is needed to start an activity from a Service
            // context.
            startActivity(installIntent);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it with
        // this intent's data.
        PendingIntent pendingintent = PendingIntent.getActivity(this,
                0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingintent;
    }

    /**
     * 下载
     */
    private void downloadFile(String url) {
        OkHttpUtils.get().url(url)
                .build()
                .execute(new FileCallBack(mDownloadDir, UpgradeInit.installAppName) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Progress 0 gives a notification without a bar or tap action.
                        notifyMsg(notifiTitle, "文件下载失败", 0);
                        stopSelf();
                    }

                    @Override
                    public void onResponse(File file, int i) {
                        notifyMsg(notifiTitle, "文件下载已完成", 100);
                        stopSelf();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction from 0 to 1, and its percent is truncated to an
                        // int. Only multiples of 10 notify: 0.347 becomes 34 and is skipped, while
                        // 0.40 posts a 40% bar. The same percent can fire on several chunks in a
                        // row.
                        if ((int) (progress * 100) % 10 == 0) {
                            notifyMsg(notifiTitle, "文件已下载" + (int) (progress * 100) + "%", (int) (progress * 100));
                        }
                    }
                });
    }
}
