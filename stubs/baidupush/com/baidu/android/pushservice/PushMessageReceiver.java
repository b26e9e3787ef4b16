// Stand-in for Baidu Push's PushMessageReceiver: the app's push receiver extends it and is called back
// on onBind by PushManager.startWork; the push service's other callbacks are not stood in for.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /** The push service sends nothing here: its one callback, onBind, comes from PushManager. */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);
}
