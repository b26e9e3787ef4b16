package com.lorroza.cus.client.pub.util;

import com.android.hjx.rxupgrade.util.ConfusionException;

import java.util.List;

/**
 * 报文混合与拆分，与升级模块同一算法（见com.android.hjx.rxupgrade.util.ConfusionStrUtil）
 */
public class ConfusionStrUtil {

    public static String encryptionStrs(String... strs) {
        return com.android.hjx.rxupgrade.util.ConfusionStrUtil.encryptionStrs(strs);
    }

    public static List<String> decryptionStr(String str) throws ConfusionException {
        return com.android.hjx.rxupgrade.util.ConfusionStrUtil.decryptionStr(str);
    }
}
