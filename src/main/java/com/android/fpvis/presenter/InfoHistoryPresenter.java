/*
 * Fetches the attachment list of one help log, keyed by the log's id, through the inherited
 * doPubDataList. common() or test() first picks the pubCommon implementation.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class InfoHistoryPresenter extends BaseRxDataPresenter
{
	Context	ctx;

	public InfoHistoryPresenter(Context ctx, BaseDataView baseDataView)
	{
		super(ctx, baseDataView);
		this.ctx = ctx;
	}

	@Override
	public InfoHistoryPresenter common()
	{
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public InfoHistoryPresenter test()
	{
		pubCommon = new PubCommonTestImpl();
		return this;
	}

	// 获取帮扶日志的附件
	public void getAttachmentList(String info_id, String rxKey)
	{
		// The log id goes under "in_id", the parameter name sent with the sql_fp_attachment_list
		// query, and rxKey rides in the same map.
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("sqlType", "sql");
		resMap.put("sqlKey", "sql_fp_attachment_list");
		resMap.put("in_id", info_id);
		resMap.put("rxKey", rxKey);
		super.doPubDataList(resMap);
	}

}
