// Stand-in for Baidu Push's PushManager: startWork only logs the request; no push service is bound.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "startWork: package=" + context.getPackageName() + ", loginType=" + loginType + ", apiKey=" + apiKey);
    }
}
