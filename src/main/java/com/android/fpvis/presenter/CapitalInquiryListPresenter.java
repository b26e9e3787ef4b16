/*
 * Requests one page of the GET_POOR_LIST procedure's results, filtered by year, region and the
 * other Q-prefixed criteria. getData and getDataDelay build the same map. The only difference is
 * that the delay variant passes its delay argument to the two-argument doPubData overload.
 * common() or test() sets which pubCommon implementation serves the request and returns this.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class CapitalInquiryListPresenter extends BaseRxDataPresenter {
    Context ctx;

    public CapitalInquiryListPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
        this.ctx = ctx;
    }

    @Override
    public CapitalInquiryListPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public CapitalInquiryListPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    public void getData(String QYEAR, String QREGION_ID, String QSFTP, String QZPYY, String QNAME,
                        String QID_NO,int current,int pageRecordNum,String rxKey){
        Map<String, Object> resMap1 = new HashMap<>();
        resMap1.put("sqlType", "proc");
        resMap1.put("sqlKey", "ANDROID_CUSTOM_VERSION_CLIENT.GET_POOR_LIST");
        resMap1.put("QYEAR", QYEAR);
        resMap1.put("QREGION_ID", QREGION_ID);
        resMap1.put("QSFTP", QSFTP);
        resMap1.put("QZPYY", QZPYY);
        resMap1.put("QNAME", QNAME);
        resMap1.put("QID_NO",QID_NO);
        // The paging ints become strings by concatenation, so current 2 and pageRecordNum 20 are
        // sent as "2" and "20". No range check is made here.
        resMap1.put("QPAGENO",""+current);
        resMap1.put("QPAGERECORDNUM",""+pageRecordNum);
        resMap1.put("rxKey", rxKey);
        super.doPubData(resMap1);
    }
    /**
     * This map must stay in step with getData: any new filter key has to be added to both methods.
     */
    public void getDataDelay(String QYEAR, String QREGION_ID, String QSFTP, String QZPYY, String QNAME,
                        String QID_NO,int current,int pageRecordNum,String rxKey,int delay){
        Map<String, Object> resMap1 = new HashMap<>();
        resMap1.put("sqlType", "proc");
        resMap1.put("sqlKey", "ANDROID_CUSTOM_VERSION_CLIENT.GET_POOR_LIST");
        resMap1.put("QYEAR", QYEAR);
        resMap1.put("QREGION_ID", QREGION_ID);
        resMap1.put("QSFTP", QSFTP);
        resMap1.put("QZPYY", QZPYY);
        resMap1.put("QNAME", QNAME);
        resMap1.put("QID_NO",QID_NO);
        resMap1.put("QPAGENO",""+current);
        resMap1.put("QPAGERECORDNUM",""+pageRecordNum);
        resMap1.put("rxKey", rxKey);
        // delay is passed through untouched; its unit and effect are decided by doPubData.
        super.doPubData(resMap1,delay);
    }





}
