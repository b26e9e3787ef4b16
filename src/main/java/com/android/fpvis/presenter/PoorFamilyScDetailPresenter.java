/*
 * Requests the detail rows of one family's support measures for a given year. common() and test()
 * choose the PubCommon implementation and return this so they can be chained after construction.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class PoorFamilyScDetailPresenter extends BaseRxDataPresenter {

    public PoorFamilyScDetailPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public PoorFamilyScDetailPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public PoorFamilyScDetailPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * All three filters are passed through unchanged under Q-prefixed keys. The request goes to
     * the single-result doPubData path, whereas the matching list presenter uses doPubDataList.
     */
    public void initData(String qyear, String measures_type, String familyid, String rxKey) {
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("QYEAR", qyear);
        resMap.put("QMEASURESTYPE", measures_type);
        resMap.put("QFAMILYID", familyid);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_enjoy_detail_list");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }


}
