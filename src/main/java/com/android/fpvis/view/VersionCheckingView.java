/*
 * Callback receiving a version check result as a string-to-string map.
 */
package com.android.fpvis.view;

import com.android.hjx.rxjava.view.BaseView;

import java.util.Map;

public interface VersionCheckingView extends BaseView {
    void versionCheckingResult(Map<String, String> result);
}
