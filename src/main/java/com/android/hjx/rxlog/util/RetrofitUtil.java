package com.android.hjx.rxlog.util;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 日志上传服务的Retrofit工厂，接口方法返回rx.Observable
 */
public class RetrofitUtil {

    /** 日志上传服务地址 */
    public static final String BASE_URL = "http://api.example/";

    public static <T> T createService(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
