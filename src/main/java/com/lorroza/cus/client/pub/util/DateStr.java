package com.lorroza.cus.client.pub.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期字符串
 */
public class DateStr {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** yyMMdd */
    public static String yymmddStr() {
        return format("yyMMdd", new Date());
    }

    /** yyyyMMdd */
    public static String yyyymmddStr() {
        return format("yyyyMMdd", new Date());
    }

    /** yyyyMMddHHmmss */
    public static String yyyyMMddHHmmssStr() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /** yyyy */
    public static String yyyyStr() {
        return format("yyyy", new Date());
    }

    /** 今天 yyyy-MM-dd */
    public static String dayStr() {
        return format("yyyy-MM-dd", new Date());
    }

    /** 昨天 yyyy-MM-dd */
    public static String yesterdayStr() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return format("yyyy-MM-dd", c.getTime());
    }

    /** 照片水印时间 yyyy-MM-dd HH:mm:ss */
    public static String datetimeStr2() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** yyyy-MM-dd HH:mm */
    public static String yyyymmddMIStr() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /** yyyy-MM-dd 转日期，格式不对时为今天 */
    public static Date yyyy_mm_dd2Str(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(str);
        } catch (ParseException e) {
            return new Date();
        }
    }
}
