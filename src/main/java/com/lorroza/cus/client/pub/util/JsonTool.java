package com.lorroza.cus.client.pub.util;

import java.util.Map;

/**
 * JSON转换，与升级模块共用（见com.android.hjx.rxupgrade.util.JsonTool）
 */
public class JsonTool {

    public static Map<String, Object> getMap4Json(String json) {
        return com.android.hjx.rxupgrade.util.JsonTool.getMap4Json(json);
    }

    public static String obj2JSON(Map<String, Object> map) {
        return com.android.hjx.rxupgrade.util.JsonTool.obj2JSON(map);
    }

    public static String maptojson(Map<String, Object> map) {
        return com.android.hjx.rxupgrade.util.JsonTool.obj2JSON(map);
    }

    public static Object getObject4JsonString(String json, Class<?> cls) {
        return com.android.hjx.rxupgrade.util.JsonTool.getObject4JsonString(json, cls);
    }
}
