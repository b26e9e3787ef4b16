/*
 * Progress listener that only writes each update to the debug log, giving the written bytes, the
 * total and their percentage.
 */
package com.android.hjx.rxlog.retrofit.impl;

import com.android.hjx.rxlog.retrofit.ProgressListener;
import com.blankj.utilcode.util.LogUtils;

public class DefaultProgressListener2 implements ProgressListener {

    private int mIndex ;

    public DefaultProgressListener2(int index) {
        mIndex = index;
    }


    @Override
    public void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish) {
        LogUtils.d("----the current "+hasWrittenLen+"----"+totalLen+"-----"+hasWrittenLen*100/totalLen);
        // The percentage is capped at 100, so 150 written of 100 total gives 100. Below the cap
        // integer division rounds down, so 25 of 200 gives 12.
        int percent = (int) (hasWrittenLen*100/totalLen > 100 ? 100 : hasWrittenLen*100/totalLen);
    }
}
