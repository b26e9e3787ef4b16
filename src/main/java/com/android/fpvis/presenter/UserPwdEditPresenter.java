/*
 * Sends a password change request through the shared data presenter. The request is a
 * stored-procedure call keyed by the caller's rxKey, and common or test picks the real or test
 * data source beforehand.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class UserPwdEditPresenter extends BaseRxDataPresenter {
    public UserPwdEditPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    /**
     * Chooses the live data source and returns this so calls can be chained.
     */
    @Override
    public UserPwdEditPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    /**
     * Chooses the test data source, so a later updatePwd goes through it.
     */
    @Override
    public UserPwdEditPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * Both passwords go into the request map as given, under the procedure's parameter names.
     */
    public void updatePwd(String telphone,String oldpwd,String newpwd,String key){
        Map<String,Object> resMap=new HashMap<String,Object>();
        resMap.put("terinalCode",telphone);
        resMap.put("oldpassword",oldpwd);
        resMap.put("newpassword",newpwd);
        resMap.put("sqlType","proc");
        resMap.put("sqlKey","proc_update_password_client");
        // The rxKey is passed through so the base presenter can tag the response with it.
        resMap.put("rxKey",key);
        super.doPubData(resMap);
    }
}
