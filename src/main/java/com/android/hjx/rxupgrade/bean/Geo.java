package com.android.hjx.rxupgrade.bean;

/**
 * 经纬度解析地址的请求体（JSON）：经度、纬度、坐标类型（如"gcj"、"wgs84"）
 */
public class Geo {

    private String longitude;

    private String latitude;

    private String coordtype;

    public Geo(String longitude, String latitude, String coordtype) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordtype = coordtype;
    }
}
