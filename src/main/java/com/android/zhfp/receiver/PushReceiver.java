package com.android.zhfp.receiver;

import android.content.Context;

import com.android.hjx.rxjava.utils.SPUtil;
import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 百度推送接收器（IndexActivity启动时PushManager.startWork绑定）：绑定成功后把channelId和userId存入push_info，
 * 登录和爱心帮扶从那里取（没有时为"00000"）。
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        if (errorCode == 0) {
            SPUtil.put(context, "push_info", "channelId", channelId);
            SPUtil.put(context, "push_info", "userId", userId);
        }
    }
}
