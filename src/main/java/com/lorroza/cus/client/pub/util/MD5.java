package com.lorroza.cus.client.pub.util;

import com.android.hjx.rxupgrade.util.AESUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件MD5，返回32位小写十六进制
 */
public class MD5 {

    public static String getFileMD5String(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return AESUtil.byte2hex(md.digest()).toLowerCase();
    }
}
