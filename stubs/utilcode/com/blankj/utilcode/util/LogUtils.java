// Stand-in for Blankj utilcode's LogUtils (the app's fork API): logcat output plus, for typed entries, hourly files in the configured dir.
package com.blankj.utilcode.util;

import android.util.Log;

import com.android.hjx.rxlog.bean.LogType;
import com.android.hjx.rxlog.util.LogInit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * d(...) entries go to logcat only. i/e/w take a LogType; when log-to-file is on, an entry with a type is also
 * appended to dir/yyyyMMddHH#account#appName#levelName.txt (one file per hour and level, the names that
 * DataUploadService lists and judges by their first ten characters). With two or more contents the first
 * is the tag.
 */
public final class LogUtils {
    private static final String LEVELS = "VDIWEA";
    private static final String TOP_BORDER = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE_BORDER = "├────────────────────────────────────────────────────────";
    private static final String BOTTOM_BORDER = "└────────────────────────────────────────────────────────";
    private static final String LEFT_BORDER = "│ ";

    private static boolean sLogSwitch = true;
    private static boolean sConsoleSwitch = true;
    private static String sGlobalTag = "";
    private static boolean sLogHeadSwitch = true;
    private static boolean sLog2FileSwitch = false;
    private static String sDir;
    private static boolean sBorderSwitch = true;
    private static int sConsoleFilter = Log.VERBOSE;
    private static int sFileFilter = Log.VERBOSE;
    private static String sUserAccounts = "";

    private LogUtils() {
    }

    public static void d(Object contents) {
        log(Log.DEBUG, null, null, new Object[]{contents});
    }

    public static void d(String tag, Object... contents) {
        log(Log.DEBUG, null, tag, contents);
    }

    public static void i(LogType type, Object... contents) {
        logTyped(Log.INFO, type, contents);
    }

    public static void w(LogType type, Object... contents) {
        logTyped(Log.WARN, type, contents);
    }

    public static void e(LogType type, Object... contents) {
        logTyped(Log.ERROR, type, contents);
    }

    /**
     * The account used in log file names (see the class comment).
     */
    static String getUserAccounts() {
        return sUserAccounts;
    }

    private static void logTyped(int level, LogType type, Object[] contents) {
        if (contents.length > 1) {
            log(level, type, String.valueOf(contents[0]), Arrays.copyOfRange(contents, 1, contents.length));
        } else {
            log(level, type, null, contents);
        }
    }

    private static void log(int level, LogType type, String tag, Object[] contents) {
        if (!sLogSwitch) {
            return;
        }
        StackTraceElement caller = getCaller();
        if (tag == null || tag.isEmpty()) {
            tag = sGlobalTag.isEmpty() ? getSimpleClassName(caller) : sGlobalTag;
        }
        StringBuilder body = new StringBuilder();
        for (Object content : contents) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(String.valueOf(content));
        }
        String head = sLogHeadSwitch ? Thread.currentThread().getName() + ", " + caller : null;
        String text = format(head, body.toString());
        if (sConsoleSwitch && level >= sConsoleFilter) {
            Log.println(level, tag, text);
        }
        if (sLog2FileSwitch && type != null && sDir != null && level >= sFileFilter) {
            writeToFile(level, type, tag, text);
        }
    }

    private static StackTraceElement getCaller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                return element;
            }
        }
        return stack[stack.length - 1];
    }

    private static String getSimpleClassName(StackTraceElement element) {
        String name = element.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int index = name.indexOf('$');
        return index < 0 ? name : name.substring(0, index);
    }

    private static String format(String head, String body) {
        if (!sBorderSwitch) {
            return head == null ? body : head + "\n" + body;
        }
        StringBuilder sb = new StringBuilder(TOP_BORDER).append('\n');
        if (head != null) {
            sb.append(LEFT_BORDER).append(head).append('\n').append(MIDDLE_BORDER).append('\n');
        }
        for (String line : body.split("\n")) {
            sb.append(LEFT_BORDER).append(line).append('\n');
        }
        return sb.append(BOTTOM_BORDER).toString();
    }

    private static synchronized void writeToFile(int level, LogType type, String tag, String text) {
        Date now = new Date();
        String name = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).format(now)
                + "#" + sUserAccounts + "#" + LogInit.appName + "#" + type.getLevelName() + ".txt";
        File dir = new File(sDir);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(now);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, name), true), "UTF-8")) {
            writer.write(time + " " + LEVELS.charAt(level - Log.VERBOSE) + "/" + tag + ":\n" + text + "\n");
        } catch (IOException e) {
            Log.e("LogUtils", "log to file failed: " + e);
        }
    }

    public static class Builder {
        public Builder() {
        }

        public Builder setLogSwitch(boolean logSwitch) {
            sLogSwitch = logSwitch;
            return this;
        }

        public Builder setConsoleSwitch(boolean consoleSwitch) {
            sConsoleSwitch = consoleSwitch;
            return this;
        }

        public Builder setGlobalTag(String tag) {
            sGlobalTag = tag == null ? "" : tag;
            return this;
        }

        public Builder setLogHeadSwitch(boolean logHeadSwitch) {
            sLogHeadSwitch = logHeadSwitch;
            return this;
        }

        public Builder setLog2FileSwitch(boolean log2FileSwitch) {
            sLog2FileSwitch = log2FileSwitch;
            return this;
        }

        public Builder setDir(String dir) {
            sDir = dir;
            return this;
        }

        public Builder setBorderSwitch(boolean borderSwitch) {
            sBorderSwitch = borderSwitch;
            return this;
        }

        /**
         * Lowest android.util.Log level (2 = VERBOSE ... 7 = ASSERT) written to logcat.
         */
        public Builder setConsoleFilter(int consoleFilter) {
            sConsoleFilter = consoleFilter;
            return this;
        }

        /**
         * Lowest android.util.Log level written to files.
         */
        public Builder setFileFilter(int fileFilter) {
            sFileFilter = fileFilter;
            return this;
        }

        public Builder setUserAccounts(String userAccounts) {
            sUserAccounts = userAccounts == null ? "" : userAccounts;
            return this;
        }

        @Override
        public String toString() {
            return "switch: " + sLogSwitch
                    + "\nconsole: " + sConsoleSwitch
                    + "\ntag: " + sGlobalTag
                    + "\nhead: " + sLogHeadSwitch
                    + "\nfile: " + sLog2FileSwitch
                    + "\ndir: " + sDir
                    + "\nborder: " + sBorderSwitch
                    + "\nconsoleFilter: " + LEVELS.charAt(sConsoleFilter - Log.VERBOSE)
                    + "\nfileFilter: " + LEVELS.charAt(sFileFilter - Log.VERBOSE)
                    + "\nuserAccounts: " + sUserAccounts;
        }
    }
}
