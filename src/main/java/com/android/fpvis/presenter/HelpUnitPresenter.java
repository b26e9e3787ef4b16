/*
 * Loads area and year-attribute options in one merged call, then pages helping-unit lists from
 * FP_POWER_CLIENT.FP_HELPING_DEPT_LIST, all through BaseRxDataPresenter. common() and test() set
 * the inherited pubCommon field and return this for chaining.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.utils.ActionEnum;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class HelpUnitPresenter extends BaseRxDataPresenter {

    public HelpUnitPresenter(Context context, BaseDataView baseDataView) {
        super(context, baseDataView);
    }

    @Override
    public HelpUnitPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }


    @Override
    public HelpUnitPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }


    /**
     * Two independent maps, each tagged with its own rxKey and LOAD_DATA_LIST, go to
     * mergeGenericParadigm in one call. rxKey1 marks the area query and rxKey2 the year-attribute
     * query.
     */
    public void mergeInitTask(String rxKey1, String rxKey2) {
        final Map<String, Object> req = new HashMap<>();
        req.put("sqlType", "sql");
        req.put("sqlKey", "sql_get_com_area");
        final Map<String, Object> req2 = new HashMap<>();
        req2.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR_CL");
        req2.put("sqlType", "sql");
        req2.put("sqlKey", "sql_get_attr_info");
        req.put("rxKey", rxKey1);
        req.put("rxAction", ActionEnum.LOAD_DATA_LIST);
        req2.put("rxKey", rxKey2);
        req2.put("rxAction", ActionEnum.LOAD_DATA_LIST);
        super.mergeGenericParadigm(req, req2);
    }

    public void getHelpUnit(String qYear, String key, String regionId, int pageNo, int pageNum, String actionType, String rxKey) {
        final Map<String, Object> req = new HashMap<>();
        req.put("QHELPINGDEPTNAME", key);
        // A null region or year becomes an empty string, so both parameters are always present;
        // the search key is sent as given, even if null.
        req.put("QREGIONID",  regionId == null ? "" : regionId);
        req.put("QYEAR", qYear == null ? "" : qYear);
        req.put("QPAGENO", "" + pageNo);
        req.put("QPAGERECORDNUM", "" + pageNum);
        req.put("sqlType", "proc");
        req.put("sqlKey", "FP_POWER_CLIENT.FP_HELPING_DEPT_LIST");
        // Here actionType, not rxKey, picks the call form: "init" takes the plain doPubData, and
        // anything else, null included, takes the overload with 2000L. actionType is also sent
        // under "type".
        req.put("type", actionType);
        req.put("rxKey", rxKey);
        if ("init".equals(actionType)) {
            super.doPubData(req);
        } else {
            super.doPubData(req, 2000L);
        }
    }

}
