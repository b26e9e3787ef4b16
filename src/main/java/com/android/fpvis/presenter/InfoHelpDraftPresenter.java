/*
 * Sends a draft help-info entry as a stored-procedure request through the inherited doPubData. The
 * entry carries its title and text, a position, an address and an IDS value. common() or test()
 * picks the pubCommon implementation first.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class InfoHelpDraftPresenter extends BaseRxDataPresenter
{
	public InfoHelpDraftPresenter(Context ctx, BaseDataView baseDataView)
	{
		super(ctx, baseDataView);
	}

	/**
	 * Both common() and test() return the concrete type, so a chain such as
	 * common().uploadHelpInfo(...) compiles without a cast.
	 */
	@Override
	public InfoHelpDraftPresenter common()
	{
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public InfoHelpDraftPresenter test()
	{
		pubCommon = new PubCommonTestImpl();
		return this;
	}

	public void uploadHelpInfo(String title, String content, String lng, String lat, String addr, String ids, String rxKey)
	{
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("in_title", title);
		resMap.put("in_content", content);
		resMap.put("lat", lng);
		resMap.put("lon", lat);
		resMap.put("addr", addr);
		resMap.put("IDS", ids);
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "proc_infohelp_upload_client");
		resMap.put("rxKey", rxKey);
		super.doPubData(resMap);
	}
}
