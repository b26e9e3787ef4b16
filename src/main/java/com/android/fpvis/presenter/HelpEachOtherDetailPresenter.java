/*
 * Fetches detail data for a paired-assistance member through two FP_POWER_CLIENT procedures,
 * building each request map and handing it to the inherited doPubData. common() and test() set the
 * inherited pubCommon to the live or test model and return this.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class HelpEachOtherDetailPresenter extends BaseRxDataPresenter {

    public HelpEachOtherDetailPresenter(Context context, BaseDataView baseDataView) {
        super(context, baseDataView);
    }


    @Override
    public HelpEachOtherDetailPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }


    @Override
    public HelpEachOtherDetailPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }


    /**
     * Pages one user's family detail for a given year; pageNo and pageRecordNum are sent as
     * strings.
     */
    public void getDataInfos(final String userId, final String qyear, int pageNo, int pageRecordNum, String rxKey) {
        final Map<String, Object> req = new HashMap<>();
        req.put("QUSERID", userId);
        req.put("QYEAR", qyear);
        req.put("QPAGENO", "" + pageNo);
        req.put("QPAGERECORDNUM", "" + pageRecordNum);
        req.put("sqlType", "proc");
        req.put("sqlKey", "FP_POWER_CLIENT.FP_MEMBER_FAMILY_DETAIL");
        req.put("rxKey", rxKey);
        // Only rxKey "init" takes the plain doPubData; every other key, including null, takes the
        // overload with 2000L.
        if ("init".equals(rxKey)) {
            super.doPubData(req);
        } else {
            super.doPubData(req, 2000L);
        }
    }

    /**
     * Loads one family by id and year with no paging, and always through the plain doPubData
     * whatever rxKey is.
     */
    public void getSingleFamily(final String familyId, final String qyear, String rxKey) {
        final Map<String, Object> req = new HashMap<>();
        req.put("QFAMILYID", familyId);
        req.put("QYEAR", qyear);
        req.put("sqlType", "proc");
        req.put("sqlKey", "FP_POWER_CLIENT.FP_SINGLE_POOR_FAMILY");
        req.put("rxKey", rxKey);
        super.doPubData(req);
    }

}
