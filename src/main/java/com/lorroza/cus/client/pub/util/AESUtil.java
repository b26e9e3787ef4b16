package com.lorroza.cus.client.pub.util;

/**
 * AES加解密，与升级模块同一算法（见com.android.hjx.rxupgrade.util.AESUtil）
 */
public class AESUtil {

    public static String encrypt(String content, String key) throws Exception {
        return com.android.hjx.rxupgrade.util.AESUtil.encrypt(content, key);
    }

    public static String decrypt(String content, String key) throws Exception {
        return com.android.hjx.rxupgrade.util.AESUtil.decrypt(content, key);
    }
}
