package com.android.hjx.rxupgrade.bean;

/**
 * 经纬度解析地址的返回（JSON）：code为"00"时address为解析出的地址
 */
public class GeoResp {

    private String code;

    private String msg;

    private String address;

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "GeoResp{code=" + code + ", msg=" + msg + ", address=" + address + "}";
    }
}
