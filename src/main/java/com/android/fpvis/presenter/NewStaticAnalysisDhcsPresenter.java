/*
 * Runs the "poor_data_csdh_count" procedure with no filter besides rxKey and delivers one result
 * via doPubData, on the model picked by common() or test().
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class NewStaticAnalysisDhcsPresenter extends BaseRxDataPresenter{
	public NewStaticAnalysisDhcsPresenter(Context ctx, BaseDataView baseDataView) {
		super(ctx, baseDataView);
	}

	/**
	 * Production model; test() swaps in the test model, and both return this so they can follow
	 * the constructor.
	 */
	@Override
	public NewStaticAnalysisDhcsPresenter common() {
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public NewStaticAnalysisDhcsPresenter test() {
		pubCommon = new PubCommonTestImpl();
		return this;
	}
	public void searchData(String rxKey) {
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "FP_POOR_CLIENT_COUNT.poor_data_csdh_count");
		resMap.put("rxKey", rxKey);
		super.doPubData(resMap);
	}
}
