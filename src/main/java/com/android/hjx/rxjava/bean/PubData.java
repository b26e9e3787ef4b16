package com.android.hjx.rxjava.bean;

import java.util.Map;

/**
 * 单条结果：code为"00"时成功，data为返回的数据，sendMap为请求参数
 */
public class PubData {

    private String code;

    private Map<String, Object> data;

    private Page page;

    private Map<String, Object> sendMap;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public Map<String, Object> getSendMap() {
        return sendMap;
    }

    public void setSendMap(Map<String, Object> sendMap) {
        this.sendMap = sendMap;
    }
}
