/*
 * Same request shapes as CommonModelImpl, but every call goes to a fresh PublicCommonServiceImpl
 * instead, so swapping the two implementations changes only which service handles requests. Loads
 * pass the map straight through, and updateData serializes it with XmlUtil.obj2JSON first.
 */
package com.android.hjx.locamap.model.impl;

import com.android.hjx.locamap.model.CommonModel;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PublicCommonServiceImpl;
import com.lorroza.cus.client.pub.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 名    称：基础数据获取实现类 使用PublicCommonServiceImpl
 */
public class CommonModelPublicImpl implements CommonModel {
    @Override
    public PubData loadData(Map<String, Object> resMap) {
        PubData pubData = new PublicCommonServiceImpl().loadData(resMap);
        return pubData;
    }

    @Override
    public PubDataList loadDataList(Map<String, Object> resMap) {
        PubDataList pubDataList = new PublicCommonServiceImpl().loadDataList(resMap);
        return pubDataList;
    }

    @Override
    public PubData updateData(Map<String, Object> resMap) {
        // Serialized here because PublicCommonServiceImpl.updateData takes a string, unlike
        // loadData, which takes the map.
        String requestData = XmlUtil.obj2JSON(resMap);
        PubData pubData = new PublicCommonServiceImpl().updateData(requestData);
        return pubData;
    }

    /**
     * 获取属性值
     */
    @Override
    public PubDataList getAttrList(String attrCode) {
        Map<String, Object> resMap = new HashMap<String, Object>();
        resMap.put("attrCode", attrCode);
        // Same fixed query key and type as CommonModelImpl.getAttrList; only attrCode varies per
        // call.
        resMap.put("sqlKey", "sql_jacg_attr_value_list");
        resMap.put("sqlType", "sql");
        PubDataList pubDataList = new PublicCommonServiceImpl().loadDataList(resMap);
        return pubDataList;
    }

}
