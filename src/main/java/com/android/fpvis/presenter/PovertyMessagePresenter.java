/*
 * Builds request maps for a message screen, covering a type lookup and a paged message list, and
 * passes them to the inherited doPubDataList. common() and test() select the PubCommon
 * implementation and return this for chaining. initListView and geneItems send the same list
 * query. geneItems additionally records the caller's type and calls a two-argument doPubDataList
 * overload.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class PovertyMessagePresenter extends BaseRxDataPresenter {

    public PovertyMessagePresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public PovertyMessagePresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public PovertyMessagePresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * COM_ID is a fixed constant, so this lookup always targets the same COM_ID whatever the
     * caller passes.
     */
    public void imagesSearch(String in_type, String rxKey) {
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("sqlType", "sql");
        resMap.put("in_type", in_type);
        resMap.put("COM_ID", "20160202154016663526100079545859");
        resMap.put("sqlKey", "sql_main_fp_message_client_type");
        resMap.put("rxKey", rxKey);
        super.doPubDataList(resMap);
    }


    /**
     * Unlike the procedure-based presenters, paging here goes in a nested map under "page" with
     * currentPage and pageRecordCount. For example, current 1 and pageRecord 10 give {currentPage
     * "1", pageRecordCount "10"}. USER_ID, COM_ID and DEP_ID are sent as empty strings.
     */
    public void initListView(String in_type,
                             String searchKey,
                             int current,
                             int pageRecord,
                             String rxKey) {

        Map<String, Object> resMap = new HashMap<>();
        resMap.put("in_type", in_type);
        resMap.put("key", searchKey);
        resMap.put("sqlType", "sql");
        resMap.put("USER_ID", "");
        resMap.put("COM_ID", "");
        resMap.put("DEP_ID", "");
        resMap.put("sqlKey", "sql_fp_message_list_client");


        Map<String, Object> resMap1 = new HashMap<>();
        resMap1.put("currentPage", "" + current);
        resMap1.put("pageRecordCount", "" + pageRecord);

        resMap.put("page", resMap1);

        resMap.put("rxKey", rxKey);

        super.doPubDataList(resMap);
    }

    public void geneItems(String type, String in_type, String searchKey, int current, int pageRecord, String rxKey) {


        Map<String, Object> resMap = new HashMap<>();
        resMap.put("in_type", in_type);
        resMap.put("key", searchKey);
        resMap.put("USER_ID", "");
        resMap.put("COM_ID", "");
        resMap.put("DEP_ID", "");
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_fp_message_list_client");

        Map<String, Object> resMap1 = new HashMap<>();
        resMap1.put("currentPage", "" + current);
        resMap1.put("pageRecordCount", "" + pageRecord);

        resMap.put("page", resMap1);

        // type must not be null, because equals is called on it.
        if (type.equals("onLoadMore")) {
        } else if (type.equals("onRefresh")) {
        } else {
        }

        resMap.put("type", type);
        resMap.put("rxKey", rxKey);

        // The map matches the one from initListView except for the extra "type" entry. It goes to
        // the doPubDataList overload that also takes 3000L.
        super.doPubDataList(resMap, 3000L);
    }
}
