package com.android.hjx.rxupgrade.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON转换（Gson）：数字解析为Double，空值不输出
 */
public class JsonTool {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Map<String, Object> getMap4Json(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static String obj2JSON(Object obj) {
        return GSON.toJson(obj);
    }

    public static Object getObject4JsonString(String json, Class<?> cls) {
        return GSON.fromJson(json, cls);
    }
}
