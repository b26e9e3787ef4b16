/*
 * Uploads the device position reported by the shared LocAmapUtil to a named server interface. The
 * constructor registers with EventBus, reads the stored user and obtains the LocAmapUtil instance.
 * startLocation then requests a fix, whose result arrives as an AMapLocationEvent in
 * receiveAMapLocationEvent. That handler copies the position into fields, sends it on an io thread
 * and unregisters, so each instance handles only the first event it receives.
 */
package com.android.hjx.locamap.presenter;

import android.content.Context;
import android.util.Log;

import com.android.hjx.locamap.bean.AMapLocationEvent;
import com.android.hjx.locamap.model.CommonModel;
import com.android.hjx.locamap.model.OverlayModel;
import com.android.hjx.locamap.model.impl.CommonModelPublicImpl;
import com.android.hjx.locamap.model.impl.OverlayModelImpl;
import com.android.hjx.locamap.util.LocAmapUtil;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.util.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadLocinfoPresenter {

	final String TAG = UploadLocinfoPresenter.class.getSimpleName();
	String coortype = "wgs84";
	OverlayModel overlayModel;
	CommonModel commonModel;
	String addr;
	double latitude, longitude;
	DatabaseHelper db;
	UserInfo user;
	LocAmapUtil loc;

	public UploadLocinfoPresenter(Context context) {
		Log.i(TAG, "UploadLocinfoPresenter init");
		EventBus.getDefault().register(this);
		overlayModel = new OverlayModelImpl();
		commonModel = new CommonModelPublicImpl();
		db = new DatabaseHelper(context);
		// The user is read once here, and every upload uses this snapshot's user id.
		user = db.getUserInfo();
		loc = LocAmapUtil.initLocation(context);
	}
	
	public void startLocation(){
		loc.startLocation();
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void receiveAMapLocationEvent(AMapLocationEvent aMapLocationEvent) {
		Log.i(TAG,
				"UploadLocinfoPresenter receive >>> "+aMapLocationEvent.getCode());
		// Code 0 means a valid fix. Any other code stores the error code and text, joined by a
		// semicolon, in addr and zeroes the coordinates, so the upload that follows sends 0, 0.
		if (aMapLocationEvent.getCode() == 0) {
			addr = aMapLocationEvent.getaMapLocation().getAddress();
			latitude = aMapLocationEvent.getaMapLocation().getLatitude();
			longitude = aMapLocationEvent.getaMapLocation().getLongitude();
		}else{
			addr = aMapLocationEvent.getaMapLocation().getErrorCode()+";"+aMapLocationEvent.getaMapLocation().getErrorInfo();
			latitude = 0;
			longitude = 0;
		}
		Func1<String, String> dataFunc = new Func1<String, String>() {

			@Override
			public String call(String t) {
				return "";
			}
		};
		// The map step yields only an empty string; the chain moves the upload from the EventBus
		// background thread onto an io thread.
		Observable.just("").subscribeOn(Schedulers.io()).map(dataFunc)
				.observeOn(Schedulers.io()).subscribe(new Action1<String>() {

					@Override
					public void call(String locDesc) {
						Map<String, Object> resMap = new HashMap<>();
						Map<String, Object> interfaceConfigMap = new HashMap<>();
						interfaceConfigMap.put("interfaceName",
								"handleUploadLocinfo");
						interfaceConfigMap.put("USER_ID_STR", user.getUserId());
						interfaceConfigMap.put("LATITUDE_DOU", latitude);
						interfaceConfigMap.put("LONGITUDE_DOU", longitude);
						resMap.put("interfaceConfig", interfaceConfigMap);
						resMap.put("sqlType", "nosql");
						PubData pubData = commonModel.loadData(resMap);
						Log.i(TAG,
								"UploadLocinfoPresenter pubData >>> "+pubData.getCode());
					}
				});
		// Once unregistered, this instance ignores later location events, so a new presenter is
		// needed for another upload.
		EventBus.getDefault().unregister(this);
	}
}
