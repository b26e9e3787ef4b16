package com.android.hjx.rxjava.utils;

import android.util.Log;

/**
 * 日志输出，tag取调用类的类名
 */
public class LogUtils {

    public static void d(Class<?> cls, String msg) {
        Log.d(cls.getName(), msg);
    }

    public static void i(Class<?> cls, String msg) {
        Log.i(cls.getName(), msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
