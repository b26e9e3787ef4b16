package com.android.hjx.rxjava.bean;

import java.util.List;
import java.util.Map;

/**
 * 列表结果：code为"00"时成功，data为返回的行，page为分页信息，sendMap为请求参数
 */
public class PubDataList {

    private String code;

    private List<Map<String, Object>> data;

    private Page page;

    private Map<String, Object> sendMap;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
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
