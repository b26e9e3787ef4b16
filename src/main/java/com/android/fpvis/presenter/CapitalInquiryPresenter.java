/*
 * Requests one family's grant detail for a year by calling the GET_FAMILY_GRANT_DETAIL procedure
 * through the inherited doPubData. common() or test() picks the pubCommon implementation and
 * returns this for chaining.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class CapitalInquiryPresenter extends BaseRxDataPresenter {
    Context ctx;

    public CapitalInquiryPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
        this.ctx = ctx;
    }

    @Override
    public CapitalInquiryPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public CapitalInquiryPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * ID_NO is sent under the QID_NO key and QYEAR is sent unchanged. Neither is checked for null
     * or empty here, so the procedure receives whatever the caller passes.
     */
    public void getFamilyGrantDetail(String ID_NO, String QYEAR, String rxKey) {
        Map<String, Object> resMap1 = new HashMap<>();
        resMap1.put("QID_NO",ID_NO);
        resMap1.put("QYEAR",QYEAR);
        resMap1.put("sqlType", "proc");
        resMap1.put("sqlKey", "ANDROID_CUSTOM_VERSION_CLIENT.GET_FAMILY_GRANT_DETAIL");
        resMap1.put("rxKey", rxKey);
        super.doPubData(resMap1);
    }
}
