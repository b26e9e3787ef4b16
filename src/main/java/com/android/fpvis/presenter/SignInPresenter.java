/*
 * Submits an in-village sign-in, made up of a reason, coordinates and an address, through the
 * ANDROID_CLIENT_PKS.IN_VILLAGE_SIGN procedure and the inherited doPubData. common() or test()
 * must choose the PubCommon implementation first.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class SignInPresenter extends BaseRxDataPresenter {

    public SignInPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public SignInPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public SignInPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    public void signIn(String qReason, String qLat, String qLng, String qAddr, String rxKey) {
        // Latitude, longitude and address are passed as the caller's strings with no parsing or
        // checks.
        Map<String, Object> resMap = new HashMap();
        resMap.put("Q_REASON", qReason);
        resMap.put("Q_LAT", qLat);
        resMap.put("Q_LNG", qLng);
        resMap.put("Q_ADDR", qAddr);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "ANDROID_CLIENT_PKS.IN_VILLAGE_SIGN");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }
}
