package com.android.fpvis.model;

import com.android.hjx.rxjava.bean.Page;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.model.PubCommon;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.XmlUtil;

import java.util.Map;

/**
 * 类名：PubCommonImpl
 * 类描述：PubCommon的实现类
 */

public class PubCommonImpl implements PubCommon {
    public PubCommonImpl() {
    }

    /**
     * Converts the service entity into the rxjava bean. Any exception is printed and swallowed,
     * and the caller gets the PubData built so far; sendMap is unset if a call failed partway.
     */
    @Override
    public PubData loadData(Map<String, Object> param) {
        PubData pd = null;
        try {
            pd = new PubData();
            // "page" is left out of the bulk copy and rebuilt below as this package's Page type.
            String[] s = {"page"};
            com.lorroza.cus.client.pub.entity.PubData p2 = new PubCommonServiceImpl().loadData(param);
            com.android.hjx.rxjava.utils.BeanPropertiesUtil.copyPropertiesExclude(p2, pd, s);
            // When the service returns no page, the result's page stays unset.
            if (p2.getPage() != null) {
                Page pg2 = new Page();
                com.android.hjx.rxjava.utils.BeanPropertiesUtil.copyProperties(p2.getPage(), pg2);
                pd.setPage(pg2);
            }
            // The request parameters are attached to the result for the caller.
            pd.setSendMap(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pd;
    }

    /**
     * Follows the same steps as loadData, but for the list result and the list service call.
     */
    @Override
    public PubDataList loadDataList(Map<String, Object> param) {
        PubDataList pd = null;
        try {
            pd = new PubDataList();
            String[] s = {"page"};
            com.lorroza.cus.client.pub.entity.PubDataList p2 = new PubCommonServiceImpl().loadDataList(param);
            com.android.hjx.rxjava.utils.BeanPropertiesUtil.copyPropertiesExclude(p2, pd, s);
            if (p2.getPage() != null) {
                Page pg2 = new Page();
                com.android.hjx.rxjava.utils.BeanPropertiesUtil.copyProperties(p2.getPage(), pg2);
                pd.setPage(pg2);
            }
            pd.setSendMap(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pd;
    }

    @Override
    public PubData updateData(Map<String, Object> param) {
        PubData pd = null;
        try {
            pd = new PubData();
            String[] s = {"page"};
            // Unlike the load methods, the update call receives the parameters serialized to JSON,
            // not the map itself.
            com.lorroza.cus.client.pub.entity.PubData p2 = new PubCommonServiceImpl().updateData(XmlUtil.obj2JSON(param));
            com.android.hjx.rxjava.utils.BeanPropertiesUtil.copyPropertiesExclude(p2, pd, s);
            if (p2.getPage() != null) {
                Page pg2 = new Page();
                com.android.hjx.rxjava.utils.BeanPropertiesUtil.copyProperties(p2.getPage(), pg2);
                pd.setPage(pg2);
            }
            pd.setSendMap(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pd;
    }
}
