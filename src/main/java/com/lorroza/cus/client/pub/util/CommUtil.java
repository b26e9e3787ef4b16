package com.lorroza.cus.client.pub.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公共工具：SD 卡、文件、设备标识、GPS。
 */
public class CommUtil {

    /**
     * SD 卡是否可用
     */
    public static boolean isExsitSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD 卡剩余空间（MB）
     */
    public static long getSDFreeSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024 / 1024;
    }

    /**
     * 拍照文件名，以拍照时间命名
     */
    public static String getPhotoFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        return dateFormat.format(new Date()) + ".jpg";
    }

    /**
     * 按 100KB 分片计算文件各分片的起始位置
     */
    public static long[] cutFileUploadNum(String filePath) {
        return Files.cutFileUploadNum(filePath, 100);
    }

    /**
     * 删除单个文件
     */
    public static void delete(File file) {
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 删除文件，目录连同其下内容一起删除
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 手机 SIM 卡的 IMSI，取不到（无卡或无权限）时返回 null
     */
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GPS 是否打开
     */
    public static boolean isOpenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 切换 GPS 开关（通过系统设置的开关小部件）
     */
    public static void toggleGPS(Context context) {
        Intent gpsIntent = new Intent();
        gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
        gpsIntent.setData(Uri.parse("custom:3"));
        context.sendBroadcast(gpsIntent);
    }
}
