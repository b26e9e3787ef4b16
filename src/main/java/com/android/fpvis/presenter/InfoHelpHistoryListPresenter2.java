/*
 * Runs the same paged help-info history query as InfoHelpHistoryListPresenter, but against the
 * sql_infohelp_historylist_client2 key. searchData sends the request through the inherited
 * doPubDataList, while geneItems builds an identical map and also passes 3000L. common() or test()
 * sets pubCommon beforehand.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class InfoHelpHistoryListPresenter2 extends BaseRxDataPresenter
{
	public InfoHelpHistoryListPresenter2(Context ctx, BaseDataView baseDataView)
	{
		super(ctx, baseDataView);
	}

	@Override
	public InfoHelpHistoryListPresenter2 common()
	{
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public InfoHelpHistoryListPresenter2 test()
	{
		pubCommon = new PubCommonTestImpl();
		return this;
	}

	public void searchData(String key, String startTime, String endTime, int current, String rxKey)
	{
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("key", key);
		resMap.put("in_start_time", startTime);
		resMap.put("in_end_time", endTime);
		resMap.put("sqlType", "sql");
		resMap.put("sqlKey", "sql_infohelp_historylist_client2");
		
		// Page number and size go in a nested "page" map as strings, and the size is fixed at 8.
		// For example, current = 1 yields currentPage "1" with pageRecordCount "8".
		Map<String, Object> resMap1 = new HashMap<>();
		resMap1.put("currentPage", "" + current);
		resMap1.put("pageRecordCount", "8");
		resMap.put("page", resMap1);
		resMap.put("rxKey", rxKey);
		super.doPubDataList(resMap);
	}

	/**
	 * Filter, key and paging match searchData exactly, so switching a caller between the two
	 * changes only the base call.
	 */
	public void geneItems(String key, String startTime, String endTime, int current, String rxKey)
	{
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("key", key);
		resMap.put("in_start_time", startTime);
		resMap.put("in_end_time", endTime);
		resMap.put("sqlType", "sql");
		resMap.put("sqlKey", "sql_infohelp_historylist_client2");
		
		Map<String, Object> resMap1 = new HashMap<>();
		resMap1.put("currentPage", "" + current);
		resMap1.put("pageRecordCount", "8");
		resMap.put("page", resMap1);
		resMap.put("rxKey", rxKey);
		super.doPubDataList(resMap, 3000L);
	}
}
