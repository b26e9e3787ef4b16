// Stand-in for Blankj utilcode's CrashUtils: a default uncaught-exception handler that writes a crash file into the given dir.
package com.blankj.utilcode.util;

import android.os.Build;

import com.android.hjx.rxlog.util.LogInit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The crash file is crashDir/yyyyMMddHHmmss#account#appName#crash.txt, the "#appName#crash.txt" names
 * DataUploadService uploads. The previous default handler runs afterwards.
 */
public final class CrashUtils {
    private CrashUtils() {
    }

    public static boolean init(final String crashDir) {
        final File dir = new File(crashDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                writeCrashFile(dir, thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        return true;
    }

    private static void writeCrashFile(File dir, Thread thread, Throwable throwable) {
        Date now = new Date();
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(now)
                + "#" + LogUtils.getUserAccounts() + "#" + LogInit.appName + "#crash.txt";
        try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(dir, name)), "UTF-8"))) {
            pw.println("************* Crash Log Head ****************");
            pw.println("Time of Crash      : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now));
            pw.println("Device Manufacturer: " + Build.MANUFACTURER);
            pw.println("Device Model       : " + Build.MODEL);
            pw.println("Android Version    : " + Build.VERSION.RELEASE);
            pw.println("Android SDK        : " + Build.VERSION.SDK_INT);
            pw.println("App VersionName    : " + AppUtils.getAppVersionName());
            pw.println("Thread             : " + thread.getName());
            pw.println("************* Crash Log Head ****************");
            pw.println();
            throwable.printStackTrace(pw);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
