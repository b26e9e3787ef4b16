package com.android.hjx.rxupgrade.retrofit;

import com.android.hjx.rxupgrade.UpgradeInit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 位置服务（经纬度解析地址）的Retrofit工厂，请求体和返回按JSON转换
 */
public class LbsRetrofitUtil {

    public static <T> T createService(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UpgradeInit.upgradeServiceAddr)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
