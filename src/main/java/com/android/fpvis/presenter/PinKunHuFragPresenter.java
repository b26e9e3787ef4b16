/*
 * Builds the request maps for a poor-household list screen and passes them to the inherited
 * BaseRxDataPresenter helpers. common() and test() choose the PubCommon implementation stored in
 * the inherited pubCommon field and return this for chaining. mergeInitTask loads the area and
 * attribute data in one combined call. getUserPoorFamily sends a paged household query to a stored
 * procedure.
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

public class PinKunHuFragPresenter extends BaseRxDataPresenter {

    public PinKunHuFragPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public PinKunHuFragPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public PinKunHuFragPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * Builds the same two lookups as the village presenter: an area list tagged with rxKey1 and
     * attribute info for the fixed Q_ATTR_CODE tagged with rxKey2. Both are sent together through
     * mergeGenericParadigm with LOAD_DATA_LIST.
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
     * The String parameters go into the map unchanged, so a null searchKey or qState is stored as
     * null. The two page ints are converted to text, so page 1 of 20 records is sent as "1" and
     * "20".
     */
    public void getUserPoorFamily(String qYear, String searchKey, String regionid,
                                  String qState, int pageNo, int pageNum,
                                  String rxKey) {

        Map<String, Object> resMap = new HashMap<>();

        resMap.put("QYEAR", qYear);
        resMap.put("QUSERNAME", searchKey);
        resMap.put("QREGION", regionid);
        resMap.put("QSTATE", qState);
        resMap.put("QPAGENO", "" + pageNo);
        resMap.put("QPAGERECORDNUM", "" + pageNum);

        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_user_poor_family_tc");
        resMap.put("rxKey", rxKey);

        super.doPubData(resMap);
    }


}
