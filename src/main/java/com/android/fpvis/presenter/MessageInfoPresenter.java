/*
 * Builds stored-procedure request maps for a single message and passes them to the base presenter,
 * whose pubCommon model is picked beforehand by common() or test(); each call carries the caller's
 * rxKey in the same map.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.model.PubCommonImpl;
import com.android.fpvis.model.PubCommonTestImpl;
import com.android.hjx.rxjava.presenter.BaseRxDataPresenter;
import com.android.hjx.rxjava.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class MessageInfoPresenter extends BaseRxDataPresenter {
	public MessageInfoPresenter(Context ctx, BaseDataView baseDataView) {
		super(ctx, baseDataView);
	}

	/**
	 * Installs the production model and returns this, so the choice can be chained onto
	 * construction.
	 */
	@Override
	public MessageInfoPresenter common() {
		pubCommon = new PubCommonImpl();
		return this;
	}

	@Override
	public MessageInfoPresenter test() {
		pubCommon = new PubCommonTestImpl();
		return this;
	}

	public void updateMessageReader(String shareId,String rxKey) {
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "proc_update_message_reader_client");
		resMap.put("shareId", shareId);
		resMap.put("rxKey",rxKey);
		super.doUpdatePubData(resMap);

	}
	
	/**
	 * The share id goes under the key "upinfoId" here, unlike the other two requests, and the
	 * reply is fetched as a list.
	 */
	public void getMessageAttachment(String shareId,String rxKey) {
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "proc_get_message_attachment");
		resMap.put("upinfoId", shareId);
		resMap.put("rxKey",rxKey);
		super.doPubDataList(resMap);

	}


	public void updatefeedback(String shareId,String not_feedback_remark,int flag,String rxKey) {
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "proc_modify_message_feedback");
		resMap.put("SHAREID",shareId);
		resMap.put("Q_FEEDBACK_REMARK", not_feedback_remark);
		// flag is put in as a boxed Integer, not turned into a string.
		resMap.put("flag",flag);
		resMap.put("rxKey",rxKey);
		super.doUpdatePubData(resMap);

	}
}
