/*
 * Loads the data for the admin work-log screen. mergeInitTask sends two list requests together
 * through the inherited mergeGenericParadigm: one for areas and one for year attributes.
 * getInfoHistoryAdminList fetches one page of logs through doPubData, and common() or test()
 * chooses the pubCommon implementation.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.utils.ActionEnum;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class InfoHistoryAdminPresenter extends BaseRxDataPresenter
{
	Context	ctx;

	public InfoHistoryAdminPresenter(Context ctx, BaseDataView baseDataView)
	{
		super(ctx, baseDataView);
		this.ctx = ctx;
	}

	@Override
	public InfoHistoryAdminPresenter common()
	{
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public InfoHistoryAdminPresenter test()
	{
		pubCommon = new PubCommonTestImpl();
		return this;
	}

	public void mergeInitTask(String rxKey1, String rxKey2)
	{
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("sqlType", "sql");
		req.put("sqlKey", "sql_get_com_area");

		Map<String, Object> req2 = new HashMap<String, Object>();
		req2.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR_CL");
		req2.put("sqlType", "sql");
		req2.put("sqlKey", "sql_get_attr_info");

		// Each map carries its own rxKey from the caller and the LOAD_DATA_LIST action, alongside
		// its query parameters.
		req.put("rxKey", rxKey1);
		req.put("rxAction", ActionEnum.LOAD_DATA_LIST);

		req2.put("rxKey", rxKey2);
		req2.put("rxAction", ActionEnum.LOAD_DATA_LIST);

		super.mergeGenericParadigm(req, req2);
	}

	// 工作动态administrator列表
	public void getInfoHistoryAdminList(String qYear, String qKey, String qRegionId, int qPageNo, int qPageRecordNum, String rxKey)
	{
		Map<String, Object> resMap = new HashMap<String, Object>();
		resMap.put("sqlType", "proc");
		resMap.put("Q_YEAR", qYear);
		resMap.put("Q_KEY", qKey);
		resMap.put("Q_REGION_ID", qRegionId);
		// Page number and page size go out as strings, so qPageNo 2 and qPageRecordNum 10 become
		// "2" and "10".
		resMap.put("Q_PAGENO", qPageNo + "");
		resMap.put("Q_PAGERECORDNUM", qPageRecordNum + "");
		resMap.put("sqlKey", "FP_POWER_CLIENT_2.QUERY_ADMIN_HELPING_LOGS");
		resMap.put("rxKey", rxKey);
		super.doPubData(resMap);
	}
}
