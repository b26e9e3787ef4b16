/*
 * Loads area and year-attribute options together, then pages member-family lists, all through
 * BaseRxDataPresenter. mergeInitTask passes two request maps to mergeGenericParadigm, while
 * getMemberFamily goes through doPubData. common() and test() set the inherited pubCommon field to
 * the live or test model and return this.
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

public class HelpEachOtherPresenter extends BaseRxDataPresenter {

    public HelpEachOtherPresenter(Context context, BaseDataView baseDataView) {
        super(context, baseDataView);
    }

    @Override
    public HelpEachOtherPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public HelpEachOtherPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }


    /**
     * Builds the area query and the QUERY_YEAR_ATTR_CL attribute query as separate maps. Each is
     * tagged with its own rxKey and ActionEnum.LOAD_DATA_LIST, so the two results can be told
     * apart by key when both are passed to mergeGenericParadigm.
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

    /**
     * QNAME carries the search key and QREGIONID the region; null strings are passed through
     * unchanged, while paging ints become strings.
     */
    public void getMemberFamily(String qYear, String key, String regionId, int pageNo, int pageNum , String rxKey) {
        final Map<String, Object> req = new HashMap<>();
        req.put("QNAME", key);
        req.put("QREGIONID", regionId);
        req.put("QYEAR", qYear);
        req.put("QPAGENO", "" + pageNo);
        req.put("QPAGERECORDNUM", "" + pageNum);
        req.put("sqlType", "proc");
        req.put("sqlKey", "FP_POWER_CLIENT.FP_MEMBER_FAMILY_LIST");
        req.put("rxKey", rxKey);
        // rxKey "init" uses the plain doPubData; any other key, null included, uses the overload
        // with 2000L.
        if ("init".equals(rxKey)) {
            super.doPubData(req);
        } else {
            super.doPubData(req, 2000L);
        }
    }

}
