/*
 * Requests one page of in-village sign-in records filtered by state, through the
 * ANDROID_CLIENT_PKS.IN_VILLAGE_LIST procedure and the inherited doPubData. common() or test()
 * sets the PubCommon implementation first and returns this.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class SignInHistoryPresenter extends BaseRxDataPresenter {

    public SignInHistoryPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public SignInHistoryPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public SignInHistoryPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    public void signInHistory(final String qState, final int qpageNo, final int qPageRecordNum, final String rxKey) {
        // Paging numbers are sent as strings built by concatenation, so page 2 with 20 rows
        // becomes QPAGENO "2" and QPAGERECORDNUM "20".
        Map<String, Object> resMap = new HashMap();
        resMap.put("Q_STATE", qState);
        resMap.put("QPAGENO", "" + qpageNo);
        resMap.put("QPAGERECORDNUM", "" + qPageRecordNum);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "ANDROID_CLIENT_PKS.IN_VILLAGE_LIST");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }
}
