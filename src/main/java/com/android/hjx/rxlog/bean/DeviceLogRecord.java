package com.android.hjx.rxlog.bean;

import org.litepal.crud.DataSupport;

/**
 * 设备信息日志头最近一次写入的时间（LitePal表）
 */
public class DeviceLogRecord extends DataSupport {

    private long id;

    /** 写入时间 yyyyMMddHHmmss */
    private String createTime;

    public long getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
