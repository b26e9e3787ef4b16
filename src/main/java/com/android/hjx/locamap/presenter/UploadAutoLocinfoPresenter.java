/*
 * Uploads one position fix with a text description to the server as a stored-procedure call.
 * uploadLocInfos first asks OverlayModel, on an io thread, for a place description of the raw
 * coordinates. Then, on another io thread, it converts the coordinates with PositionUtil, builds
 * the parameter map and sends it through CommonModel. Nothing is returned to the caller; the
 * outcome is only logged.
 */
package com.android.hjx.locamap.presenter;

import android.util.Log;

import com.android.hjx.locamap.bean.Gps;
import com.android.hjx.locamap.model.CommonModel;
import com.android.hjx.locamap.model.OverlayModel;
import com.android.hjx.locamap.model.impl.CommonModelPublicImpl;
import com.android.hjx.locamap.model.impl.OverlayModelImpl;
import com.android.hjx.locamap.util.JsonUtil;
import com.android.hjx.locamap.util.PositionUtil;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.util.DateStr;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadAutoLocinfoPresenter {

	final String TAG = UploadAutoLocinfoPresenter.class.getSimpleName();
	/**
	 * Coordinate type name passed with every description lookup, alongside the unconverted input
	 * coordinates.
	 */
	String coortype = "wgs84";
	CommonModel commonModel =  new CommonModelPublicImpl();
	OverlayModel overlayModel = new OverlayModelImpl();
	
	
	public void uploadLocInfos(final double latitude, final double longitude, final String userId) {
		System.out.println(">>>>>uploadLocInfos"+latitude+" "+longitude+" "+userId);
		Func1<String, String> dataFunc = new Func1<String, String>() {

			@Override
			public String call(String t) {
				String addr = overlayModel.getLocDesc(latitude, longitude, coortype);
				return addr;
			}
		};
		Observable.just("").subscribeOn(Schedulers.io()).
			map(dataFunc).
			observeOn(Schedulers.io()).
			subscribe(new Action1<String>() {

				@Override
				public void call(String locDesc) {
					// The stored latitude and longitude come from the converted point, while the
					// description was looked up from the input as given.
					Gps gps = PositionUtil.gps84_To_Gcj02(latitude, longitude);
					Map<String, Object> insertMap = new HashMap<>();
					insertMap.put("sqlKey", "JACG_FC_PKS.ADD_LOCATION_SERNO");
					insertMap.put("Q_TERMINAL_CODE", userId);
					insertMap.put("Q_LATITUDE", gps.getWgLat());
					insertMap.put("Q_LONGITUDE", gps.getWgLon());
					insertMap.put("Q_LOC_DESC", locDesc);
					insertMap.put("Q_BUSSNESS_TYPE", "B17");
					insertMap.put("Q_LOCATION_TIME", DateStr.yyyyMMddHHmmssStr());
					insertMap.put("sqlType", "proc");
					System.out.println(">>>"+JsonUtil.objectToJson(insertMap));
					PubData pubData = commonModel.loadData(insertMap);
					Log.i(TAG, "UploadLocinfoPresenter pubData >>> "+pubData.getCode());
				}
			}, new Action1<Throwable>() {

				@Override
				public void call(Throwable throwable) {
					// A failure in the description lookup ends here, so no upload is attempted for
					// that fix.
					Log.e(TAG, "uploadLocInfos failed", throwable);
				}
			});
	}

}
