/*
 * Keeps the upgrade library's settings in static fields that UpgradeService reads, and offers the
 * upgrade-check calls. A Builder's constructor creates an OkHttpClient. Its setters write straight
 * into the static fields, and builder() hands the client to OkHttpUtils, so builder() belongs at
 * the end of the chain. The public checkUpgrade overloads fill a map with the version key, an
 * sqlType of "proc" and an sqlKey. They then pass the map, a Handler and a code to
 * PubRetrofitServiceImpl.loadData.
 */
package com.android.hjx.rxupgrade;

import android.os.Environment;
import android.os.Handler;

import com.android.hjx.rxupgrade.bean.Geo;
import com.android.hjx.rxupgrade.bean.GeoResp;
import com.android.hjx.rxupgrade.retrofit.DataService;
import com.android.hjx.rxupgrade.retrofit.LbsRetrofitUtil;
import com.android.hjx.rxupgrade.util.MD5;
import com.blankj.utilcode.util.EmptyUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;

public class UpgradeInit {
    /** 默认存放文件下载的路径 */
    public static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + System.getProperty("file.separator") + "rxUpgrade" + System.getProperty("file.separator");

    /** 版本CODE */
    static String versionKey = "VERSION_KEY_PLACEHOLDER";

    /** 更新服务器地址 */
    public static String upgradeServiceAddr = "http://upgrade.example/";

    /** 内网地址 */
    public static String innerAddress = "";

    /** 内网地址是否生效 */
    public static Boolean isInnerAddr = false;

    /** 加密秘钥 */
    public static String cryptogram = "CRYPTOGRAM_PLACEHOLDER";

    public static Boolean downloadInNet = false;

    /**
     * Drawable resource ids that UpgradeService.notifyMsg uses for the small and large
     * notification icons; both default to the launcher icon.
     */
    public static int smallIcon = R.mipmap.ic_launcher;
    public static int bigIcon = R.mipmap.ic_launcher;

    /**
     * File name the APK is saved under inside the per-version download directory; UpgradeService
     * skips downloading when this file already exists there.
     */
    public static String installAppName = "lafp.apk";

    /**
     * When true, UpgradeService starts the installer activity as soon as the finished notification
     * is built, in addition to setting it as the tap action.
     */
    public static Boolean autoInstall = true;

    /**
     * Replaced by every new Builder and only handed to OkHttpUtils when Builder.builder() is
     * called.
     */
    static OkHttpClient okHttpClient;

    public static class Builder {
        public Builder() {
            // Connect and read timeouts are 10000 ms each.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .build();
        }

        public Builder setInnerAddress(String innerAddr) {
            // Null or empty input leaves both innerAddress and isInnerAddr as they were, so this
            // setter cannot turn the inner address off again once it is on.
            if (EmptyUtils.isNotEmpty(innerAddr)) {
                UpgradeInit.innerAddress = innerAddr;
                // While this is true, UpgradeService prefixes apkUrl with innerAddress instead of
                // upgradeServiceAddr.
                UpgradeInit.isInnerAddr = true;
            }
            return this;
        }

        public Builder setCryptogram(String cryptogram) {
            if (EmptyUtils.isNotEmpty(cryptogram)) {
                UpgradeInit.cryptogram = cryptogram;
            }
            return this;
        }

        public Builder downloadInNet(Boolean download) {
            UpgradeInit.downloadInNet = download;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            UpgradeInit.smallIcon = smallIcon;
            return this;
        }

        public Builder setBigIcon(int bigIcon) {
            UpgradeInit.bigIcon = bigIcon;
            return this;
        }

        public Builder setVersionKey(String versionKey) {
            // Both public checkUpgrade overloads send this value as Q_VERSION_KEY, so set it
            // before calling them.
            if (EmptyUtils.isNotEmpty(versionKey)) {
                UpgradeInit.versionKey = versionKey;
            }
            return this;
        }

        public Builder setInstallAppName(String installAppName) {
            if (EmptyUtils.isNotEmpty(installAppName)) {
                UpgradeInit.installAppName = installAppName;
            }
            return this;
        }

        public Builder autoInstall(Boolean autoInstall) {
            UpgradeInit.autoInstall = autoInstall;
            return this;
        }

        /**
         * The setters have already written their static fields, so this only installs the client
         * built in the constructor.
         */
        public void builder() {
            OkHttpUtils.initClient(okHttpClient);
        }
    }

    /**
     * Blocking Retrofit call, because execute() waits for the response on the calling thread. The
     * password header is the MD5 of a string followed by the current date as eight yyyyMMdd
     * digits, so its value changes daily.
     */
    private static String checkUpgrade() {
        DataService service = LbsRetrofitUtil.createService(DataService.class);
        Call<GeoResp> call = service.doPost("USERNAME_PLACEHOLDER", MD5.compile("PASSWORD_PLACEHOLDER" + new SimpleDateFormat("yyyyMMdd").format(new Date()))
                , new Geo("114.5", "34.1", "gcj"));
        Response<GeoResp> response = null;
        try {
            response = call.execute();
            System.out.println(response == null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String code = response.body().toString();
        System.out.println(code);
        System.out.println(response == null);
        System.out.println(response.body());
        System.out.println(response.message());
        return code;
    }

    /**
     * Same request as the empId overload, without Q_EMP_ID and with a different sqlKey; handler
     * and code are passed through unchanged.
     */
    public static void checkUpgrade(Handler handler, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("Q_VERSION_KEY", versionKey);
        map.put("sqlType", "proc");
        map.put("sqlKey", "UPGRADE_PKS.GET_UNSIGN_UPGRADE");
        // A new PubRetrofitServiceImpl is created for each check; nothing is kept between calls.
        new PubRetrofitServiceImpl().loadData(map, handler, code);
    }

    public static void checkUpgrade(String empId, Handler handler, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("Q_VERSION_KEY", versionKey);
        // The only extra field compared with the overload above.
        map.put("Q_EMP_ID", empId);
        map.put("sqlType", "proc");
        map.put("sqlKey", "UPGRADE_PKS.GET_SIGNED_UPGRADE");
        new PubRetrofitServiceImpl().loadData(map, handler, code);
    }
}
