// Stand-in for Baidu Push's PushManager: startWork binds this install, with a channel id and a user id made
// once for it and kept, and calls back onBind of the app's receivers declared for the push action.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.security.SecureRandom;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "startWork: package=" + context.getPackageName() + ", loginType=" + loginType + ", apiKey=" + apiKey);
        SharedPreferences ids = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
        if (!ids.contains("channelId")) {
            SecureRandom random = new SecureRandom();
            ids.edit().putString("channelId", Long.toString(random.nextLong() & Long.MAX_VALUE))
                    .putString("userId", Long.toString(random.nextLong() & Long.MAX_VALUE)).commit();
        }
        Intent bind = new Intent("com.baidu.android.pushservice.action.RECEIVE").setPackage(context.getPackageName());
        for (ResolveInfo r : context.getPackageManager().queryBroadcastReceivers(bind, 0)) {
            try {
                ((PushMessageReceiver) Class.forName(r.activityInfo.name).newInstance()).onBind(context, 0, apiKey,
                        ids.getString("userId", null), ids.getString("channelId", null), Long.toString(System.currentTimeMillis()));
            } catch (ReflectiveOperationException e) {
                Log.e("PushManager", "no push receiver " + r.activityInfo.name, e);
            }
        }
    }
}
