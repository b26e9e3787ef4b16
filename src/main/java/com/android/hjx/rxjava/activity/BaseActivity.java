package com.android.hjx.rxjava.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Map;

import butterknife.ButterKnife;

/**
 * Activity基类：onCreate里设置getLayoutId()的布局，绑定ButterKnife，再调用init()。
 * getActivity()/getContext()返回当前（最近创建或回到前台的）Activity，供Presenter等非Activity代码使用。
 */
public abstract class BaseActivity extends Activity {

    /** 当前Activity */
    private static BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回时，当前Activity重新指向自己
        activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 布局绑定之后的初始化
     */
    protected abstract void init();

    public static BaseActivity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }

    public void Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转到cls，isFinish为true时关闭当前页面
     */
    public void startActivityByIntent(Context context, Class<?> cls, boolean isFinish) {
        startActivityByIntent(context, cls, isFinish, null);
    }

    /**
     * 跳转到cls，map中的键值作为extras传过去，isFinish为true时关闭当前页面
     */
    public void startActivityByIntent(Context context, Class<?> cls, boolean isFinish, Map<String, String> map) {
        Intent intent = new Intent(context, cls);
        putExtras(intent, map);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * 以requestCode跳转到cls并等待返回结果，map中的键值作为extras传过去，isFinish为true时关闭当前页面
     */
    public void startActivityForesultByIntent(Context context, Class<?> cls, boolean isFinish, Map<String, String> map, int requestCode) {
        Intent intent = new Intent(context, cls);
        putExtras(intent, map);
        startActivityForResult(intent, requestCode);
        if (isFinish) {
            finish();
        }
    }

    private void putExtras(Intent intent, Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
    }
}
