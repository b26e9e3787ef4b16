/*
 * Requests the list of support measures a family receives in a given year. common() and test() set
 * the inherited pubCommon field and return this for chaining.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class PoorFamilyScPresenter extends BaseRxDataPresenter {

    public PoorFamilyScPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public PoorFamilyScPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public PoorFamilyScPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    public void initData(String qyear, String id, String rxKey) {
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("QYEAR", qyear);
        resMap.put("QFAMILYID", id);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_enjoy_list");
        resMap.put("rxKey", rxKey);
        // Uses doPubDataList rather than doPubData, so results arrive through the inherited
        // list-handling path.
        super.doPubDataList(resMap);
    }


}
