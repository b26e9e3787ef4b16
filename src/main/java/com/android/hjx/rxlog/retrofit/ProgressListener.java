/*
 * Callback given the bytes written so far, the total length and completion.
 */
package com.android.hjx.rxlog.retrofit;

public interface ProgressListener {
    void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish);
}
