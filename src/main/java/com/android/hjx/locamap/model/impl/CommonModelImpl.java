/*
 * Implements CommonModel by delegating each call to a fresh PubCommonServiceImpl, holding no state
 * between calls. loadData and loadDataList pass the request map through unchanged, while
 * updateData first serializes it with XmlUtil.obj2JSON because the service's update takes a
 * string.
 */
package com.android.hjx.locamap.model.impl;

import com.android.hjx.locamap.model.CommonModel;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 名    称：基础数据获取实现类
 */
public class CommonModelImpl implements CommonModel {
    @Override
    public PubData loadData(Map<String, Object> resMap) {
        PubData pubData = new PubCommonServiceImpl().loadData(resMap);
        return pubData;
    }

    @Override
    public PubDataList loadDataList(Map<String, Object> resMap) {
        PubDataList pubDataList = new PubCommonServiceImpl().loadDataList(resMap);
        return pubDataList;
    }

    @Override
    public PubData updateData(Map<String, Object> resMap) {
        String requestData = XmlUtil.obj2JSON(resMap);
        PubData pubData = new PubCommonServiceImpl().updateData(requestData);
        return pubData;
    }

    @Override
    public PubDataList getAttrList(String attrCode) {
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("attrCode", attrCode);
        // Fixed query key and type; only attrCode varies, and the map goes through loadDataList
        // like any other list request.
        resMap.put("sqlKey", "sql_jacg_attr_value_list");
        resMap.put("sqlType", "sql");
        PubDataList pubDataList = new PubCommonServiceImpl().loadDataList(resMap);
        return pubDataList;
    }

}
