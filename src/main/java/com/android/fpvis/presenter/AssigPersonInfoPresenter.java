/*
 * Builds request maps for one info record and passes them to the inherited BaseRxDataPresenter
 * request methods. getAttachmentList sends a sql-type lookup through doPubDataList, and scan sends
 * a proc-type call through doPubData. Call common() or test() first to choose which pubCommon
 * implementation serves the requests; each returns this so it can be chained after the
 * constructor.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class AssigPersonInfoPresenter extends BaseRxDataPresenter {
    /**
     * Kept so scan can read stored push settings through SPUtil.
     */
    Context ctx;

    public AssigPersonInfoPresenter(Context ctx, BaseDataView baseDataView) {
        super(ctx, baseDataView);
        this.ctx =ctx;
    }

    /**
     * common() and test() each replace the inherited pubCommon field, so whichever was called last
     * backs later requests.
     */
    @Override
    public AssigPersonInfoPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public AssigPersonInfoPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    public void getAttachmentList(String info_id,String rxKey) {
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("sqlType", "sql");
        resMap.put("sqlKey", "sql_fp_attachment_list");
        resMap.put("in_id", info_id);
        resMap.put("rxKey", rxKey);
        super.doPubDataList(resMap);
    }

    public void scan(String info_id, String in_type, String rxKey) {
        // channelId is read from the push_info store, with "00000" passed as the fallback, and is
        // sent below as device_type.
        String channelId = (String) SPUtil.get(ctx, "push_info", "channelId", "00000");
        String userId = (String) SPUtil.get(ctx, "push_info", "userId", "00000");

        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "Read_Love_Help");
        resMap.put("in_id", info_id);
        // COM_ID and USER_ID are always sent as empty strings and are not taken from the
        // arguments.
        resMap.put("COM_ID", "");
        resMap.put("USER_ID", "");
        resMap.put("in_type", in_type);
        resMap.put("device_type", channelId);
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }
}
