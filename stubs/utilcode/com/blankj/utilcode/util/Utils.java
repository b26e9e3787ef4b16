// Stand-in for Blankj utilcode's Utils (the app's fork API): holds the application Context the other utils use.
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
