/*
 * Requests the member list of one family for a given year by calling the proc_poor_family_members
 * procedure through the inherited doPubDataList, the list variant of the request call. common() or
 * test() sets pubCommon and returns this.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class FamilyMemberPresenter extends BaseRxDataPresenter {
    public FamilyMemberPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public FamilyMemberPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public FamilyMemberPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    public void initData(String qyear,String id, String rxKey) {
        Map<String,Object> resMap=new HashMap<>();
        // qyear and id are sent as QYEAR and QFAMILYID unchanged, with no null check.
        resMap.put("QYEAR",qyear);
        resMap.put("QFAMILYID",id);
        resMap.put("sqlType","proc");
        resMap.put("sqlKey","proc_poor_family_members");
        resMap.put("rxKey",rxKey);
        super.doPubDataList(resMap);
    }
}
