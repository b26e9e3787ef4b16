/*
 * Sends a single stored-procedure request for county-level poverty information through the
 * inherited doPubData, after common() or test() has picked the PubCommon implementation.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class PinKunXianPresenter extends BaseRxDataPresenter {

    public PinKunXianPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public PinKunXianPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public PinKunXianPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    public void initData(String rxKey) {
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("sqlType", "proc");
        // The year is fixed in code rather than taken from a parameter, so every call to initData
        // queries the same year.
        resMap.put("year", "2016");
        resMap.put("sqlKey", "FP_POOR_GENERAL.QUERY_INFO_POOR_COUNTRY");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }
}
