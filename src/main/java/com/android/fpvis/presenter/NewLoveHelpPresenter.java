/*
 * Requests pages of the "get_love_help_list" SQL query, tagged with the device's push channel id
 * read from stored preferences. initListView passes the map to the plain list call. geneItems uses
 * the 3000L overload and also sends its type string.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class NewLoveHelpPresenter extends BaseRxDataPresenter {
	/**
	 * Kept so each request can read the "push_info" preferences through SPUtil.
	 */
	Context ctx;

	public NewLoveHelpPresenter(Context ctx, BaseDataView baseDataView) {
		super(ctx, baseDataView);
		this.ctx = ctx;
	}

	@Override
	public NewLoveHelpPresenter common() {
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public NewLoveHelpPresenter test() {
		pubCommon = new PubCommonTestImpl();
		return this;
	}

	public void initListView(String in_type, int current, int pageRecord, String rxKey) {
		// Falls back to "00000" when no channel id has been stored.
		String pushChannelId = (String) SPUtil.get(ctx, "push_info", "channelId", "00000");
		String userId = (String) SPUtil.get(ctx, "push_info", "userId", "00000");
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("in_type", in_type);
		resMap.put("in_device_name", pushChannelId);

		resMap.put("sqlType", "sql");
		resMap.put("sqlKey", "get_love_help_list");

		// Paging is nested under "page" as a map of strings, so current 1 and pageRecord 10 give
		// currentPage "1" and pageRecordCount "10".
		Map<String, Object> datamap = new HashMap<>();
		datamap.put("currentPage", current + "");
		datamap.put("pageRecordCount", pageRecord + "");
		resMap.put("page", datamap);
		resMap.put("rxKey", rxKey);
		super.doPubDataList(resMap);
	}

	public void geneItems(String type, String in_type, int current, int pageRecord, String rxKey) {
		String pushChannelId = (String) SPUtil.get(ctx, "push_info", "channelId", "00000");
		String userId = (String) SPUtil.get(ctx, "push_info", "userId", "00000");
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("in_type", in_type);

		resMap.put("sqlType", "sql");
		resMap.put("in_device_name", pushChannelId);
		resMap.put("sqlKey", "get_love_help_list");

		Map<String, Object> datamap = new HashMap<>();
		datamap.put("currentPage", current + "");
		datamap.put("pageRecordCount", pageRecord + "");
		resMap.put("page", datamap);
		// type must not be null, because equals is called on it before it is added to the map.
		if (type.equals("onLoadMore")) {

		} else if (type.equals("onRefresh")) {
		}
		resMap.put("type", type);
		resMap.put("rxKey", rxKey);
		super.doPubDataList(resMap, 3000L);
	}


}
