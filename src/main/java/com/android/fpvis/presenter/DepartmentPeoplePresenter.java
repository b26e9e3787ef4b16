/*
 * Loads one page of staff trace records for a company by calling the
 * FP_TRACE_CLIENT.USER_TRACE_INFO procedure through doPubData, filtered by employee name. Unlike
 * the sibling presenters, common() and test() are declared to return BaseRxDataPresenter. Chaining
 * after them therefore loses the subclass type, and calling initData on the result needs a cast.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class DepartmentPeoplePresenter extends BaseRxDataPresenter {

    private Context mContext;
    public DepartmentPeoplePresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
        mContext = ctx;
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

    /**
     * User_Name is sent as Q_EMP_NAME, and pageNo 1 with pageRecordNum 15 are sent as "1" and
     * "15".
     */
    public void initData(String Com_Id,String User_Name,int pageNo,int pageRecordNum, String rxkey){
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("COM_ID", Com_Id);
        resMap.put("Q_EMP_NAME", User_Name);
        resMap.put("QPAGENO", "" + pageNo);
        resMap.put("QPAGERECORDNUM", "" + pageRecordNum);
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "FP_TRACE_CLIENT.USER_TRACE_INFO");
        resMap.put("rxKey", rxkey);
        super.doPubData(resMap);
    }

}
