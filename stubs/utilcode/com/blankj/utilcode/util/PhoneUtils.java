// Stand-in for Blankj utilcode's PhoneUtils: IMEI, IMSI and SIM operator from the TelephonyManager.
package com.blankj.utilcode.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class PhoneUtils {
    private PhoneUtils() {
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        return telephony().getDeviceId();
    }

    public static String getIMSI() {
        return telephony().getSubscriberId();
    }

    public static String getSimOperatorName() {
        return telephony().getSimOperatorName();
    }

    /**
     * The SIM operator named from its MCC+MNC code (China's three carriers); other codes are returned as they are.
     */
    public static String getSimOperatorByMnc() {
        String operator = telephony().getSimOperator();
        if (operator == null) {
            return null;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return operator;
        }
    }
}
