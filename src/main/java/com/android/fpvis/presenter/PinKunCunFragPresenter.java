/*
 * Builds the request maps for a poor-village list screen and hands them to the inherited
 * BaseRxDataPresenter helpers. common() and test() each assign a different PubCommon
 * implementation to the inherited pubCommon field and return this, so one of them can be chained
 * right after the constructor. mergeInitTask sends two lookups in one combined call, while
 * getPinKunCun sends a single paged procedure request. Every map carries the rxKey the caller
 * passes in.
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

public class PinKunCunFragPresenter extends BaseRxDataPresenter {

    public PinKunCunFragPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public PinKunCunFragPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public PinKunCunFragPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * Two independent lookups go into a single mergeGenericParadigm call: the area list, and
     * attribute info filtered by the fixed Q_ATTR_CODE. rxKey1 tags the area map and rxKey2 the
     * attribute map, and both request LOAD_DATA_LIST.
     */
    public void mergeInitTask(String rxKey1, String rxKey2) {

        Map<String, Object> resMap = new HashMap<>();
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_get_com_area");

        Map<String, Object> resMap1 = new HashMap<>();
        resMap1.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR_CL");
        resMap1.put("sqlType", "sql");
        resMap1.put("sqlKey", "sql_get_attr_info");

        resMap.put("rxKey", rxKey1);
        resMap.put("rxAction", ActionEnum.LOAD_DATA_LIST);

        resMap1.put("rxKey", rxKey2);
        resMap1.put("rxAction", ActionEnum.LOAD_DATA_LIST);

        super.mergeGenericParadigm(resMap, resMap1);
    }

    /**
     * The int arguments are turned into strings by concatenating them with the empty string, so
     * pageNo 2 with pageNum 10 is sent as "2" and "10". qYear goes through the same concatenation,
     * so a null year is sent as the text null. The key argument becomes the village filter, and
     * regionId is stored as given.
     */
    public void getPinKunCun(String qYear, String key, String regionId, int ispoor, int pageNo, int pageNum, String rxKey) {

        Map<String, Object> resMap = new HashMap<>();

        resMap.put("region_id", regionId);

        resMap.put("sqlType", "proc");
        resMap.put("isPoor", "" + ispoor);
        resMap.put("village", key);
        resMap.put("year", "" + qYear);
        resMap.put("sqlKey", "FP_POWER_CLIENT.QUERY_LIST_POOR_VILLAGE");
        resMap.put("QPAGENO", "" + pageNo);
        resMap.put("QPAGERECORDNUM", "" + pageNum);

        resMap.put("rxKey", rxKey);

        super.doPubData(resMap);
    }


}
