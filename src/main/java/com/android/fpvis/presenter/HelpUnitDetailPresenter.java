/*
 * Pages the detail of one work team through FP_POWER_CLIENT.FP_WORKTEAM_DETAIL, handing the
 * request map to the inherited doPubData. common() and test() set pubCommon to the live or test
 * model and return this.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class HelpUnitDetailPresenter extends BaseRxDataPresenter {

    public HelpUnitDetailPresenter(Context context, BaseDataView baseDataView) {
        super(context, baseDataView);
    }


    @Override
    public HelpUnitDetailPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }


    @Override
    public HelpUnitDetailPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }


    /**
     * Sends the team id with the page number and page size converted to strings, so pageNo 1
     * becomes "1".
     */
    public void getDataInfos(String workTeamid, int pageNo, int pageRecordNum, String rxKey) {
        final Map<String, Object> req = new HashMap<>();
        req.put("Q_WORK_TEAM_ID", workTeamid);
        req.put("QPAGENO", "" + pageNo);
        req.put("QPAGERECORDNUM", "" + pageRecordNum);
        req.put("sqlType", "proc");
        req.put("sqlKey", "FP_POWER_CLIENT.FP_WORKTEAM_DETAIL");
        req.put("rxKey", rxKey);
        // rxKey "init" goes through the plain doPubData; any other key uses the overload with
        // 2000L.
        if ("init".equals(rxKey)) {
            super.doPubData(req);
        } else {
            super.doPubData(req, 2000L);
        }
    }

}
