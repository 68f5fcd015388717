/*
 * Shares one Gson instance across all calls. parseJsonToObj passes the TypeToken's full type, so
 * generic targets such as a list of maps keep their element types.
 */
package com.selvenor.component.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Description: json解析
 */
public class GsonUtil {
    private static final Gson sGson = new Gson();

    private GsonUtil(){}

    public static <T> T parseJsonToObj(String json, TypeToken<T> token) {
        return sGson.fromJson(json, token.getType());
    }

    public static String parseStrMapToJson(Map<String, String> map) {
        return sGson.toJson(map);
    }
}
