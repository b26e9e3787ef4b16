/*
 * Single callback receiving one GenericParadigm result for the detail screen's initial task data.
 */
package com.android.fpvis.view;

import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.view.BaseView;

public interface PovertyMessageDetailView extends BaseView {
    void mergeInitTaskMap(GenericParadigm result);
}
