// Stand-in for zhy okhttputils 2.6.x's Callback<T>: parse on the network thread, then onResponse / onError on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /**
     * Runs on the network thread.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * Download progress (0..1) of total bytes, on the main thread.
     */
    public void inProgress(float progress, long total, int id) {
    }
}
