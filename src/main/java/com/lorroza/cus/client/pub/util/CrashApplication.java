/*
 * Application subclass holding process-wide static state. onCreate sets the context, the
 * DatabaseHelper and the instance, so the static getters that use them work only after it has run.
 * The sid and the session key tkey live in the private SharedPreferences file "SSID". tkey is
 * stored AES-encrypted with getDKey, a key built from the "cryptogram" config value and today's
 * date. It also builds a traffic and device snapshot and holds a shared size value.
 */
package com.lorroza.cus.client.pub.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.android.hjx.rxlog.bean.LogType;
import com.android.hjx.rxlog.util.LogInit;
import com.lorroza.cus.client.pub.entity.UserInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

/**
 * 全局数据管理；
 *
 */
public class CrashApplication extends Application {
    private static Context context;
    private static DatabaseHelper db;
    private static String sessionId;

    public static DatabaseHelper getDb() {
        return db;
    }

    /**
     * Prefers the session id of the user stored in the database, and falls back to the last value
     * passed to setSessionId when no user exists.
     */
    public static String getSessionId() {
        UserInfo ui = db.getUserInfo();
        if (ui != null)
            sessionId = ui.getSessionId();
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        CrashApplication.sessionId = sessionId;
    }

    public static Context getAppContext() {
        return CrashApplication.context;
    }


    private static CrashApplication crashApplication;

    public static CrashApplication getInstance() {
        return crashApplication;
    }

    /**
     * Shared static value that is only set and read through setSize and getSize.
     */
    private static double size = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        db = new DatabaseHelper(this);
        LitePalApplication.initialize(context);
        crashApplication = this;
        // Logging is set up last because it reads the user's phone number from db, which must
        // already exist.
        initLogConfig();
    }

    private void initLogConfig() {
        // Logs are kept 3 days and uploaded at level LEVEL_SC; the account is the stored user's
        // phone number, or "" when no user is saved.
        new LogInit.Builder(this)
                .setAppName("aclient")
                .setDelayHour(1L)
                .setSaveDay(3)
                .setAccount(db.getUserInfo() != null ? db.getUserInfo().getTelphone() : "")
                .setUploadLogType(LogType.LEVEL_SC)
                .setOpenCrashFile(true)
                .setCollectionDeviceFreq(5)
                .builder();
    }

    @SuppressLint("NewApi")
    public static Map<String, Object> getTrafficNum() {
        Map<String, Object> map = new HashMap<String, Object>();
        Double sendsize = 0.00, receivesize = 0.00;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            long send = TrafficStats.getUidTxBytes(ai.uid);
            DecimalFormat mFormat = new DecimalFormat("##0.00");
            sendsize = Double.parseDouble(String.valueOf(send));
            long receive = TrafficStats.getUidRxBytes(ai.uid);
            receivesize = Double.parseDouble(String.valueOf(receive));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String imsi = CommUtil.getIMSI(context);
        // A missing IMSI is reported as "00000000" so the map never holds null for that key.
        imsi = imsi == null ? "00000000" : imsi;
        map.put("size", sendsize + receivesize);
        map.put("user", db.getUserInfo());
        map.put("device", Config.getDeviceType());
        map.put("time", DateStr.yyyymmddStr());
        map.put("imsi", imsi);
        map.put("appname", Config.getAppName(context));
        return map;
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    public static String getUrl() {
        return "http://api.example/";
    }


    /**
     * 主服务器登陆服务器返回数据
     *
     * @param sid
     */
    public static void setSid(String sid) {
        // The sid is stored under an empty key in "SSID", and commit writes it synchronously
        // before returning.
        SharedPreferences ssid = getAppContext().getSharedPreferences("SSID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ssid.edit();
        editor.putString("", sid);
        editor.commit();
    }

    /**
     * 获取服务器返回sid
     *
     * @return
     */
    public static String getSid() {
        SharedPreferences ssid = getAppContext().getSharedPreferences("SSID", Context.MODE_PRIVATE);
        // Returns "" when no sid has been stored yet.
        return ssid.getString("", "");
    }

    /**
     * 设置session
     *
     * @param key
     */
    public static void setTKey(String key) {
        // tkey is encrypted with today's day key before it is stored; on failure the exception is
        // only printed and the stored value stays unchanged.
        try {
            SharedPreferences ssid = getAppContext().getSharedPreferences("SSID", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = ssid.edit();
            key = AESUtil.encrypt(key, getDKey());
            editor.putString("tkey", key);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取session，不用时尽量为”“
     *
     * @return
     */
    public static String getTKey() {
        // Returns "" when nothing is stored or decryption throws; an empty result makes the
        // service's post log in again.
        String key = "";
        try {
            SharedPreferences ssid = getAppContext().getSharedPreferences("SSID", Context.MODE_PRIVATE);
            key = ssid.getString("tkey", "");
            if (WqUtils.isNotEmpty(key))
                key = AESUtil.decrypt(key, getDKey());
        } catch (Exception e) {
            e.printStackTrace();
            key = "";
        }
        return key;
    }

    /**
     * 获取加密解密密钥key
     *
     * @return
     */
    public static String getDKey() {
        // The day key is the "cryptogram" config value followed by yyyymmddStr, so it changes
        // every day.
        String key = Config.getConfigInfo(getAppContext(), "cryptogram") + DateStr.yyyymmddStr();
        // Only keys shorter than 16 characters get a suffix, and its width is computed from the
        // trimmed length.
        return key + ((key.length() < 16) ? String.format("%1$0" + (16 - key.trim().length()) + "", 0) : "");
    }


    /**
     * 主内存使用量
     *
     * @return
     */
    public static double getSize() {
        return size;
    }

    public static void setSize(double size) {
        CrashApplication.size = size;
    }
}
