/*
 * Sends a feedback remark for one shared message as a stored-procedure request through the
 * inherited doPubData. Before that, common() or test() chooses the pubCommon implementation.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MessageInfoFeedbackPresenter extends BaseRxDataPresenter
{
    public MessageInfoFeedbackPresenter(Context ctx, BaseDataView baseDataView)
    {
        super(ctx, baseDataView);
    }

    @Override
    public MessageInfoFeedbackPresenter common()
    {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public MessageInfoFeedbackPresenter test()
    {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    // 消息反馈
    public void modifyMessageFeedback(String shareId, String remark, String rxKey)
    {
        // SHAREID identifies the message and Q_FEEDBACK_REMARK holds the text, with rxKey in the
        // same map as these parameters.
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("sqlType", "proc");
        resMap.put("sqlKey", "proc_modify_message_feedback_2");
        resMap.put("SHAREID", shareId);
        resMap.put("Q_FEEDBACK_REMARK", remark);
        resMap.put("rxKey", rxKey);
        super.doPubData(resMap);
    }
}
