package com.android.hjx.locamap.util;

import com.google.gson.Gson;

/**
 * 对象转JSON字符串
 */
public class JsonUtil {

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }
}
