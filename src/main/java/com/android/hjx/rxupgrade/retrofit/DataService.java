/*
 * Retrofit interface with two POST endpoints. Because both paths start with '/', Retrofit resolves
 * them against the host root of the base URL. doPost sends a Geo body with username and password
 * headers, and doThePost form-encodes one field named str.
 */
package com.android.hjx.rxupgrade.retrofit;

import com.android.hjx.rxupgrade.bean.Geo;
import com.android.hjx.rxupgrade.bean.GeoResp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Implemented by Retrofit at runtime; LbsRetrofitUtil.createService returns the instance.
 */
public interface DataService {
    /**
     * 上传地址, 获取当前地址
     */
    @POST("/lbs/ws/rest/sample/parseLatiLongToAddress")
    Call<GeoResp> doPost(@Header("username") String username, @Header("password") String passowrd, @Body Geo geo);

    /**
     * 创建一个带参数的post请求,请求类型是表单
     */
    @FormUrlEncoded
    @Headers({
            "Content-Type: application/x-www-form-urlencoded;charset=UTF-8"
    })
    @POST("/pubpost.do")
    Call<ResponseBody> doThePost(@Field("str") String str);
}
