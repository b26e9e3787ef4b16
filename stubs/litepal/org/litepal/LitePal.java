// Stand-in for LitePal 1.x's LitePal entry point: initialize(Context) before any DataSupport call.
package org.litepal;

import android.content.Context;

public class LitePal {
    public static void initialize(Context context) {
        LitePalApplication.initialize(context);
    }
}
