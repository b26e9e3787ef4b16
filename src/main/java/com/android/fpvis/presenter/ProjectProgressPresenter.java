/*
 * Requests a paged, filtered list of projects and their progress from a stored procedure through
 * the inherited doPubData. common() and test() set the inherited pubCommon field and return this
 * so they can follow the constructor.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ProjectProgressPresenter extends BaseRxDataPresenter {

    public ProjectProgressPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public ProjectProgressPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public ProjectProgressPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * The name, type and year filters go in unchanged under Q_-prefixed keys, so a null filter
     * stays null. The page number and page size are converted to text, so page 1 of 20 becomes "1"
     * and "20".
     */
    public void queryList(String qProjName, String qProjType, String qYear, int pageNo, int pageNum, String rxKey) {

        Map<String, Object> resMap = new HashMap<>();

        resMap.put("Q_PROJ_NAME", qProjName);
        resMap.put("Q_PROJ_TYPE", qProjType);
        resMap.put("Q_YEAR", qYear);
        resMap.put("QPAGENO", "" + pageNo);
        resMap.put("QPAGERECORDNUM", "" + pageNum);

        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_PROJECT_CLIENT.PROJECT_PROGRESS_LIST");

        resMap.put("rxKey", rxKey);

        super.doPubData(resMap);
    }

}
