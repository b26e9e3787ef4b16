/*
 * Callbacks for a file upload: the final result with its job id, and progress strings.
 */
package com.android.fpvis.view;

import com.android.hjx.rxjava.view.BaseView;

public interface UploadFileView extends BaseView {
    void uploadFileResult(String result, String jobId);
    void changeProgress(String progress);
}
