/*
 * Callback that hands a list of BaseInformation entries to the view for a popup window.
 */
package com.android.fpvis.view;

import com.android.fpvis.model.BaseInformation;
import com.android.hjx.rxjava.view.BaseView;

import java.util.List;

public interface TrackRecoredView extends BaseView {
    void basePopupWindowInfors(List<BaseInformation> result);
}
