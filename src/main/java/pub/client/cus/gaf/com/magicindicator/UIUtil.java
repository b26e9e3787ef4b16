package pub.client.cus.gaf.com.magicindicator;

import android.content.Context;

/**
 * Unit conversion for the indicator views.
 */
public class UIUtil {
    /**
     * dp to pixels at the screen density, rounded.
     */
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
