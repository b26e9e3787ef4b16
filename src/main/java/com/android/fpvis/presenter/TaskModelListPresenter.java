/*
 * Queries for the task-template list, page by page, filtered by state, plus one template's
 * definition and its fill-in history, and uploads filled template data. Each method builds a
 * parameter map naming a SQL statement or procedure and the caller's rxKey, then passes it to an
 * inherited "Uncatch" request method. common() or test() must set pubCommon before any request.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class TaskModelListPresenter extends BaseRxDataPresenter {

    public TaskModelListPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public BaseRxDataPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public BaseRxDataPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    //初始
    public void initListView(final String in_type, int current, int pageRecord, final String rxKey) {
        // The first page uses the same query as geneItems but goes through the plain
        // doPubDataListUncatch overload, with no type entry.
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("in_state", in_type);
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_task_model_list_client_state");
        Map<String, Object> resMap1 = new HashMap<String, Object>();
        resMap1.put("currentPage", "" + current);
        resMap1.put("pageRecordCount", "" + pageRecord);
        resMap.put("page", resMap1);
        resMap.put("rxKey", rxKey);
        super.doPubDataListUncatch(resMap);
    }

    /**
     * 下拉刷新、上拉 加载更多
     *
     * @param type         加载类型
     * @param in_type      类型
     * @param current      第几页
     * @param pageRecord   一页多少条数据
     * @param rxKey        响应的key
     */
    public void geneItems(String type, final String in_type, int current, int pageRecord, final String rxKey) {
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("in_state", in_type);
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_task_model_list_client_state");
        // Paging goes in a nested "page" map with string values, for example current 3 becomes
        // currentPage "3".
        Map<String, Object> resMap1 = new HashMap<String, Object>();
        resMap1.put("currentPage", "" + current);
        resMap1.put("pageRecordCount", "" + pageRecord);
        resMap.put("page", resMap1);
        if (type.equals("onLoadMore")) {

        } else if (type.equals("onRefresh")) {

        }
        // The load type goes to the request as its own "type" entry.
        resMap.put("type", type);
        resMap.put("rxKey", rxKey);
        // Unlike initListView, this uses the overload that takes an extra 3000L argument.
        super.doPubDataListUncatch(resMap, 3000L);
    }

    public void getTemplate(String rxKey, String model_id) {
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("in_model_id", model_id);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "sql_model_info_client");
        resMap.put("rxKey", rxKey);
        super.doPubDataUncatch(resMap);
    }

    public void uploadTemplate(String rxKey, String model_id, String task_id, String fieldId, String fieldValue, String title) {
        //调用接口时候所需要的参数
        Map<String, Object> resMap = new HashMap();
        resMap.put("in_model_id", model_id);  //模板Id
        resMap.put("in_task_id", task_id); //计划Id
        //1 修改  2  新增
        resMap.put("optType", '2');
        // The five location fields are sent as the literal two-apostrophe string, not as real
        // coordinates or an address.
        resMap.put("LONGITTUDE", "''");   //填报时坐标经度
        resMap.put("LATITUDE", "''");  //填报时坐标纬度
        resMap.put("CORLONGITUDE", "''");   //校正时坐标经度
        resMap.put("CORLATITUDE", "''"); //校正时坐标纬度
        resMap.put("LOCDESC", "''"); //地址描述
        //填报数据所对应的字段显示名称
        resMap.put("title", title);
        //从显示表头信息中取值，总共有多少个字段
        resMap.put("field_ids", fieldId);
        //从显示内容信息中取值
        resMap.put("field_value", fieldValue);

        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "sql_model_data_upload_client");
        resMap.put("rxKey", rxKey);
        // Sent through doUpdatePubDataUncatch rather than the query methods the other calls use.
        super.doUpdatePubDataUncatch(resMap);
    }

    //根据模板id和数据id获取该模板数据的历史填报信息
    public void getHistoryTemplate(String rxKey, String model_id, String dataId) {
        //调用接口时候所需要的参数
        Map<String, Object> resMap = new HashMap();
        resMap.put("model_id", model_id);  //模板Id
        resMap.put("data_id", dataId); //数据id
        // appscope is fixed to DEV_ADD for every history request.
        resMap.put("appscope", "DEV_ADD");
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_getarchivehistoryInfo_client");
        resMap.put("rxKey", rxKey);
        super.doPubDataUncatch(resMap);
    }

}
