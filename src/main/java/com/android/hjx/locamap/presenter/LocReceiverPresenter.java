/*
 * Loads a user's list of records through CommonModel on a background thread and hands the result
 * to a registered LocReceiverView. addListener must run before getAutoLocInfo, because the
 * callbacks call the stored view directly.
 */
package com.android.hjx.locamap.presenter;

import com.android.hjx.locamap.model.CommonModel;
import com.android.hjx.locamap.model.impl.CommonModelPublicImpl;
import com.android.hjx.locamap.view.LocReceiverView;
import com.lorroza.cus.client.pub.entity.PubDataList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocReceiverPresenter {

	public void test(){
		
	}
	
	LocReceiverView locReceiverView;
	CommonModel commonModel = new CommonModelPublicImpl();

	public void addListener(LocReceiverView locReceiverView) {
		this.locReceiverView = locReceiverView;
		
	}

	/**
	 * Runs the lookup for userId once on an io thread. A result code other than "00", or any
	 * error, reaches the view as null. The view is called on a fresh thread rather than the
	 * Android main thread, so it must switch threads itself before touching widgets.
	 */
	public void getAutoLocInfo(final String userId) {
		Func1<String, List<Map<String, Object>>> dataAction = new Func1<String, List<Map<String, Object>>>() {

			@Override
			public List<Map<String, Object>> call(String t) {
				Map<String, Object> resMap = new HashMap<>();
				resMap.put("Q_USER_ID", userId);
				resMap.put("sqlType", "sql");
				resMap.put("sqlKey", "sql_get_autoserno_list");
				PubDataList list = commonModel.loadDataList(resMap);
				if("00".equals(list.getCode())){
					return list.getData();
				}
				return null;
			}
		};
		Observable.just("").subscribeOn(Schedulers.io()).
				map(dataAction).
				observeOn(Schedulers.newThread()).
				subscribe(new Action1<List<Map<String,Object>>>() {

					@Override
					public void call(List<Map<String, Object>> t) {
						locReceiverView.getAutoLocInfo(t);
					}
				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable e) {
						locReceiverView.getAutoLocInfo(null);
					}
				});

	}
}
