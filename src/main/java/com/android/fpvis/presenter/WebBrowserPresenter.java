/*
 * Sends a request to increment a record's read count through the shared presenter's update path.
 * The target data source is chosen by calling common or test.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class WebBrowserPresenter extends BaseRxDataPresenter {

    public WebBrowserPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public WebBrowserPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public WebBrowserPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * Names the SQL statement by key and passes the record id as q_id, with rxKey tagging the
     * response.
     */
    public void updateReadCount(String in_id,String rxKey){
        Map<String,Object> resMap=new HashMap<String,Object>();
        resMap.put("sqlType", "sql");
        resMap.put("q_id",in_id);
        resMap.put("sqlKey","sql_fp_dynamic_brow_incre");
        resMap.put("rxKey",rxKey);
        // Uses doUpdatePubData rather than doPubData, the call the other presenters here use for
        // queries and procedures.
        super.doUpdatePubData(resMap);
    }
}
