package com.android.hjx.rxupgrade.retrofit;

import com.android.hjx.rxupgrade.UpgradeInit;

import retrofit2.Retrofit;

/**
 * 升级服务器数据通道（/pubpost.do）的Retrofit工厂；内网地址生效时用内网地址
 */
public class UpgradeRetrofitUtil {

    public static <T> T createService(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UpgradeInit.isInnerAddr ? UpgradeInit.innerAddress : UpgradeInit.upgradeServiceAddr)
                .build();
        return retrofit.create(service);
    }
}
