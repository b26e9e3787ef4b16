package com.android.hjx.rxupgrade.bean;

import java.util.List;
import java.util.Map;

/**
 * 升级通道通信公共实体（列表应答）：{"code","msg","page","data":[{...}]}
 */
public class PubDataList {
    private String code;
    private String msg;
    private Object page;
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

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }

    public void setSendMap(Map sendMap) {
        this.sendMap = sendMap;
    }
}
