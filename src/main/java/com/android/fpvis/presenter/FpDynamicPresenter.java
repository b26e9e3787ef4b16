/*
 * Builds request maps for a dynamic-news screen and passes them to the inherited doPubDataList of
 * BaseRxDataPresenter. Each map carries the query parameters together with sqlType, sqlKey and the
 * caller's rxKey, and every request uses the same fixed q_com_id. common() and test() choose which
 * PubCommon implementation goes into the inherited pubCommon field, and return this so the choice
 * can be chained after construction. initListView and geneItems send the same paged list query;
 * geneItems also passes a type entry and calls the overload that takes 3000L.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class FpDynamicPresenter extends BaseRxDataPresenter {

    public FpDynamicPresenter(Context context, BaseDataView baseDataView) {
        super(context, baseDataView);
    }


    @Override
    public FpDynamicPresenter common() {
        // Replaces pubCommon each time it runs, so whichever of common() or test() is called last
        // decides the model.
        pubCommon = new PubCommonImpl();
        return this;
    }


    @Override
    public FpDynamicPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }


    /**
     * Requests the image set for in_type through sql_main_fp_dynamic_images, with no paging
     * entries.
     */
    public void imagesSearch(String in_type, String rxKey) {
        final Map<String, Object> resMap = new HashMap<>();
        resMap.put("sqlType", "sql");
        resMap.put("in_type", in_type);
        resMap.put("q_com_id", "20160202154016663526100079545859");
        resMap.put("sqlKey", "sql_main_fp_dynamic_images");
        resMap.put("rxKey", rxKey);
        super.doPubDataList(resMap);
    }


    public void initListView(String in_type, String searchKey, int current, int pageRecord, String rxKey) {
        final Map<String, Object> resMap = new HashMap<>();
        resMap.put("in_type", in_type);
        resMap.put("in_key", searchKey);
        resMap.put("q_com_id","20160202154016663526100079545859");
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_fp_dynamic_list_client");
        final Map<String, Object> resMap1 = new HashMap<>();
        // Paging values are sent as strings inside a nested "page" map rather than as top-level
        // keys; for example, current 2 and pageRecord 10 become "2" and "10".
        resMap1.put("currentPage", "" + current);
        resMap1.put("pageRecordCount", "" + pageRecord);
        resMap.put("page",resMap1);
        resMap.put("rxKey", rxKey);
        super.doPubDataList(resMap);
    }

    public void geneItems(final String type, String in_type, String searchKey, int current, int pageRecord,String rxKey) {
        final Map<String, Object> resMap = new HashMap<>();
        resMap.put("in_type", in_type);
        resMap.put("in_key", searchKey);
        resMap.put("q_com_id","20160202154016663526100079545859");
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_fp_dynamic_list_client");
        final Map<String, Object> resMap1 = new HashMap<>();
        resMap1.put("currentPage", "" + current);
        resMap1.put("pageRecordCount", "" + pageRecord);
        resMap.put("page",resMap1);
        // type must not be null, because equals is called on it.
        if (type.equals("onLoadMore")) {
            //加载更多
        }else if (type.equals("onRefresh")){
            //下拉刷新
        }
        // type is copied into the request unchanged, so values other than onLoadMore and onRefresh
        // are still sent.
        resMap.put("type", type);
        resMap.put("rxKey", rxKey);
        super.doPubDataList(resMap, 3000L);
    }


}
