package com.android.hjx.locamap.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.hjx.locamap.bean.AMapLocationEvent;
import com.android.hjx.locamap.presenter.LocReceiverPresenter;
import com.android.hjx.locamap.presenter.UploadAutoLocinfoPresenter;
import com.android.hjx.locamap.presenter.UploadLocinfoPresenter;
import com.android.hjx.locamap.view.LocReceiverView;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.util.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * 定时定位广播（IndexActivity的闹钟发出 com.android.jacg.service.LOC_RECEVIER）：
 * 已登录用户开了自动定位（sql_get_autoserno_list有记录）时取一次定位，
 * 由UploadLocinfoPresenter上报位置，再由UploadAutoLocinfoPresenter解析地址后存入定位流水。
 */
public class LocReceiver extends BroadcastReceiver implements LocReceiverView {

    final String TAG = LocReceiver.class.getSimpleName();
    Context context;
    String userId;

    @Override
    public void onReceive(Context context, Intent intent) {
        UserInfo user = new DatabaseHelper(context).getUserInfo();
        // 未登录不定位
        if (user == null) {
            return;
        }
        this.context = context.getApplicationContext();
        this.userId = user.getUserId();
        LocReceiverPresenter locReceiverPresenter = new LocReceiverPresenter();
        locReceiverPresenter.addListener(this);
        locReceiverPresenter.getAutoLocInfo(userId);
    }

    @Override
    public void getAutoLocInfo(List<Map<String, Object>> list) {
        // 查询失败或没有自动定位流水时不定位
        if (list == null || list.isEmpty()) {
            Log.i(TAG, "no auto location for " + userId);
            return;
        }
        // 定位客户端在主线程上建立和启动
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().register(LocReceiver.this);
                new UploadLocinfoPresenter(context).startLocation();
            }
        });
    }

    /**
     * 只处理取到的第一个定位结果，坐标为WGS-84
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiveAMapLocationEvent(AMapLocationEvent event) {
        EventBus.getDefault().unregister(this);
        if (event.getCode() == 0) {
            new UploadAutoLocinfoPresenter().uploadLocInfos(event.getaMapLocation().getLatitude(),
                    event.getaMapLocation().getLongitude(), userId);
        } else {
            Log.i(TAG, event.getDesc());
        }
    }
}
