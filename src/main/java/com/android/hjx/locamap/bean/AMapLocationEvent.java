/*
 * Packages one location result as an event with a code, a readable description and, for real
 * fixes, the AMapLocation itself. The fix constructor overwrites the passed object's coordinates
 * with the output of PositionUtil.gcj_To_Gps84, then derives the code and the description from the
 * changed object. getLocationStr builds that semicolon-separated text, using formatUTC and its
 * reused sdf formatter for timestamps.
 */
package com.android.hjx.locamap.bean;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.android.hjx.locamap.util.PositionUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AMapLocationEvent {
    int code;
    String desc;
    AMapLocation aMapLocation;
    /**
     * Created by the first formatUTC call and reused; later calls only reapply the pattern.
     */
    SimpleDateFormat sdf = null;

    public AMapLocationEvent(int code, String desc) {
        this.aMapLocation = null;
        this.code = code;
        this.desc = desc;
    }

    public AMapLocationEvent(AMapLocation loc) {
        // Conversion runs before the error check, so even failed fixes are rewritten, and the
        // caller's loc keeps the new coordinates.
        Gps gps = PositionUtil.gcj_To_Gps84(loc.getLatitude(), loc.getLongitude());
        loc.setLongitude(gps.getWgLon());
        loc.setLatitude(gps.getWgLat());

        this.aMapLocation = loc;
        // Every nonzero error code collapses to 1, e.g. 4 becomes 1; the original code stays
        // readable through getaMapLocation().
        this.code = loc.getErrorCode() == 0 ? 0 : 1;
        this.desc = getLocationStr(loc);
    }

    String getLocationStr(AMapLocation loc) {
        if (null == loc) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (loc.getErrorCode() == 0) {
            sb.append("定位成功" + ";");
            sb.append("定位类型:" + loc.getLocationType() + ";");
            sb.append("经度:" + loc.getLongitude() + ";");
            sb.append("纬度:" + loc.getLatitude() + ";");
            sb.append("精度:" + loc.getAccuracy() + "米" + ";");
            sb.append("提供者:" + loc.getProvider() + ";");

            // Case-insensitive, so "GPS" also takes the speed, bearing and satellite branch; other
            // providers get address fields and the fix time.
            if (loc.getProvider().equalsIgnoreCase("gps")) {
                // 以下信息只有提供者是GPS时才会有
                sb.append("速度:" + loc.getSpeed() + "米/秒" + ";");
                sb.append("角度:" + loc.getBearing() + ";");
                // 获取当前提供定位服务的卫星个数
                sb.append("星数:" + loc.getSatellites() + ";");
            } else {
                // 提供者是GPS时是没有以下信息的
                sb.append("国家:" + loc.getCountry() + ";");
                sb.append("省:" + loc.getProvince() + ";");
                sb.append("市:" + loc.getCity() + ";");
                sb.append("城市编码:" + loc.getCityCode() + ";");
                sb.append("区:" + loc.getDistrict() + ";");
                sb.append("区域码:" + loc.getAdCode() + ";");
                sb.append("地址:" + loc.getAddress() + ";");
                sb.append("兴趣点:" + loc.getPoiName() + ";");
                //定位完成的时间
                sb.append("定位时间:" + formatUTC(loc.getTime(), "yyyy-MM-dd HH:mm:ss") + ";");
            }
        } else {
            //定位失败
            sb.append("定位失败" + ";");
            sb.append("错误码:" + loc.getErrorCode() + ";");
            sb.append("错误信息:" + loc.getErrorInfo() + ";");
            sb.append("错误描述:" + loc.getLocationDetail() + ";");
        }
        //定位之后的回调时间
        sb.append("回调时间: " + formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");

        return sb.toString();
    }

    /**
     * 毫秒转化为日期时间字符串
     */
    String formatUTC(long l, String strPattern) {
        if (TextUtils.isEmpty(strPattern)) {
            strPattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (sdf == null) {
            try {
                // If construction throws, sdf stays null and the method returns the literal
                // "NULL"; the next call retries construction.
                sdf = new SimpleDateFormat(strPattern, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            sdf.applyPattern(strPattern);
        }
        // A long passed to format counts as epoch milliseconds, shown in the default time zone
        // rather than UTC.
        return sdf == null ? "NULL" : sdf.format(l);
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
