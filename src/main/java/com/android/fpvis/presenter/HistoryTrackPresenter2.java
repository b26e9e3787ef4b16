/*
 * Builds the request for one person's track history, filtered by a start date and paged, and
 * passes it to the inherited doPubData. Before that, common() or test() chooses the pubCommon
 * implementation the base class works with.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 历史轨迹查询
 */
public class HistoryTrackPresenter2 extends BaseRxDataPresenter
{
    Context mContext;

    public HistoryTrackPresenter2(Context ctx, BaseDataView baseDataView)
    {
        super(ctx, baseDataView);
        mContext = ctx;
    }

    /**
     * Puts a PubCommonImpl into the inherited pubCommon and returns this, so the call chains
     * straight into getData. test() below does the same with PubCommonTestImpl, and whichever of
     * the two ran last is in effect.
     */
    @Override
    public BaseRxDataPresenter common()
    {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public BaseRxDataPresenter test()
    {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    // 查询扶贫人员历史轨迹
    public void getData(int pageNo, int pageRecordNum, String date, String emploeeID, String rxKey)
    {
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("QUSERID", emploeeID);
        resMap.put("QSTARTDATE", date);
        // Page number and page size go out as strings, so pageNo 3 is sent as "3".
        resMap.put("QPAGENO", pageNo + "");
        resMap.put("QPAGERECORDNUM", pageRecordNum + "");
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_TRACE_CLIENT.QUERY_PERSON_TRACE_LIST");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }

}
