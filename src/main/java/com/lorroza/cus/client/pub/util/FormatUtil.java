/*
 * Rounds a double to a chosen number of decimal places with half-up rounding through BigDecimal.
 */
package com.lorroza.cus.client.pub.util;

import java.math.BigDecimal;

/**
 * 数据格式化操作
 */
public class FormatUtil {

    /**
     * 自定义位数显示money值
     *
     * @param value
     * @param digit
     * @return
     */
    public static double doubleRetainedDecimal(double value, int digit) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so (2.675, 2) gives
        // 2.68; HALF_UP rounds away from zero, so (-2.5, 0) gives -3.0; and a negative digit
        // rounds left of the point, so (1234.5, -2) gives 1200.0.
        return BigDecimal.valueOf(value).setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
