/*
 * Uploads a help-information record (title, content, location, address and an IDS string) to the
 * proc_infohelp_upload_client procedure through the inherited doPubData. common() and test() pick
 * the live or test PubCommon model and return this for chaining.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class HelpInfoPresenter extends BaseRxDataPresenter {

    public HelpInfoPresenter(Context context, BaseDataView baseDataView) {
        super(context, baseDataView);
    }

    @Override
    public HelpInfoPresenter common() {
        // Replaces pubCommon on every call, so calling test() afterwards switches the presenter to
        // PubCommonTestImpl.
        pubCommon = new PubCommonImpl();
        return this;
    }


    @Override
    public HelpInfoPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }


    /**
     * Every argument goes into the map as given, with no null checks or conversion. Each call
     * sends one request through the plain doPubData, without the extra numeric argument.
     */
    public void uploadHelpInfo(final String in_title, final String in_content, String lng, String lat, String addr, String ids, String rxKey) {
        final Map<String, Object> resMap = new HashMap<>();
        resMap.put("in_title", in_title);
        resMap.put("in_content", in_content);
        resMap.put("lat", lng);
        resMap.put("lon", lat);
        resMap.put("addr", addr);
        resMap.put("IDS", ids);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_infohelp_upload_client");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }


}
