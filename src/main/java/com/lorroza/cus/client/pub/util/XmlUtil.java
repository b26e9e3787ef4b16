package com.lorroza.cus.client.pub.util;

import java.util.Map;

/**
 * 请求参数转报文（JSON文本）
 */
public class XmlUtil {

    public static String obj2JSON(Map map) {
        return com.android.hjx.rxupgrade.util.XmlUtil.obj2JSON(map);
    }
}
