/*
 * Sends paged message-list queries built from the same parameters. postShareInfoList uses the
 * plain list call, and geneItems uses the overload with an extra 3000L argument. In both cases
 * pubCommon is chosen beforehand by common() or test().
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮件
 */
public class MessageListPresenter extends BaseRxDataPresenter {

	public MessageListPresenter(Context ctx, BaseDataView baseDataView) {
		super(ctx, baseDataView);
	}

	/**
	 * Installs the production model and returns this for chaining; test() does the same with the
	 * test model.
	 */
	@Override
	public MessageListPresenter common() {
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public MessageListPresenter test() {
		pubCommon = new PubCommonTestImpl();
		return this;
	}

	public void postShareInfoList(String comId, String ur, String in_search_key, String liststate, String time,
			int current, int pageRecord, String rxKey) {
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("COM_ID", comId);
		// The department filter is always sent empty.
		resMap.put("DEP_ID", "");
		resMap.put("USER_ID", ur);
		resMap.put("INFOTITLE", in_search_key);// 搜索
		resMap.put("LISTSTATE", liststate);
		resMap.put("LASTCREATTIME", time);
		// Page number and size travel as strings, so current 2 and pageRecord 20 become "2" and
		// "20".
		resMap.put("QPAGENO", "" + current);
		resMap.put("QPAGERECORDNUM", "" + pageRecord);
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "proc_getmessage_list_client");
		resMap.put("rxKey", rxKey);
		super.doPubDataList(resMap);
	}

	/**
	 * Fills the same keys and values as postShareInfoList, only in a different insertion order,
	 * which a HashMap does not keep anyway.
	 */
	public void geneItems(String comId, String ur, String in_search_key, String liststate, String time, int current,
			int pageRecord, String rxKey) {
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("COM_ID", comId);
		resMap.put("DEP_ID", "");
		resMap.put("USER_ID", ur);
		resMap.put("INFOTITLE", in_search_key);// 搜索
		resMap.put("LISTSTATE", liststate);
		resMap.put("QPAGENO", "" + current);
		resMap.put("QPAGERECORDNUM", "" + pageRecord);
		resMap.put("LASTCREATTIME", time);
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "proc_getmessage_list_client");
		resMap.put("rxKey", rxKey);
		super.doPubDataList(resMap, 3000L);
	}

}
