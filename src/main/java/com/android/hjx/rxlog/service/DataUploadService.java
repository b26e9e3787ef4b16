/*
 * Started service that runs a timer task one second after each start and then every minute. Each
 * run holds a partial wake lock, writes a device status header to the log when one is due, uploads
 * pending log and crash files, deletes old files and then releases the lock. LitepalUtil keeps an
 * upload record per file name, and that record decides both whether a file is sent again and
 * whether a crash file may be deleted. The timer, the task and the wake lock are fields that are
 * set back to null on stop or release, so the next start or run builds fresh ones.
 */
package com.android.hjx.rxlog.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.android.hjx.rxlog.bean.LogType;
import com.android.hjx.rxlog.retrofit.UploadService;
import com.android.hjx.rxlog.retrofit.impl.DefaultProgressListener2;
import com.android.hjx.rxlog.retrofit.impl.UploadFileRequestBody;
import com.android.hjx.rxlog.util.LitepalUtil;
import com.android.hjx.rxlog.util.LogInit;
import com.android.hjx.rxlog.util.RetrofitUtil;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DataUploadService extends Service {
    /**
     * Also used as the wake lock tag.
     */
    String TAG = getClass().getSimpleName();
    Timer mTimer;
    TimerTask mTimerTask;
    PowerManager.WakeLock m_wakeLockObj = null;
    /**
     * Application context taken in onCreate; the timer task uses it to reach the power service.
     */
    Context ctx = null;

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i(LogType.LEVEL_FC, TAG, ">>>>>>>onBind service start");
        return null;
    }

    @Override
    public void onCreate() {
        LogUtils.i(LogType.LEVEL_FC, TAG, ">>>>>>>onCreate service start");
        super.onCreate();
        ctx = getApplicationContext();

    }

    /**
     * A cancelled Timer cannot be rescheduled and a TimerTask cannot be scheduled twice. stopTimer
     * therefore runs first and nulls both, which makes the null checks always build new objects. A
     * repeated start then replaces the schedule instead of throwing IllegalStateException.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(LogType.LEVEL_FC, TAG, ">>>>>>>onStartCommand start");
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    acquireWakeLock(ctx);
                    uploadData();
                    deleteFile();
                    releaseWakeLock();
                }
            };
        }
        // Fixed-rate scheduling: the first run comes after 1000 ms, then one every 60000 ms. When
        // a run is late, the following runs come closer together to catch up.
        mTimer.scheduleAtFixedRate(mTimerTask, 1000, 60 * 1000);
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read here, so the null intent on a restart does no harm.
        return START_STICKY;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        stopSelfSevice();
    }

    /**
     * Under memory pressure the periodic work stops and the service ends itself.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        stopTimer();
        stopSelfSevice();
    }

    void stopSelfSevice() {
        stopSelf();
    }

    /**
     * Cancels and forgets both timer objects. The null checks make it harmless to call repeatedly
     * or before any start.
     */
    void stopTimer() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    /**
     * Creates and acquires a lock only when none is held from an earlier run. It is acquired
     * without a timeout, so it stays held until releaseWakeLock.
     */
    public void acquireWakeLock(Context cxt) {
        if (null == m_wakeLockObj) {
            PowerManager pm = (PowerManager) cxt.getSystemService(Context.POWER_SERVICE);
            m_wakeLockObj = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
            m_wakeLockObj.acquire();
        }
    }

    public void releaseWakeLock() {
        if (m_wakeLockObj != null && m_wakeLockObj.isHeld()) {
            // With reference counting off, one release frees the lock however many times it was
            // acquired. Nulling the field afterwards lets the next run acquire a new one.
            m_wakeLockObj.setReferenceCounted(false);
            m_wakeLockObj.release();
            m_wakeLockObj = null;
        }
    }

    /**
     * Four passes over LogInit.FILE_PATH, each listing files whose names carry "#" + appName + "#"
     * + a level name + ".txt"; with appName "demo" the crash pass matches "#demo#crash.txt". TC
     * files need any connection that answers a ping. SC and FC files also need Wi-Fi and are only
     * sent when LogInit.logType's level is at or below that level. Crash files skip the age check.
     */
    void uploadData() {


        logStatus();

        if (NetworkUtils.isConnected() && NetworkUtils.isAvailableByPing()) {

            List<File> logTcFileList = FileUtils.listFilesInDirWithFilter(LogInit.FILE_PATH, "#" + LogInit.appName + "#" + LogType.LEVEL_TC.getLevelName() + ".txt", false);

            if (EmptyUtils.isNotEmpty(logTcFileList)) {
                for (File f : logTcFileList) {
                    judgeUploaded(f);
                }
            }
        }

        if (NetworkUtils.isConnected() && NetworkUtils.isWifiConnected() && NetworkUtils.isWifiAvailable() && LogInit.logType.getLevel() <= LogType.LEVEL_SC.getLevel()) {
            List<File> logScFileList = FileUtils.listFilesInDirWithFilter(LogInit.FILE_PATH, "#" + LogInit.appName + "#" + LogType.LEVEL_SC.getLevelName() + ".txt", false);

            if (EmptyUtils.isNotEmpty(logScFileList)) {
                for (File f : logScFileList) {
                    judgeUploaded(f);
                }
            }
        }

        if (NetworkUtils.isConnected() && NetworkUtils.isWifiConnected() && NetworkUtils.isWifiAvailable() && LogInit.logType.getLevel() <= LogType.LEVEL_FC.getLevel()) {
            List<File> logFcFileList = FileUtils.listFilesInDirWithFilter(LogInit.FILE_PATH, "#" + LogInit.appName + "#" + LogType.LEVEL_FC.getLevelName() + ".txt", false);


            if (EmptyUtils.isNotEmpty(logFcFileList)) {
                for (File f : logFcFileList) {
                    judgeUploaded(f);
                }
            }
        }

        if (NetworkUtils.isConnected() && NetworkUtils.isAvailableByPing()) {

            List<File> crashFileList = FileUtils.listFilesInDirWithFilter(LogInit.FILE_PATH, "#" + LogInit.appName + "#" + "crash.txt", false);

            if (EmptyUtils.isNotEmpty(crashFileList)) {
                for (File f : crashFileList) {
                    Boolean haveUpload = LitepalUtil.havedUploadRecord(f.getName());
                    if (!haveUpload) {
                        // The record is written before sending and counts the attempts. Only
                        // the success marked in onCompleted makes later passes skip this file.
                        LitepalUtil.createOrUpdateUploadRecord(f.getName());
                        uploadFile(f);
                    }
                }
            }
        }


    }

    private void logStatus() {

        int it = LogInit.collectionDevice;
        LogUtils.d("LogInit.collectionDevice >>> "+LogInit.collectionDevice);
        if (it > 0) {
            final String DEVICE_HEAD = "\n************* Device Log Head ****************"
                    + "\nNowTime                         : " + TimeUtils.getNowString()
                    + "\nDeviceId(IMEI)                  : " + PhoneUtils.getIMEI()
                    + "\nSubscriberId(IMSI)              : " + PhoneUtils.getIMSI()
                    + "\nSimOperatorName                 : " + PhoneUtils.getSimOperatorName()
                    + "\nSimOperatorName(mnc)            : " + PhoneUtils.getSimOperatorByMnc()
                    + "\nNetWork isConnected             : " + NetworkUtils.isConnected()
                    + "\nNetWork isAvailableByPing       : " + NetworkUtils.isAvailableByPing()
                    + "\nNetWork getDataEnabled          : " + NetworkUtils.getDataEnabled()
                    + "\nNetWork is4G                    : " + NetworkUtils.is4G()
                    + "\nNetWork getWifiEnabled          : " + NetworkUtils.getWifiEnabled()
                    + "\nNetWork isWifiConnected         : " + NetworkUtils.isWifiConnected()
                    + "\nNetWork isWifiAvailable         : " + NetworkUtils.isWifiAvailable()
                    + "\nNetWork getWifiRssi             : " + NetworkUtils.getWifiRssi()
                    + "\nNetWork getNetworkOperatorName  : " + NetworkUtils.getNetworkOperatorName()
                    + "\nNetWork getNetworkType          : " + NetworkUtils.getNetworkType()
                    + "\nNetWork getIPAddress            : " + NetworkUtils.getIPAddress(true)
                    + "\n************* Device Log Head ****************\n\n";

            // Creation time of the last device-log record; empty means no header has been written
            // yet.
            String createTime = LitepalUtil.getDeviceLogRecord();
            LogUtils.d("createTime >>> "+createTime +" "+EmptyUtils.isEmpty(createTime));

            if (EmptyUtils.isEmpty(createTime)) {
                LogUtils.i(LogType.LEVEL_TC, DEVICE_HEAD);
                LitepalUtil.createOrUpdateDeviceLogRecord();
            } else {
                // span in minutes
                long delayDevice = TimeUtils.getTimeSpanByNowSc(createTime, 60000);
                LogUtils.d("delayDevice >>> "+delayDevice);
                // With collectionDevice 30 and a record made 45 minutes ago, 45 >= 30, so the
                // header is written and the record time refreshed. At 20 minutes nothing happens.
                if (delayDevice >= it) {
                    LogUtils.i(LogType.LEVEL_TC, DEVICE_HEAD);
                    LitepalUtil.createOrUpdateDeviceLogRecord();
                }
            }

        }
    }

    /**
     * Files that already have an upload record are skipped; the rest still have to pass the age
     * check in judgeDelay.
     */
    private void judgeUploaded(File f) {
        LogUtils.d("file.getName() >>> "+f.getName());
        Boolean haveUpload = LitepalUtil.havedUploadRecord(f.getName());
        LogUtils.d("haveUpload >>> "+ haveUpload);
        if (!haveUpload) {
            judgeDelay(f);
        }
    }

    /**
     * The file name must have at least ten characters. The first ten, padded with "0000", are read
     * as a time, and the span to now is counted in 3600000 ms units.
     */
    private void judgeDelay(File f) {
        // span in hours
        long delay = TimeUtils.getTimeSpanByNowSc(f.getName().substring(0, 10) + "0000", 3600000);
        LogUtils.d("delay >>> "+ delay);
        // With delayHour 2, a file whose name-time is a 2-hour span old is recorded and sent; at a
        // 1-hour span it waits for a later run.
        if (delay >= LogInit.delayHour) {
            LitepalUtil.createOrUpdateUploadRecord(f.getName());
            uploadFile(f);
        }
    }

    /**
     * Builds a fresh service proxy for each file and uploads it as one multipart part, with
     * progress going to the logging listener.
     */
    private void uploadFile(final File file) {
        LogUtils.i(LogType.LEVEL_FC, "file is " + file.getName());

        UploadService uploadFileService = RetrofitUtil.createService(UploadService.class);


        Map<String, String> optionMap = new HashMap<>();
        optionMap.put("Platformtype", "Android");
        optionMap.put("userName", "uploader");


        Map<String, RequestBody> requestBodyMap = new HashMap<>();


        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(file, new DefaultProgressListener2(0));
        requestBodyMap.put("file\"; filename=\"" + file.getName(), fileRequestBody);


        // subscribeOn and observeOn both use the immediate scheduler, so the subscription and the
        // callbacks stay on the calling timer thread.
        uploadFileService.uploadFileInfo(optionMap, requestBodyMap)
                .subscribeOn(Schedulers.immediate()).
                observeOn(Schedulers.immediate()).
                subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.w(LogType.LEVEL_TC, "上传文件成功 >>> " + file.getName());
                        LitepalUtil.uploadRecordSuccess(file.getName());
                    }

                    // A failure is only logged. No success mark is written, so the file stays
                    // pending for a later run.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtils.i(LogType.LEVEL_TC, "---the error is ---" + e);
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        // string() reads the whole response body; a read failure is printed and
                        // otherwise ignored.
                        try {
                            LogUtils.i(LogType.LEVEL_TC, "---the next string is --" + s.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs after uploadData in each timer run. TC, SC and FC files are deleted by age alone. Crash
     * files are deleted only once havedUploadRecord reports them.
     */
    void deleteFile() {


        List<File> logTcFileList = FileUtils.listFilesInDirWithFilter(LogInit.FILE_PATH, "#" + LogInit.appName + "#" + LogType.LEVEL_TC.getLevelName() + ".txt", false);

        List<File> logScFileList = FileUtils.listFilesInDirWithFilter(LogInit.FILE_PATH, "#" + LogInit.appName + "#" + LogType.LEVEL_SC.getLevelName() + ".txt", false);

        List<File> logFcFileList = FileUtils.listFilesInDirWithFilter(LogInit.FILE_PATH, "#" + LogInit.appName + "#" + LogType.LEVEL_FC.getLevelName() + ".txt", false);

        List<File> crashFileList = FileUtils.listFilesInDirWithFilter(LogInit.FILE_PATH, "#" + LogInit.appName + "#" + "crash.txt", false);

        if (EmptyUtils.isNotEmpty(logTcFileList)) {
            for (File f : logTcFileList) {
                judgeDelete(f);
            }
        }
        if (EmptyUtils.isNotEmpty(logScFileList)) {
            for (File f : logScFileList) {
                judgeDelete(f);
            }
        }
        if (EmptyUtils.isNotEmpty(logFcFileList)) {
            for (File f : logFcFileList) {
                judgeDelete(f);
            }
        }
        if (EmptyUtils.isNotEmpty(crashFileList)) {
            for (File f : crashFileList) {
                Boolean haveUpload = LitepalUtil.havedUploadRecord(f.getName());
                if (haveUpload) {
                    LogUtils.d("delete file >>> "+ f.getName());
                    FileUtils.deleteFile(f);
                }
            }
        }
    }

    /**
     * Counts whole 86400000 ms units since the file was last modified. With saveDay 7, a file
     * modified 8 days ago is deleted and one modified 3 days ago is kept.
     */
    private void judgeDelete(File f) {
        // span in days
        long days = TimeUtils.getTimeSpanByNow(FileUtils.getFileLastModified(f), 86400000);
        LogUtils.d("days >>> "+ days);
        if (days >= LogInit.saveDay) {
            LogUtils.d("delete file >>> "+ f.getName());
            FileUtils.deleteFile(f);
        }
    }


}
