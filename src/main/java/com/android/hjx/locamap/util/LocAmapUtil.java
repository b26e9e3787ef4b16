/*
 * Wraps one shared AMap location client and posts every fix it delivers as an AMapLocationEvent on
 * the default EventBus. initLocation creates or returns the shared instance, and the startLocation
 * variants set options and request fixes. destoryLocation releases the client and clears the
 * shared instance, so the next initLocation builds a new one.
 */
package com.android.hjx.locamap.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.android.hjx.locamap.bean.AMapLocationEvent;
import com.lorroza.cus.client.pub.util.Log;

import org.greenrobot.eventbus.EventBus;

public class LocAmapUtil {

	AMapLocationClient locationClient = null;
	final String TAG = LocAmapUtil.class.getSimpleName();

	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			Log.i(TAG, "AMapLocationListener onLocationChanged");
			if (amapLocation != null) {
				// A null result is still posted, as code 1 with a retry message, so subscribers
				// get an event for each callback.
				EventBus.getDefault().post(new AMapLocationEvent(amapLocation));
			} else {
				EventBus.getDefault()
						.post(new AMapLocationEvent(1, "高德单次定位为空，请重试！"));
			}
		}
	};

	private LocAmapUtil(Context context) {
		// 初始化定位
		locationClient = new AMapLocationClient(context);
		// 设置定位回调监听
		locationClient.setLocationListener(locationListener);
	}

	static LocAmapUtil locAmapUtil;

	/**
	 * Only the first caller's context builds the client; later contexts are ignored until
	 * destoryLocation clears the instance.
	 */
	public static LocAmapUtil initLocation(Context context) {
		if (locAmapUtil == null) {
			synchronized (LocAmapUtil.class) {
				if (locAmapUtil == null) {
					locAmapUtil = new LocAmapUtil(context);
				}
			}
		}
		return locAmapUtil;
	}

	public void destoryLocation() {
		if (null != locationClient) {
			/**
			 * 如果AMapLocationClient是在当前Activity实例化的，
			 * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
			 */
			locationClient.onDestroy();
			// After this, start and stop calls on this object would reach a null client, so
			// callers must get a new instance through initLocation.
			locationClient = null;
		}
		if (locAmapUtil != null) {
			synchronized (LocAmapUtil.class) {
				locAmapUtil = null;
			}
		}
	}

	public void startLocation() {
		locationClient.setLocationOption(getDefaultOption());
		locationClient.startLocation();
	}

	// 开始定位
	public void startLocation(String locMode, long minTime) {
		AMapLocationClientOption option = getDefaultOption();
		// A null or empty mode keeps the default high-accuracy mode. "low" and "gps" are matched
		// case-insensitively.
		if (!TextUtils.isEmpty(locMode)) {
			if ("low".equalsIgnoreCase(locMode)) {
				option.setLocationMode(AMapLocationMode.Battery_Saving);
			} else if ("gps".equalsIgnoreCase(locMode)) {
				option.setLocationMode(AMapLocationMode.Device_Sensors);
			} else {
				option.setGpsFirst(true);
				// 其他模式选择高精度模式
				option.setLocationMode(AMapLocationMode.Hight_Accuracy);
			}
		}
		Log.i(TAG, "minTime = "+minTime);
		// Below 900 ms a single fix is taken; for example, minTime 60000 gives continuous fixes
		// every 60 s.
		if(minTime < 900){
			option.setOnceLocation(true);
		}else{
			option.setOnceLocation(false);
			option.setInterval(minTime);
		}
		
		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(option);
		// 启动定位
		locationClient.startLocation();
	}

	// 停止定位
	public void stopLocation() {
		locationClient.stopLocation();
	}

	AMapLocationClientOption getDefaultOption() {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		mOption.setGpsFirst(false);

		mOption.setHttpTimeOut(30000);
		mOption.setInterval(2000);
		mOption.setNeedAddress(true);
		mOption.setOnceLocation(true);
		mOption.setLocationCacheEnable(false);
		// This call replaces the 2000 ms set above, so the default interval is 900 ms, and with
		// once-location on only a single fix is requested.
		mOption.setInterval(900);
		mOption.setMockEnable(false);
		mOption.setWifiActiveScan(true);
		mOption.setKillProcess(true);
		return mOption;
	}

}
