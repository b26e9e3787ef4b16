package com.lorroza.cus.client.pub.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络检查
 */
public class NetworkTool {
    private static final int TIMEOUT = 5000;

    /**
     * 检查地址是否可用：GET 请求返回 200 时为 "00"（畅通），否则为 "01"（不可用）。
     */
    public static String isUserable_URL(String urlStr) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return "00";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "01";
    }
}
