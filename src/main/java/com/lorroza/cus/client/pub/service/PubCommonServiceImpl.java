package com.lorroza.cus.client.pub.service;

import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.util.CrashApplication;
import com.lorroza.cus.client.pub.util.JsonTool;

import java.util.Map;

/**
 * 数据加载公共类：与PublicCommonServiceImpl同一协议，请求中另带登录时返回的会话号sessionId，
 * 服务器换了传输会话（sid）后仍能认出登录用户。
 */
public class PubCommonServiceImpl extends PublicCommonServiceImpl {

    public PubCommonServiceImpl() {
        super();
    }

    @Override
    public PubData loadData(String reqxml) {
        return super.loadData(addSessionId(reqxml));
    }

    @Override
    public PubData updateData(String reqxml) {
        return super.updateData(addSessionId(reqxml));
    }

    @Override
    public PubDataList loadDataList(String reqxml) {
        return super.loadDataList(addSessionId(reqxml));
    }

    @Override
    public String updateInfoAttachment_MD5(String reqxml) {
        return super.updateInfoAttachment_MD5(addSessionId(reqxml));
    }

    private String addSessionId(String reqxml) {
        Map<String, Object> req = JsonTool.getMap4Json(reqxml);
        req.put("sessionId", CrashApplication.getSessionId());
        return JsonTool.obj2JSON(req);
    }
}
