/*
 * View callback contract that adds three receivers to the progress and network-error hooks: one
 * for keyed PubData maps, one for keyed PubDataList maps and one for a GenericParadigm result.
 */
package com.android.hjx.rxjava.view;

import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;

import java.util.Map;

public interface BaseDataView extends BaseView {

    void receivePubDataMap(Map<String,PubData> pubDataMap);

    void receivePubDataListMap(Map<String,PubDataList> pubDataListMap);

    void receiveGenericParadigm(GenericParadigm genericParadigm);
}
