package com.android.hjx.rxupgrade.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtil {
    /**
     * 字符串的压缩
     *
     * @param str 待压缩的字符串
     * @return 返回压缩后的字符串
     */
    public static String compress(String str) throws IOException {
        if (null == str || str.length() <= 0) {
            return str;
        }
        //创建一个新的 byte 数组输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        //使用默认缓冲区大小创建新的输出流
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        //写入 b.length 个字节到此输出流中
        gzip.write(str.getBytes("UTF-8"));
        gzip.close();
        return AESUtil.byte2hex(out.toByteArray());
    }

    /**
     * 字符串的解压
     *
     * @param str 对字符串解压
     * @return 返回解压缩后的字符串
     */
    public static String unCompress(String str) throws IOException {
        if (null == str || str.length() <= 0) {
            return str;
        }
        //创建一个新的 byte 数组输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        //创建一个 ByteArrayInputStream，使用 buf 作为其缓冲区数组
        ByteArrayInputStream in = new ByteArrayInputStream(AESUtil.hex2byte(str));
        //使用默认缓冲区大小创建新的输入流
        GZIPInputStream gzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n = 0;
        //将未压缩数据读入字节数组
        //直到在输入流中到达文件的末尾以来，read 方法就一直阻塞着

        while ((n = gzip.read(buffer)) >= 0) {
            //将指定 byte 数组中从偏移量 off 开始的 len 个字节写入此byte数组输出流
            out.write(buffer, 0, n);
        }
        //使用 UTF-8 解码，构造一个新的 String
        return out.toString("UTF-8");
    }
}
