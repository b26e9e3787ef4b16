package com.android.hjx.rxupgrade.util;

import java.security.MessageDigest;

/**
 * MD5摘要，返回32位小写十六进制
 */
public class MD5 {

    public static String compile(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return AESUtil.byte2hex(md.digest(str.getBytes("UTF-8"))).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
