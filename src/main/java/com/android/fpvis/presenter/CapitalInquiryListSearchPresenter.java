/*
 * Fetches the search option list from the GET_SEARCH_LIST procedure through the inherited
 * doPubData, with no filter parameters besides rxKey. common() or test() sets the pubCommon
 * implementation and returns this.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class CapitalInquiryListSearchPresenter extends BaseRxDataPresenter {
    Context ctx;

    public CapitalInquiryListSearchPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
        this.ctx = ctx;
    }

    @Override
    public CapitalInquiryListSearchPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public CapitalInquiryListSearchPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * The map holds only sqlType, sqlKey and rxKey, so repeated calls send identical requests
     * apart from the rxKey given.
     */
    public void getsearchData(String rxKey){
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "ANDROID_CUSTOM_VERSION_CLIENT.GET_SEARCH_LIST");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }


}
