package com.android.fpvis.model;

import com.android.hjx.rxjava.bean.Page;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.model.PubCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名：PubCommonTestImpl
 * 类描述：PubCommon测试数据实现类
 */
public class PubCommonTestImpl implements PubCommon {

    /**
     * Ignores param and always returns the same sample list with code "00".
     */
    @Override
    public PubData loadData(Map<String, Object> param) {
        PubData data = new PubData();
        data.setCode("00");

        Map<String, Object> mapData = new HashMap<String, Object>();

        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();

        // Every sample row uses keys COL1 to COL8. COL5 is a "yyyy-MM-dd HH:mm" time, and COL6 is
        // that time as digits only with seconds added.
        Map<String, Object> inn = new HashMap<String, Object>();
        inn.put("COL1", 41.490875);
        inn.put("COL2", 120.449338);
        inn.put("COL3", "辽宁省朝阳市双塔区红旗街道友谊大街偏东北10米(往西南248米到朝阳县交通局农拖所)");
        inn.put("COL4", 50);
        inn.put("COL5", "2017-09-25 07:10");
        inn.put("COL6", "20170925071007");
        inn.put("COL7", "定位记录");
        inn.put("COL8", 10);

        listData.add(inn);

        Map<String, Object> inn1 = new HashMap<String, Object>();
        inn1.put("COL1", 41.564378);
        inn1.put("COL2", 120.417121);
        inn1.put("COL3", "辽宁省朝阳市双塔区101国道偏东南335米(往东北608米到中园社区)");
        inn1.put("COL4", 70);
        inn1.put("COL5", "2017-09-25 08:00");
        inn1.put("COL6", "20170925080004");
        inn1.put("COL7", "定位记录");
        inn1.put("COL8", 10);

        listData.add(inn1);

        Map<String, Object> inn2 = new HashMap<String, Object>();
        inn2.put("COL1", 41.570794);
        inn2.put("COL2", 120.465140);
        inn2.put("COL3", "辽宁省朝阳市双塔区站南街道206省道偏东南92米(往西157米到朝阳县气象局)");
        inn2.put("COL4", 40);
        inn2.put("COL5", "2017-09-25 09:10");
        inn2.put("COL6", "20170925091003");
        inn2.put("COL7", "定位记录");
        inn2.put("COL8", 10);

        listData.add(inn2);

        Map<String, Object> inn3 = new HashMap<String, Object>();
        inn3.put("COL1", 41.554329);
        inn3.put("COL2", 120.427067);
        inn3.put("COL3", "辽宁省朝阳市双塔区101国道偏东南337米(往东北614米到中园社区)");
        inn3.put("COL4", 20);
        inn3.put("COL5", "2017-09-25 09:20");
        inn3.put("COL6", "20170925092003");
        inn3.put("COL7", "定位记录");
        inn3.put("COL8", 10);

        listData.add(inn3);

        Map<String, Object> inn4 = new HashMap<String, Object>();
        inn4.put("COL1", 41.560768);
        inn4.put("COL2", 120.485125);
        inn4.put("COL3", "辽宁省朝阳市双塔区站南街道206省道偏东南92米(往西155米到朝阳县气象局)");
        inn4.put("COL4", 10);
        inn4.put("COL5", "2017-09-25 09:30");
        inn4.put("COL6", "20170925093003");
        inn4.put("COL7", "定位记录");
        inn4.put("COL8", 10);

        listData.add(inn4);

        Map<String, Object> inn5 = new HashMap<String, Object>();
        inn5.put("COL1", 41.540768);
        inn5.put("COL2", 120.465125);
        inn5.put("COL3", "辽宁省朝阳市双塔区站南街道206省道偏东南92米(往西155米到朝阳县气象局)");
        inn5.put("COL4", 10);
        inn5.put("COL5", "2017-09-25 09:50");
        inn5.put("COL6", "20170925093003");
        inn5.put("COL7", "定位记录");
        inn5.put("COL8", 10);

        listData.add(inn5);

        // Consumers must read the rows from the "LIST" key of the data map.
        mapData.put("LIST", listData);

        data.setData(mapData);

        return data;
    }

    /**
     * Ignores param and always returns two rows with fc_con and sc_con keys. The page count is the
     * string "2", so paging code sees two pages.
     */
    @Override
    public PubDataList loadDataList(Map<String, Object> param) {
        PubDataList pd = new PubDataList();
        Page pa = new Page();
        pa.setPageCount("2");
        pd.setPage(pa);
        pd.setCode("00");



        List<Map<String,Object>> data = new ArrayList<>();
        Map<String,Object> mapIn = new HashMap<>();
        mapIn.put("fc_con","aa");
        mapIn.put("sc_con","bb");

        data.add(mapIn);

        Map<String,Object> mapIn1 = new HashMap<>();
        mapIn1.put("fc_con","dd");
        mapIn1.put("sc_con","ee");

        data.add(mapIn1);

        pd.setData(data);
        return pd;
    }

    /**
     * Always returns null, so callers using this implementation must handle a null result.
     */
    @Override
    public PubData updateData(Map<String, Object> param) {
        return null;
    }
}
