package com.lorroza.cus.client.pub.entity;

import java.util.Map;

/**
 * 通信公共实体（对象应答）：{"code","msg","sessionId","page","data":{...}}
 */
public class PubData {
    private String code;
    private String msg;
    /** 登录应答返回的会话号 */
    private String sessionId;
    private Page page;
    private Map<String, Object> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
