package com.lorroza.cus.client.pub.util;

/**
 * 字符串工具
 */
public class WqUtils {

    /**
     * 字符串不为 null 且去掉首尾空白后不为空
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }
}
