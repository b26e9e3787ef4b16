/*
 * Uploads user feedback text through the inherited updatePubData and hands the returned result map
 * to a FeedbackView. The constructor keeps the given view cast to FeedbackView, so the callback
 * can call feedbackUploadResult, which BaseView does not declare.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.fpvis.view.FeedbackView;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.presenter.BaseRxPresenter;
import com.android.hjx.rxjava.view.BaseView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class FeedbackPresenter  extends BaseRxPresenter {
    /**
     * Set once in the constructor. The cast throws ClassCastException if the view passed in does
     * not implement FeedbackView.
     */
    FeedbackView feedbackView;
    public FeedbackPresenter(Context ctx, BaseView baseView) {
        super(ctx, baseView);
        feedbackView = (FeedbackView)baseView;
    }


    @Override
    public FeedbackPresenter common() {
        pubCommon = new PubCommonImpl();
        return this;
    }

    @Override
    public FeedbackPresenter test() {
        pubCommon = new PubCommonTestImpl();
        return this;
    }

    /**
     * key is stored under rxKey in the request map, and content is the only feedback value the
     * caller supplies.
     */
    public void feedbackUpload(String key,String content){
        Action1<Map<String, PubData>> action = new Action1<Map<String,PubData>>() {
            @Override
            public void call(Map<String, PubData> s) {
                feedbackView.hideProgress();
                feedbackView.feedbackUploadResult(s);
            }
        };
        Map<String, Object> resMap = new HashMap<>();
        // type and status are sent as fixed codes and do not vary between calls.
        resMap.put("type","005");
        resMap.put("status","001");
        resMap.put("content",content);
        resMap.put("sqlType","sql");
        resMap.put("sqlKey","sql_feedback_upload_client");
        resMap.put("rxKey", key);
        super.updatePubData(resMap,action);
    }
}
