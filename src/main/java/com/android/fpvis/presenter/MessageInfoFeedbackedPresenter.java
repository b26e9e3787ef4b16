/*
 * Fetches the attachments of one shared message through the inherited doPubDataList. Before that,
 * common() or test() chooses the pubCommon implementation.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MessageInfoFeedbackedPresenter extends BaseRxDataPresenter
{
    public MessageInfoFeedbackedPresenter(Context ctx, BaseDataView baseDataView)
    {
        super(ctx, baseDataView);
    }

    @Override
    public MessageInfoFeedbackedPresenter common()
    {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public MessageInfoFeedbackedPresenter test()
    {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    // 获取消息附件
    public void getMessageAttachment(String shareId, String rxKey)
    {
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_get_message_attachment_2");
        // The share id is sent under the key "upinfoId", not "SHAREID" as in the feedback request.
        // This procedure request still goes through the list variant, doPubDataList.
        resMap.put("upinfoId", shareId);
        resMap.put("rxKey", rxKey);
        super.doPubDataList(resMap);
    }
}
