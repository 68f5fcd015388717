/*
 * Base for request objects that turns their own fields into a string parameter map by reflection.
 * getParams() starts at the runtime class and walks up the superclass chain to ARequest. On the
 * way it reads int, long and String fields, passes each value through the overridable filter hook
 * and honours IgnoreField and NotNecessary. The other methods give per-request defaults that
 * subclasses override.
 */
package com.selvenor.transport.model.request;

import android.util.Log;

import com.selvenor.component.utils.MD5Util;
import com.selvenor.transport.model.annotation.IgnoreField;
import com.selvenor.transport.model.annotation.NotNecessary;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class ARequest {
    /**
     * 请求接口后缀
     */
    public abstract String getSubUrl();

    /**
     * 整个请求接口地址（默认）
     */
    public abstract String getUrl();


    protected String createMD5(String str) {
        return MD5Util.createMD5(str);
    }

    /**
     * Fills map with the fields declared in cls, then recurses into the superclass. Fields of
     * other types (boolean, Integer, objects) are skipped, and static fields of the handled types
     * are read too. Superclass fields are put after subclass ones, so a superclass field with the
     * same name overwrites the subclass entry.
     */
    public HashMap<String, String> getParams(HashMap<String, String> map, Class<?> cls) throws IllegalAccessException, IllegalArgumentException {
        if (cls != null) {
            Field[] flds = cls.getDeclaredFields();
            for (Field fld : flds) {
                // Needed to read private and protected subclass fields; without it get throws
                // IllegalAccessException.
                fld.setAccessible(true);
                Annotation at = fld.getAnnotation(IgnoreField.class);
                if (at != null)
                    continue;

                String fldName = fld.getName();

                if (fld.getType() == int.class) {
                    String value = String.valueOf(fld.getInt(this));
                    // String.valueOf of an int is never empty, so the "0" default applies only
                    // when filter returns an empty string.
                    value = filter(fldName, value);
                    if (value.isEmpty())
                        value = "0";

                    map.put(fldName, value);
                } else if (fld.getType() == String.class) {
                    String value = String.valueOf(fld.get(this));
                    value = filter(fldName, value);
                    // String.valueOf turns a null field into the text "null", which is why the
                    // check below compares against that text. A marked field holding null is left
                    // out of the map.
                    if (null != fld.getAnnotation(NotNecessary.class)) {
                        //存在该注解
                        if (value != null && !"null".equals(value)) {
                            if (value.isEmpty())
                                value = "";

                            map.put(fldName, value);
                        }
                    } else {
                        if (value.isEmpty())
                            value = "";
                        map.put(fldName, value);
                    }
                } else if (fld.getType() == long.class) {
                    String value = String.valueOf(fld.getLong(this));
                    value = filter(fldName, value);
                    if (value.isEmpty())
                        value = "0";

                    map.put(fldName, value);
                }
            }

            // Stops after ARequest itself, so the walk never reaches Object.
            if (cls != ARequest.class) {
                getParams(map, cls.getSuperclass());
            }
        }
        return map;
    }

    public HashMap<String, String> getParams() throws IllegalAccessException,
            IllegalArgumentException {
        HashMap<String, String> map = new HashMap<String, String>();
        getParams(map, getClass());
        Log.d("ARequest", "params = " + map);
        return map;
    }

    public HashMap<String, String> getHeader() {
        return new HashMap<String, String>();
    }

    public int getTimeOutInMs() {
        return -1;
    }

    public int getRetryCount() {
        return -1;
    }

    /**
     * 过滤方式 需要重写字段的String方式
     */
    protected String filter(String fieldName, String value) {
        return value;
    }

    public int getHttpMethod() {
        return 1;
    }
}
