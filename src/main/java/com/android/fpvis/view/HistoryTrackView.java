/*
 * Generic callback delivering one history-track result of the caller-chosen type T.
 */
package com.android.fpvis.view;

import com.android.hjx.rxjava.view.BaseView;

/**
 * @类简介：
 * 历史轨迹
 */

public interface HistoryTrackView<T> extends BaseView {
    void historyTrackInfo(T bean);
}
