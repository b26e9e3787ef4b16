package com.android.zhfp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.fpvis.presenter.VersionCheckingPresenter;
import com.android.fpvis.view.VersionCheckingView;

import java.util.Map;

/**
 * 后台版本检测：读取服务器的update.xml，有新版本时下载安装包，
 * 进度由VersionCheckingPresenter以VersionCheckingPercent事件发给首页。
 */
public class VersionCheckService extends Service implements VersionCheckingView {
    VersionCheckingPresenter versionCheckingPresenter;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        versionCheckingPresenter = new VersionCheckingPresenter(this).addListener(this);
        versionCheckingPresenter.getVersionCheckingResult();
        return START_NOT_STICKY;
    }

    @Override
    public void versionCheckingResult(Map<String, String> result) {
        if ("00".equals(result.get("code"))) {
            versionCheckingPresenter.getVersionCheckingPercent(result.get("url"));
        } else {
            stopSelf();
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void netWorkError() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
