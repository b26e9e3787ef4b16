/*
 * Single callback that receives the path of a file to open.
 */
package com.android.fpvis.view;

import com.android.hjx.rxjava.view.BaseView;

public interface OpenFileView extends BaseView {
    void openFileResult(String path);
}
