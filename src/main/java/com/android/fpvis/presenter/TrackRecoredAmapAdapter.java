/*
 * Despite the class name, this is a BaseRxDataPresenter that requests one terminal's recorded
 * track coordinates for a date through the FP_TRACE_CLIENT.QUERY_PERSON_TRACE_MAP procedure.
 * common() or test() chooses the PubCommon implementation and returns this for chaining.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class TrackRecoredAmapAdapter extends BaseRxDataPresenter {
    /**
     * Keeps its own reference to the Context that is also passed to the superclass.
     */
    Context ctx;

    public TrackRecoredAmapAdapter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
        this.ctx = ctx;
    }

    @Override
    public TrackRecoredAmapAdapter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public TrackRecoredAmapAdapter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * 根据录入时间 和 终端编号 获取经纬坐标
     *
     * @param qTerminalCode
     * @param qDate
     * @param rxKey
     */
    public void getTrackInfos(String qTerminalCode, String qDate, String rxKey) {
        Map<String, Object> resMap = new HashMap<>();
        // The terminal code is sent under the QUSERID key, and the date string is passed
        // unchanged.
        resMap.put("QUSERID", qTerminalCode);
        resMap.put("QDATE", qDate);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_TRACE_CLIENT.QUERY_PERSON_TRACE_MAP");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }

}
