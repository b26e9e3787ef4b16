/*
 * Looks up a list for a search key through the inherited doPubDataList. A type flag chooses
 * between a person query and a region query.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class InfoHelpPerChsPresenter extends BaseRxDataPresenter
{
	public InfoHelpPerChsPresenter(Context ctx, BaseDataView baseDataView)
	{
		super(ctx, baseDataView);
	}

	@Override
	public InfoHelpPerChsPresenter common()
	{
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public InfoHelpPerChsPresenter test()
	{
		pubCommon = new PubCommonTestImpl();
		return this;
	}

	public void getsearchlist(String in_type, String key, String rxKey)
	{
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("sqlType", "sql");
		// Only the exact string "0" selects the person list; any other value, including null,
		// falls through to the region list.
		if("0".equals(in_type)){
			resMap.put("sqlKey", "sql_fp_person_list");
		}else{
			resMap.put("sqlKey", "sql_get_help_region_list");
		}
		resMap.put("key", key);
		resMap.put("rxKey", rxKey);
		super.doPubDataList(resMap);
	}

}
