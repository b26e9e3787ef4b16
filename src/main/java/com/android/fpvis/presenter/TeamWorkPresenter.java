/*
 * Loads the team-list screen data. mergeInitTask sends the region query and the collection-year
 * query together through the inherited mergeGenericParadigm, and getWorkTeam fetches one page of
 * work teams through the FP_POWER_CLIENT.FP_WORKTEAM_LIST procedure. common() or test() must set
 * pubCommon before either call.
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

public class TeamWorkPresenter extends BaseRxDataPresenter {
    public TeamWorkPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
    }

    @Override
    public TeamWorkPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public TeamWorkPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * 初始化数据 获取入库年份 、所属地域
     *
     * @param rxKey1 所属地域rxkey
     * @param rxKey2 年份rxkey
     */
    public void mergeInitTask(String rxKey1, String rxKey2) {
        //所属地域请求
        Map<String, Object> req = new HashMap<>();
        req.put("sqlType", "sql");
        req.put("sqlKey", "sql_get_com_area");
        //入库年份请求
        Map<String, Object> req2 = new HashMap<>();
        req2.put("Q_ATTR_CODE", "QUERY_YEAR_ATTR_CL"); // 采集年份
        req2.put("sqlType", "sql");
        req2.put("sqlKey", "sql_get_attr_info");

        // Each request carries its own rxKey and the LOAD_DATA_LIST action, so both run as list
        // loads inside the merged call.
        req.put("rxKey", rxKey1);
        req.put("rxAction", ActionEnum.LOAD_DATA_LIST);
        req2.put("rxKey", rxKey2);
        req2.put("rxAction", ActionEnum.LOAD_DATA_LIST);
        super.mergeGenericParadigm(req, req2);
    }


    /**
     * 获取队伍列表信息
     *
     * @param qYear      年份
     * @param key        关键字
     * @param regionId   所属地域编码
     * @param pageNo     第几页
     * @param pageNum    一页多少条数据
     * @param actionType 加载类型：初始化、加载更多、刷新
     * @param rxKey      请求key
     */
    public void getWorkTeam(String qYear, String key, String regionId
            , int pageNo, int pageNum, final String actionType, final String rxKey) {
        Map<String, Object> req = new HashMap<>();
        req.put("QWORKTEAMNAME", key);
        // A null region or year becomes an empty string, but a null key is put into the map as
        // null.
        req.put("QREGIONID", regionId == null ? "" : regionId);
        req.put("QYEAR", qYear == null ? "" : qYear);
        req.put("QPAGENO", "" + pageNo);
        req.put("QPAGERECORDNUM", "" + pageNum);
        req.put("sqlType", "proc");
        req.put("sqlKey", "FP_POWER_CLIENT.FP_WORKTEAM_LIST");
        req.put("type", actionType);
        req.put("rxKey", rxKey);
        // Only "init" uses the plain doPubData; every other action type, including null, uses the
        // overload with the 2000L argument.
        if ("init".equals(actionType)) {
            super.doPubData(req);
        } else {
            super.doPubData(req, 2000L);
        }
    }

}
