/*
 * Fetches the assistance records for one family through the proc_helping_members procedure via the
 * inherited doPubDataList. common() or test() picks the PubCommon implementation and returns this
 * for chaining.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ResponseListPresenter extends BaseRxDataPresenter {

    public ResponseListPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public ResponseListPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public ResponseListPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * 获取 帮扶信息
     * @param id
     * @param rxKey
     */
	public void initData(String id, String rxKey) {
		// The family id goes in as QFAMILYID, and the caller's rxKey is placed in the same map as
		// the query.
		Map<String, Object> resMap =  new HashMap<String, Object>();
		resMap.put("QFAMILYID", id);
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "proc_helping_members");
		resMap.put("rxKey", rxKey);
		super.doPubDataList(resMap);
	}

}
