package com.lorroza.cus.client.pub.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 应用配置：assets/config.properties中的设置（如cryptogram通信密钥、PINYIN应用拼音名），设备与版本信息
 */
public class Config {

    /** 拍照存放目录 */
    public static String FILEPATH = Environment.getExternalStorageDirectory().getPath() + "/fpvis/fpvisphoto";

    /** 文件后缀与MIME类型 */
    public static String[][] MIME_MapTable = {
            {".3gp", "video/3gpp"}, {".amr", "audio/amr"}, {".apk", "application/vnd.android.package-archive"},
            {".avi", "video/x-msvideo"}, {".bmp", "image/bmp"}, {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".gif", "image/gif"}, {".htm", "text/html"}, {".html", "text/html"}, {".jpeg", "image/jpeg"},
            {".jpg", "image/jpeg"}, {".m4a", "audio/mp4"}, {".mp3", "audio/x-mpeg"}, {".mp4", "video/mp4"},
            {".pdf", "application/pdf"}, {".png", "image/png"}, {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".txt", "text/plain"}, {".wav", "audio/x-wav"}, {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".xml", "text/plain"}, {".zip", "application/zip"}
    };

    /**
     * 读取配置文件assets/config.properties中的一项
     */
    public static String getConfigInfo(Context ctx, String key) {
        Properties p = new Properties();
        try {
            InputStream in = ctx.getAssets().open("config.properties");
            p.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return p.getProperty(key);
    }

    /** 手机型号 */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /** 系统版本 */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 应用名称 */
    public static String getAppName(Context ctx) {
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    /** 版本号 */
    public static int getVersionCode(Context ctx) {
        return packageInfo(ctx, 0).versionCode;
    }

    /** 版本名 */
    public static String getVerName(Context ctx) {
        return packageInfo(ctx, 0).versionName;
    }

    /**
     * 应用中是否有以name结尾（如".MessageListActivity"）的Activity
     */
    public static boolean getActivityName(Context ctx, String name) {
        ActivityInfo[] activities = packageInfo(ctx, PackageManager.GET_ACTIVITIES).activities;
        if (activities != null) {
            for (ActivityInfo ai : activities) {
                if (ai.name.endsWith(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static PackageInfo packageInfo(Context ctx, int flags) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
