package com.android.hjx.locamap.comm;

import com.android.hjx.rxupgrade.bean.Geo;
import com.android.hjx.rxupgrade.bean.GeoResp;
import com.android.hjx.rxupgrade.retrofit.DataService;
import com.android.hjx.rxupgrade.retrofit.LbsRetrofitUtil;
import com.android.hjx.rxupgrade.util.MD5;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Response;

/**
 * 位置服务REST接口：经纬度解析地址（同步调用，需在子线程执行）
 */
public class LbsRestServiceImpl {

    /**
     * 返回坐标对应的地址描述，解析失败时返回""
     */
    public String getGaoDeGeoCodeLocInfo(double latitude, double longitude, String coordtype) {
        DataService service = LbsRetrofitUtil.createService(DataService.class);
        // 密码为 MD5(密码 + 当天yyyyMMdd)
        String password = MD5.compile("PASSWORD_PLACEHOLDER" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        try {
            Response<GeoResp> response = service.doPost("USERNAME_PLACEHOLDER", password,
                    new Geo(String.valueOf(longitude), String.valueOf(latitude), coordtype)).execute();
            GeoResp geoResp = response.body();
            if (geoResp != null && "00".equals(geoResp.getCode())) {
                return geoResp.getAddress();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
