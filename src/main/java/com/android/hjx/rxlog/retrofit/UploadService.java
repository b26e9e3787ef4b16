/*
 * Retrofit declaration of a multipart POST to the relative path "upload". The option map is sent
 * as query parameters and each body map entry as one form part, and the raw response body is
 * emitted.
 */
package com.android.hjx.rxlog.retrofit;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UploadService {

    @Multipart
    @POST("upload")
    Observable<ResponseBody> uploadFileInfo(@QueryMap Map<String, String> optionMap, @PartMap Map<String, RequestBody> requestBodyMap);
}
