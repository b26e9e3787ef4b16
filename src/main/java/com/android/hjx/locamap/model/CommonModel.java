/*
 * Contract for loading one record or a list from a request map, updating from a map, and listing
 * attribute values by code.
 */
package com.android.hjx.locamap.model;

import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;

import java.util.Map;

/**
 * 名    称：基础数据获取接口
 */
public interface CommonModel {
    PubData loadData(Map<String, Object> resMap);

    PubDataList loadDataList(Map<String, Object> resMap);

    PubData updateData(Map<String, Object> resMap);

    PubDataList getAttrList(String attrCode);

}
