/*
 * Shares one Gson instance for converting objects to and from JSON, and reads an asset file into a
 * string.
 */
package com.car.cjj.android.component.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;

/**
 * json工具
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so this single static one serves every caller.
     */
    private static final Gson sGson = new Gson();

    public static String toJson(Object obj) {
        return sGson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return sGson.fromJson(json, cls);
    }

    /**
     * 读取assets中的json文件
     */
    public static String getJson(String fileName, Context context) {
        try {
            InputStream is = context.getAssets().open(fileName);
            return FileUtils.read(is);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing asset and an empty file both come back as "".
            return "";
        }
    }
}
