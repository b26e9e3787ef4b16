/*
 * Holds the logging configuration as static fields that a chained Builder fills in and then
 * applies. The Builder constructor initialises LitePal and the utility context and creates the
 * LogUtils.Builder that builder() later configures. The setters write straight into the static
 * fields, so their values outlive any single Builder. Calling builder() pushes the settings into
 * LogUtils, optionally installs crash-file capture and starts DataUploadService.
 */
package com.android.hjx.rxlog.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.android.hjx.rxlog.bean.LogType;
import com.android.hjx.rxlog.service.DataUploadService;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

public class LogInit {
    /**
     * Created in the Builder constructor; builder() dereferences it, so a Builder must be
     * constructed before builder() runs.
     */
    static LogUtils.Builder builder;
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + System.getProperty("file.separator") + "20170724";
    // 日志总开关
    static Boolean logSwitch = true;
    // 控制台输出日志开关
    static Boolean consoleSwitch = true;
    // 区分账号
    public static String account = DeviceUtils.getAndroidID();
    //区分应用
    public static String appName = AppUtils.getAppName();
    //上传日志类型
    public static LogType logType = LogType.LEVEL_FC;
    //日志保存天数
    public static int saveDay = 7;
    //日志调用间隔
    public static long delayHour = 1;
    //创建崩溃日志文件
    static Boolean openCrashFile = false;

    /**
     * Stays 0 unless setCollectionDeviceFreq is called.
     */
    public static int collectionDevice=0;

    public static class Builder {
        /**
         * Runs LitePal and Utils initialisation first, because builder() and the upload service
         * rely on Utils.getContext() and the database.
         */
        public Builder(Context context) {
            LitePal.initialize(context);
            Utils.init(context);
            builder = new LogUtils.Builder();

        }

        /**
         * Like every setter here, this writes the shared static field directly and returns the
         * same Builder for chaining.
         */
        public Builder setLogSwitch(Boolean logSwitch) {
            LogInit.logSwitch = logSwitch;
            return this;
        }


        public Builder setConsoleSwitch(Boolean consoleSwitch) {
            LogInit.consoleSwitch = consoleSwitch;

            return this;
        }

        public Builder setAccount(String account) {
            // A null or empty account is ignored, so the default Android ID from the static
            // initialiser stays in place.
            if (EmptyUtils.isNotEmpty(account)) {
                LogInit.account = account;

            }
            return this;
        }

        public Builder setAppName(String appName) {
            // An empty name leaves the name read through AppUtils at class load in place.
            if (EmptyUtils.isNotEmpty(appName)) {
                LogInit.appName = appName;
            }
            return this;
        }

        public Builder setUploadLogType(LogType logType) {
            LogInit.logType = logType;
            return this;
        }

        public Builder setSaveDay(int saveDay) {
            LogInit.saveDay = saveDay;
            return this;
        }

        public Builder setDelayHour(long delayHour) {
            // Clamps the interval to at least one: 0 or -5 both become 1, while 3 stays 3.
            LogInit.delayHour = delayHour < 1 ? 1 : delayHour;
            return this;
        }

        public Builder setOpenCrashFile(boolean openCrashFile) {
            LogInit.openCrashFile = openCrashFile;
            return this;
        }

        public Builder setCollectionDeviceFreq(int collectionDevice) {
            LogInit.collectionDevice = collectionDevice;

            return this;
        }

        /**
         * Applies the static settings as they stand at this call; setter calls made afterwards do
         * not reach the LogUtils builder already configured here.
         */
        public void builder() {
            LogInit.builder
                    //调试开关
                    .setLogSwitch(logSwitch)
                    //控制台输出开关
                    .setConsoleSwitch(consoleSwitch)
                    //日志全局tag
                    .setGlobalTag("rxLog")
                    //是否输出日志头信息
                    .setLogHeadSwitch(true)
                    //是否输出到文件
                    .setLog2FileSwitch(true)
                    //日志文件保存路径
                    .setDir(FILE_PATH)
                    //输出日志是否带边框
                    .setBorderSwitch(true)
                    .setConsoleFilter(2)
                    .setFileFilter(2)
                    .setUserAccounts(account);
            LogUtils.d(LogInit.builder.toString());
            LogUtils.i(null, builder.toString());
            // Crash-file capture is installed only when setOpenCrashFile(true) was called before
            // this point.
            if (openCrashFile)
                CrashUtils.init(FILE_PATH);
            // 按以上设置（上传级别、间隔、保存天数、设备信息频率）定时上传和清理日志文件
            Utils.getContext().startService(new Intent(Utils.getContext(), DataUploadService.class));

        }

    }

}
