package com.android.hjx.rxjava.model;

import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;

import java.util.Map;

/**
 * 公共数据接口：查询单条、查询列表、更新
 */
public interface PubCommon {

    PubData loadData(Map<String, Object> param);

    PubDataList loadDataList(Map<String, Object> param);

    PubData updateData(Map<String, Object> param);
}
