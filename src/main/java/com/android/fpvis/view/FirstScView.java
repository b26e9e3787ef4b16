package com.android.fpvis.view;

import com.android.hjx.rxjava.view.BaseView;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;

import java.util.Map;

/**
 * PubData here is the com.lorroza.cus entity, not the rxjava bean that FeedbackView uses.
 */
public interface FirstScView extends BaseView {
    void fpInfos(PubDataList pubDataList);
    void imageInfos(PubDataList pubDataList);
    void fpPolicy(PubDataList pubDataList);
    void menuInfos(PubData pubData);

    /**
     * Receives the initial results as one map, with each key holding a PubDataList.
     */
    void mergeInitTaskMap(Map<String, PubDataList> result);
}
