/*
 * Sends the "poor_data_count_next" procedure with a region filter through doPubData, using the
 * model that common() or test() put into pubCommon.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class NewStaticAnalysisPkhNextPresenter extends BaseRxDataPresenter {
	public NewStaticAnalysisPkhNextPresenter(Context ctx, BaseDataView baseDataView) {
		super(ctx, baseDataView);
	}

	/**
	 * Installs the production model and returns this, so calls can be chained.
	 */
	@Override
	public NewStaticAnalysisPkhNextPresenter common() {
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public NewStaticAnalysisPkhNextPresenter test() {
		pubCommon = new PubCommonTestImpl();
		return this;
	}

	public void searchData(String region_id, String rxKey) {
		Map<String, Object> resMap = new HashMap<>();
		// region_id is passed on unchanged as "up_region"; a null id goes into the map as is.
		resMap.put("up_region", region_id);
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "FP_POOR_CLIENT_COUNT.poor_data_count_next");
		resMap.put("rxKey", rxKey);
		super.doPubData(resMap);
	}
}
