// Stand-in for LitePal 1.x's LitePalApplication: keeps the application Context LitePal opens its database with.
package org.litepal;

import android.content.Context;

public class LitePalApplication {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The Context given to initialize (used by org.litepal.crud.DataSupport).
     */
    public static Context getContext() {
        return sContext;
    }
}
