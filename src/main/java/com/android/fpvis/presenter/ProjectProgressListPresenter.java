/*
 * Requests one page of a project's progress history from a stored procedure through the inherited
 * doPubData. common() and test() select the PubCommon implementation and return this for chaining.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ProjectProgressListPresenter extends BaseRxDataPresenter {

    public ProjectProgressListPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public ProjectProgressListPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public ProjectProgressListPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * The project id and state are passed unchanged. The page number and page size are turned into
     * strings by concatenation, so qpageNo 3 with qPageRecordNum 15 is sent as "3" and "15".
     */
    public void signInHistory(String projectId, String qState, int qpageNo, int qPageRecordNum, String rxKey) {

        Map<String, Object> resMap = new HashMap<>();

        resMap.put("Q_PROJ_ID", projectId);
        resMap.put("Q_PROJ_STATUS", qState);
        resMap.put("QPAGENO", "" + qpageNo);
        resMap.put("QPAGERECORDNUM", "" + qPageRecordNum);

        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_PROJECT_CLIENT.PROJECT_PROGRESS_DETAIL_LIST");

        resMap.put("rxKey", rxKey);

        super.doPubData(resMap);
    }


}
