package com.lorroza.cus.client.pub.entity;

import java.util.List;
import java.util.Map;

/**
 * 通信公共实体（列表应答）：{"code","msg","page","data":[{...}]}
 */
public class PubDataList {
    private String code;
    private String msg;
    private Page page;
    private List<Map<String, Object>> data;
    /** 本次请求的参数（客户端自用） */
    private Map sendMap;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }

    public Map getSendMap() {
        return sendMap;
    }

    public void setSendMap(Map sendMap) {
        this.sendMap = sendMap;
    }
}
