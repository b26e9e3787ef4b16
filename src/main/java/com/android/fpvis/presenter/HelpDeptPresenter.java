/*
 * Sends a paged query for one helping department's logs to the
 * FP_POWER_CLIENT.QUERY_HELPING_DEPT_LOGS procedure through the inherited doPubData. common() and
 * test() put PubCommonImpl or PubCommonTestImpl into the inherited pubCommon field and return this
 * for chaining.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class HelpDeptPresenter extends BaseRxDataPresenter {

    public HelpDeptPresenter(Context context, BaseDataView baseDataView) {
        super(context, baseDataView);
    }


    @Override
    public HelpDeptPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }


    @Override
    public HelpDeptPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }


    /**
     * Filters by year, department id, village, keyword and a start/end time range; paging ints are
     * turned into strings, so pageNo 1 becomes "1".
     */
    public void searchData(final String qyear, String id, final String qvillageid, final String editTextKey, String startTimeKey, String endTimeKey, int pageNo, int pageNum, String rxKey) {
        final Map<String, Object> resMap = new HashMap<>();
        resMap.put("QYEAR", qyear);
        resMap.put("Q_HELPING_DEPT_ID", id);
        resMap.put("QVILLAGEID", qvillageid);
        resMap.put("QKEY", editTextKey);
        resMap.put("Q_START_TIME", startTimeKey);
        resMap.put("Q_END_TIME", endTimeKey);
        resMap.put("QPAGENO", "" + pageNo);
        resMap.put("QPAGERECORDNUM", "" + pageNum);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_POWER_CLIENT.QUERY_HELPING_DEPT_LOGS");
        resMap.put("rxKey", rxKey);
        // rxKey also picks the call form: exactly "searchTime" uses the plain doPubData, and any
        // other key, null included, uses the overload with 2000L. Calling equals on the literal
        // keeps a null rxKey from throwing.
        if ("searchTime".equals(rxKey)) {
            super.doPubData(resMap);
        } else {
            super.doPubData(resMap, 2000L);
        }
    }


}
