/*
 * Submits a new help entry. addLoveHelp copies its six field arguments into a map under
 * v_-prefixed names, adds rxKey, tags the map as a proc call keyed add_Love_Help and passes it to
 * the inherited doPubData. Call common() or test() first to pick the pubCommon implementation;
 * each returns this for chaining.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class AssignPersonAddPresenter extends BaseRxDataPresenter {

    public AssignPersonAddPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public AssignPersonAddPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public AssignPersonAddPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    public void addLoveHelp(String comtentType, String helpName, String helpContent, String relName, String relTel, String price, String rxKey) {
        Map<String, Object> resMap = new HashMap<String, Object>();
        // Argument names differ from the keys: helpName goes to v_commodity_name, helpContent to
        // v_remark, and relName and relTel to the contact fields. price is passed on as an
        // unchanged string.
        resMap.put("v_comtent_type", comtentType);
        resMap.put("v_commodity_name", helpName);
        resMap.put("v_remark", helpContent);
        resMap.put("v_price", price);
        resMap.put("v_contact_name", relName);
        resMap.put("v_contact_telephone", relTel);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "add_Love_Help");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }

}
