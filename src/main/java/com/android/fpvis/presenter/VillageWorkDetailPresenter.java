/*
 * Requests one page of a work team's detail records through the shared data presenter. Pages are
 * requested by number and size, and common or test chooses the data source first.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class VillageWorkDetailPresenter extends BaseRxDataPresenter {
    public VillageWorkDetailPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public VillageWorkDetailPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public VillageWorkDetailPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * The page number and page size are sent as strings. For example, page 2 with 20 records
     * becomes "2" and "20".
     */
    public void getDataInfos(String workTeamid,int pageNo,int pageRecordNum,String rxKey){
        Map<String,Object> req=new HashMap<String,Object>();
        req.put("Q_WORK_TEAM_ID",workTeamid);
        req.put("QPAGENO",""+pageNo);
        req.put("QPAGERECORDNUM",""+pageRecordNum);
        req.put("sqlType","proc");
        req.put("sqlKey","FP_POWER_CLIENT.FP_WORKTEAM_DETAIL");
        req.put("rxKey",rxKey);
        // The "init" key uses the one-argument doPubData, and every other key uses the overload
        // given 2000L.
        if("init".equals(rxKey)){
            super.doPubData(req);
        }
        else {
            super.doPubData(req,2000L);
        }

    }
}
