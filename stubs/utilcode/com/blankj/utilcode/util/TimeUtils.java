// Stand-in for Blankj utilcode's TimeUtils (the app's fork API): "now" strings and spans from now in a given unit (ms per unit).
package com.blankj.utilcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    // compact stamp, e.g. 20170724153000
    private static final String PATTERN_SC = "yyyyMMddHHmmss";

    private TimeUtils() {
    }

    public static String getNowString() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }

    public static String getNowStringSc() {
        return new SimpleDateFormat(PATTERN_SC, Locale.getDefault()).format(new Date());
    }

    /**
     * Time elapsed from millis until now, in units of unit milliseconds (e.g. 60000 for minutes).
     */
    public static long getTimeSpanByNow(long millis, int unit) {
        return (System.currentTimeMillis() - millis) / unit;
    }

    /**
     * Same as getTimeSpanByNow for a yyyyMMddHHmmss stamp; -1 if the stamp does not parse.
     */
    public static long getTimeSpanByNowSc(String time, int unit) {
        try {
            long millis = new SimpleDateFormat(PATTERN_SC, Locale.getDefault()).parse(time).getTime();
            return getTimeSpanByNow(millis, unit);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
