/*
 * Callback through which a feedback upload result arrives as rxjava-bean PubData values keyed by
 * string.
 */
package com.android.fpvis.view;

import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.view.BaseView;

import java.util.Map;

public interface FeedbackView extends BaseView {
    void feedbackUploadResult(Map<String, PubData> bean);
}
