/*
 * Submits project progress records to stored procedures through the inherited doPubData. common()
 * and test() choose the PubCommon implementation and return this for chaining. Two submit methods
 * are available: the older uploadInfo, marked @Deprecated, sends five progress fields to
 * PROJECT_PROGRESS_ADD. uploadInfoSc sends a wider set of fields plus attachment data to
 * ADD_PROGRESS.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class ProjectProgressAddPresenter extends BaseRxDataPresenter {

    public ProjectProgressAddPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public ProjectProgressAddPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public ProjectProgressAddPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    @Deprecated
    public void uploadInfo(String projectId, String progress, String progressStatus,
                           String reportDesc, String zjbf,
                           String rxKey) {

        Map<String, Object> resMap = new HashMap<>();

        resMap.put("Q_PROJ_ID", projectId);
        resMap.put("Q_PROGRESS", progress);
        resMap.put("Q_PROGRESS_STATUS", progressStatus);
        resMap.put("Q_REPORT_DESC", reportDesc);
        resMap.put("Q_ZJBF", zjbf);


        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_PROJECT_CLIENT.PROJECT_PROGRESS_ADD");

        resMap.put("rxKey", rxKey);

        super.doPubData(resMap);
    }

    /**
     * Every argument is stored unchanged under its own key, with no conversion or null check, so
     * the caller must already have formatted dates, amounts and account values as the procedure
     * expects. attachmentsPath and attachmentsDescInfo are passed as single strings, so any list
     * of attachments must already be joined by the caller.
     */
    public void uploadInfoSc(String projectId, String kgsj, String dw,
                             String qksj, String qkje, String skzhm,
                             String skzh, String jgsj, String yssj,
                             String xmjd, String attachmentsPath, String attachmentsDescInfo,
                             String arr, String ysr,
                             String rxKey) {

        Map<String, Object> resMap = new HashMap<>();

        resMap.put("PROJECTID", projectId);
        resMap.put("KGSJ", kgsj);
        resMap.put("DW", dw);
        resMap.put("QKSJ", qksj);
        resMap.put("QKJE", qkje);
        resMap.put("SKZHM", skzhm);
        resMap.put("SKZH", skzh);
        resMap.put("JGSJ", jgsj);
        resMap.put("YSSJ", yssj);
        resMap.put("XMJD", xmjd);
        resMap.put("attachmentsPath", attachmentsPath);
        resMap.put("attachmentsDescInfo", attachmentsDescInfo);
        resMap.put("arr", arr);
        resMap.put("ysr", ysr);


        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_PROJECT_CLIENT.ADD_PROGRESS");

        resMap.put("rxKey", rxKey);

        super.doPubData(resMap);
    }
}
