/*
 * Queries the proc_helping_logs procedure for one family's help logs in a year, filtered by
 * keyword and time range. initData sends the query through the inherited doPubData; geItems sends
 * the same query plus a type entry through the overload that takes 3000L. common() and test() set
 * the inherited pubCommon to the live or test model and return this.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class HelpPresenter extends BaseRxDataPresenter {

    public HelpPresenter(Context context, BaseDataView baseDataView) {
        super(context, baseDataView);
    }


    @Override
    public HelpPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }


    @Override
    public HelpPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }


    public void initData(final String qyear, final String id,String qKey,String qStartTime,String qEndTime,int pageNo,int pageRecordNum, String rxKey) {
        final Map<String, Object> resMap = new HashMap<>();
        resMap.put("QYEAR", qyear);
        resMap.put("QFAMILYID", id);
        resMap.put("QKEY", qKey);
        resMap.put("Q_START_TIME", qStartTime);
        resMap.put("Q_END_TIME", qEndTime);
        // pageNo and pageRecordNum are stored as Integer objects here, not as the strings the
        // other presenters send.
        resMap.put("QPAGENO", pageNo);
        resMap.put("QPAGERECORDNUM", pageRecordNum);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_helping_logs");
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }

    /**
     * Builds the same map as initData, and type decides whether an extra type entry is added.
     */
    public void geItems(final String qyear, final String id,final String qKey,final String qStartTime,final  String qEndTime,final  int pageNo,int pageRecordNum,final String type, String rxKey) {
        final Map<String, Object> resMap = new HashMap<>();
        resMap.put("QYEAR", qyear);
        resMap.put("QFAMILYID", id);
        resMap.put("QKEY", qKey);
        resMap.put("Q_START_TIME", qStartTime);
        resMap.put("Q_END_TIME", qEndTime);
        resMap.put("QPAGENO", pageNo);
        resMap.put("QPAGERECORDNUM", pageRecordNum);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_helping_logs");
        // type must be non-null because equals is called on it. Only "onLoadMore" or "onRefresh"
        // adds a type entry; any other value sends the request without one.
        if (type.equals("onLoadMore")) {
            //加载更多
        resMap.put("type", "onLoadMore");
        }else if (type.equals("onRefresh")){
            //下拉刷新
            resMap.put("type", "onRefresh");
        }
        resMap.put("rxKey", rxKey);
        // The 3000L overload is used for both refresh and load-more, and rxKey is always included.
        super.doPubData(resMap, 3000L);
    }


}
