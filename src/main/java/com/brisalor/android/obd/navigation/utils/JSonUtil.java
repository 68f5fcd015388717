/*
 * Converts between JSON text and Java objects by reflection over public fields, and between nested
 * HashMap/ArrayList trees and org.json objects. Writing walks getFields() of a bean and puts each
 * value into a JSONObject. Reading creates the target with newInstance() and fills each public
 * field according to its declared type. parseJson dispatches to handlerList, handlerArray or
 * handlerBean, and those call back into parseJson for each nested element. Fields named CREATOR
 * are skipped everywhere, and most public methods catch any exception, print it and return null.
 */
package com.brisalor.android.obd.navigation.utils;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSonUtil {
    /**
     * Map - Json
     */
    public static String buildMap2Json(Map map) {
        // Nested maps and collections are left to JSONObject's own handling. No exception is
        // caught here.
        JSONObject obj = new JSONObject(map);

        return obj.toString();
    }

    /**
     * JavaBean - Json
     */
    public static <T> String buildBean2Json(T bean) {
        String s;

        try {
            Class clazz = bean.getClass();
            JSONObject obj = new JSONObject();
            // getFields returns only public fields, inherited and static ones included. Private
            // fields are never written, and the reflection API does not fix the key order.
            Field[] fs = clazz.getFields();
            for (Field f : fs) {
                String name = f.getName();

                if("CREATOR".equals(name)) {

                    continue;
                }

                f.setAccessible(true);
                // org.json's put with a null value removes the key, so null fields are absent from
                // the output instead of written as null.
                obj.put(name, f.get(bean));
            }

            s = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
            s = null;
        }

        return s;
    }

    /**
     * List<JavaBean> - Json
     */
    @SuppressWarnings("rawtypes")
    public static <T> String buildList2Json(List<T> list) {
        String s;
        StringBuffer sbJson = new StringBuffer();

        // The array text is built by hand. Two beans give "[{...},{...}]", and an empty list gives
        // "[]".
        sbJson.append("[");
        try {
            for(int i = 0; i < list.size(); i++) {
                T bean = list.get(i);

                Class clazz = bean.getClass();
                JSONObject obj = new JSONObject();
                Field[] fs = clazz.getFields();
                for (Field f : fs) {
                    String name = f.getName();

                    if("CREATOR".equals(name)) {

                        continue;
                    }

                    f.setAccessible(true);
                    obj.put(name, f.get(bean));
                }

                // The last element gets no trailing comma.
                if(i == list.size() - 1) {
                    sbJson.append(obj.toString());
                } else {
                    sbJson.append(obj.toString()).append(",");
                }
            }
            sbJson.append("]");

            s = sbJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // A failure on any single bean discards the whole result.
            s = null;
        }

        return s;
    }

    /**
     * json - HashMap
     */
    @SuppressWarnings("rawtypes")
    public static HashMap<String, String> paserJson2Map(String jsonStr) {
        HashMap<String, String> map;

        try {
            // Strips one leading "[" and one trailing "]", so a one-element array such as
            // [{"a":"1"}] parses as the object {"a":"1"}.
            if (jsonStr.startsWith("[")) {
                jsonStr = jsonStr.substring(1, jsonStr.length());
            }

            String s;
            if (jsonStr.endsWith("]")) {
                s = jsonStr.substring(0, jsonStr.length() - 1);
            } else {
                s = jsonStr;
            }

            JSONObject object = new JSONObject(s);
            Iterator keys = object.keys();
            map = new HashMap<String, String>();
            while(keys.hasNext()) {
                String key = (String) keys.next();
                // A getString failure on any key ends the whole parse with a null map.
                map.put(key, object.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    /**
     * json - HashMap
     */
    public static HashMap<String, Object> paserJson2Map(String jsonStr, Class clazz) {
        HashMap<String, Object> hm;

        try {
            // Arrays become an ArrayList of clazz beans, objects become one clazz bean, and
            // scalars are stored as org.json returned them. For example,
            // {"l":[{..}],"o":{..},"n":3} gives a list, a bean and an Integer.
            JSONObject object = new JSONObject(jsonStr);
            Iterator keys = object.keys();
            hm = new HashMap<String, Object>();
            while(keys.hasNext()) {
                String key = (String) keys.next();
                Object o = object.get(key);

                if (o instanceof JSONArray) {
                    hm.put(key, parseJson(o, ArrayList.class, clazz));
                } else if (o instanceof JSONObject){
                    hm.put(key, parseJson(o, clazz, null));
                } else {
                    hm.put(key, o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hm = null;
        }

        return hm;
    }

    public static HashMap<String, Object> paserJson2Map(String jsonStr,
                                                        HashMap<String, Class> hmParams, Class<?> tarVec) {
        HashMap<String, Object> hm;

        try {
            JSONObject object = new JSONObject(jsonStr);
            Iterator keys = object.keys();
            hm = new HashMap<String, Object>();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Only keys listed in hmParams are converted. Unlisted keys keep the raw org.json
                // value, including JSONObject or JSONArray.
                if (hmParams.containsKey(key)) {
                    Object o = object.get(key);
                    Class<?> clz = hmParams.get(key);

                    if (o instanceof JSONArray) {
                        // An array class in hmParams yields a typed array. Otherwise tarVec, such
                        // as ArrayList.class, holds clz elements. Without tarVec the JSONArray is
                        // kept as is.
                        if (clz.isArray()) {
                            hm.put(key, parseJson(o, clz, null));
                        } else if (tarVec != null) {
                            hm.put(key, parseJson(o, tarVec, clz));
                        } else {
                            hm.put(key, o);
                        }
                    } else if (o instanceof JSONObject) {
                        hm.put(key, parseJson(o, clz, null));
                    } else {
                        hm.put(key, o);
                    }
                } else {
                    hm.put(key, object.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hm = null;
        }

        return hm;
    }

    @SuppressWarnings("rawtypes")
    public static <T> T parseJson(Object json, Class<T> targetClz,
                                  Class<?> genericClazz) {
        T o = null;

        try {
            JSONObject object = null;
            JSONArray array = null;

            // A non-null genericClazz means json is an array to be read into a targetClz
            // collection of genericClazz elements. Any input other than String or JSONArray
            // returns null.
            if (genericClazz != null) {
                if (json instanceof String) {
                    array = new JSONArray((String) json);
                } else if (json instanceof JSONArray) {
                    array = (JSONArray) json;
                } else {
                    return o;
                }
                o = (T) handlerList(targetClz, genericClazz, array);
            } else {
                if (json instanceof String) {
                    // Without genericClazz, a String is read as an array only when targetClz is an
                    // array type, and as an object otherwise.
                    if (targetClz.isArray()) {
                        array = new JSONArray((String) json);
                    } else {
                        object = new JSONObject((String) json);
                    }
                } else if (json instanceof JSONObject) {
                    object = (JSONObject) json;
                } else if (json instanceof JSONArray) {
                    array = (JSONArray) json;
                } else {
                    return o;
                }

                // Exactly one of array and object is set at this point, which picks the array or
                // the bean handler.
                if (array != null && object == null) {
                    o = handlerArray(targetClz, array);
                } else if (array == null && object != null) {
                    o = handlerBean(targetClz, object);
                }
            }
        } catch (Exception e) {
            // Any exception leaves o null, because o is assigned only as the last step of each
            // branch.
            e.printStackTrace();
        }

        return o;
    }

    @SuppressWarnings("rawtypes")
    private static <T> T handlerList(Class<T> targetClz, Class<?> genericClazz,
                                     JSONArray array) throws IllegalAccessException,
            InstantiationException, JSONException {
        int len = array.length();
        T o = null;
        // targetClz must be a concrete Collection with a no-arg constructor, such as ArrayList.
        Collection list = (Collection) targetClz.newInstance();

        // For these boxed scalar types, opt adds each element as org.json returns it, with no
        // conversion to genericClazz.
        if (genericClazz == String.class || genericClazz == Integer.class
                || genericClazz == Double.class || genericClazz == Long.class
                || genericClazz == Float.class) {

            for (int i = 0; i < len; i++) {
                list.add(array.opt(i));
            }
        } else {
            for (int i = 0; i < len; i++) {
                // Any other element type is parsed recursively, usually as a bean.
                list.add(parseJson(array.get(i), genericClazz, null));
            }
        }
        o = (T) list;

        return o;
    }

    /**
     * JavaBean 属性类型支持 - String int boolean double float long 及嵌套类型
     *
     * @param targetClz 目标类
     */
    private static <T> T handlerBean(Class<T> targetClz, JSONObject object)
            throws IllegalAccessException, InstantiationException,
            ClassNotFoundException {
        Field[] fs = targetClz.getFields();
        // targetClz needs a no-arg constructor that newInstance can reach.
        T obj = targetClz.newInstance();
        for (Field f : fs) {
            String name = f.getName();

            if("CREATOR".equals(name)) {

                continue;
            }

            f.setAccessible(true);
            Class<?> type = f.getType();

            if (type == String.class) {
                // A missing key gives the opt defaults: "" for strings, 0 for int and long, false
                // for boolean and NaN for double.
                f.set(obj, object.optString(f.getName()));
            } else if (type == int.class) {
                f.set(obj, object.optInt(f.getName()));
            } else if (type == boolean.class) {
                f.set(obj, object.optBoolean(f.getName()));
            } else if (type == double.class) {
                f.set(obj, object.optDouble(f.getName()));
            } else if (type == float.class) {
                // Floats are read through the string form, so "1.5" gives 1.5f and a missing key,
                // read as "", gives NaN.
                f.set(obj, parseFloatOrNaN(object.optString(f.getName())));
            } else if (type == long.class) {
                f.set(obj, object.optLong(f.getName()));
            } else {
                // Any other type is read from the value's text. A missing key or empty text leaves
                // the field null.
                String tmp = object.optString(f.getName());
                if (tmp != null && !"".equals(tmp)) {
                    Class<?> genClz = null;
                    // Only non-array parameterized fields supply an element type. For example,
                    // List<Poi> gives Poi.
                    if (!type.isArray() && f.getGenericType() instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) f
                                .getGenericType();
                        Type[] types = pt.getActualTypeArguments();
                        if (types != null && types.length > 0) {
                            // For a class type argument, toString() is "class " plus the name, and
                            // substring(6) drops that prefix. For example, "class a.b.Poi" becomes
                            // "a.b.Poi".
                            genClz = Class.forName(types[0].toString().substring(
                                    6));
                        }
                    }
                    // Recurses with the field's declared type and the element type, if any.
                    f.set(obj, parseJson(tmp, type, genClz));
                } else {
                    f.set(obj, null);
                }
            }
        }

        return obj;
    }

    /**
     * The element type comes from targetClz's component type. Missing entries become "", 0 or NaN.
     * Any other component type yields an array of that type holding the parsed elements.
     */
    private static <T> T handlerArray(Class<T> targetClz, JSONArray array) {
        int len = array.length();
        T o = null;

        // For example, String[].class gives String.class. A non-array targetClz gives null.
        Class<?> componentType = targetClz.getComponentType();
        if (componentType == String.class) {
            String[] ss = new String[len];
            o = (T) ss;

            for (int i = 0; i < len; i++) {
                ss[i] = array.optString(i);
            }
        } else if (componentType == int.class) {
            int[] is = new int[len];
            o = (T) is;

            for (int i = 0; i < len; i++) {
                is[i] = array.optInt(i);
            }
        } else if (componentType == float.class) {
            float[] fs = new float[len];
            o = (T) fs;

            for (int i = 0; i < len; i++) {
                fs[i] = parseFloatOrNaN(array.optString(i));
            }
        } else if (componentType == double.class) {
            double[] ds = new double[len];
            o = (T) ds;

            for (int i = 0; i < len; i++) {
                ds[i] = array.optDouble(i);
            }
        } else if (componentType == long.class) {
            long[] ls = new long[len];
            o = (T) ls;

            for (int i = 0; i < len; i++) {
                ls[i] = array.optLong(i);
            }
        } else {
            // Element types other than the five handled above get an array of that class, and each
            // element is parsed recursively.
            Object[] os = (Object[]) Array.newInstance(componentType != null ? componentType : Object.class, len);
            o = (T) os;
            for (int i = 0; i < len; i++) {
                os[i] = parseJson(array.opt(i), componentType, null);
            }
        }

        return o;
    }

    /**
     * Returns null instead of throwing when str is not a number, such as the "" read for a missing
     * key. The stack trace is printed each time.
     */
    private static Float formatStr2Float(String str) {
        Float f = null;
        try {
            f = Float.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return f;
    }

    /**
     * Parses str like formatStr2Float, giving NaN when str is not a number.
     */
    private static float parseFloatOrNaN(String str) {
        Float f = formatStr2Float(str);
        return f != null ? f : Float.NaN;
    }

    /**
     * 解析Map为JsonObject
     */
    public static JSONObject getJSONObject(HashMap<String, Object> map)
            throws JSONException {
        // 定义
        JSONObject json = new JSONObject();

        // 编码内容
        Set<Entry<String, Object>> set = map.entrySet();
        // HashMap values become JSONObjects and ArrayList values become JSONArrays, recursively.
        // Other values, including other Map or List types, are put as they are.
        Iterator<Entry<String, Object>> it = set.iterator();
        while (it.hasNext()) {
            Entry<String, Object> entry = it.next();
            Object value = entry.getValue();
            if (value instanceof HashMap<?, ?>) {
                value = getJSONObject((HashMap<String, Object>) value);
            } else if (value instanceof ArrayList<?>) {
                value = getJSONArray((ArrayList<Object>) value);
            }
            json.put(entry.getKey(), value);
        }

        return json;
    }

    /**
     * 解析为JSONArray
     */
    public static JSONArray getJSONArray(ArrayList<Object> list)
            throws JSONException {
        // 定义
        JSONArray array = new JSONArray();
        // Lists follow the same rules as getJSONObject, so nesting such as a list of maps of lists
        // is converted at every level.
        for (Object jsonObj : list) {
            Object object = jsonObj;
            if (jsonObj instanceof HashMap<?, ?>) {
                object = getJSONObject((HashMap<String, Object>) jsonObj);
            } else if (jsonObj instanceof ArrayList<?>) {
                object = getJSONArray((ArrayList<Object>) jsonObj);
            }
            array.put(object);
        }

        return array;

    }

    /**
     * 解析单条记录的Json数据
     *
     * @param targetClz 目标类
     */
    public static <T> T parseJson2Bean(Class<T> targetClz, String json) {
        T o = null;

        try {
            // Wraps a lone object so that both "{...}" and "[{...},...]" are accepted. Only the
            // first element is read.
            if (!json.startsWith("[")) {
                json = "[" + json + "]";
            }

            JSONArray array = new JSONArray(json);
            // An empty array such as "[]" fails here, and the method returns null.
            JSONObject object = array.getJSONObject(0);
            Field[] fs = targetClz.getFields();

            o = targetClz.newInstance();
            for (Field f : fs) {
                String name = f.getName();

                if("CREATOR".equals(name)) {

                    continue;
                }

                f.setAccessible(true);
                Class<?> type = f.getType();

                if (type == String.class) {
                    f.set(o, object.optString(f.getName()));
                } else if (type == int.class) {
                    f.set(o, object.optInt(f.getName()));
                } else if (type == boolean.class) {
                    f.set(o, object.optBoolean(f.getName()));
                } else if (type == double.class) {
                    f.set(o, object.optDouble(f.getName()));
                } else if (type == float.class) {
                    f.set(o, parseFloatOrNaN(object.optString(f.getName())));
                } else if (type == long.class) {
                    f.set(o, object.optLong(f.getName()));
                } else {
                    String tmp = object.optString(f.getName());
                    if (tmp != null && !"".equals(tmp)) {
                        Class<?> genClz = null;
                        if (!type.isArray() && f.getGenericType() instanceof ParameterizedType) {
                            ParameterizedType pt = (ParameterizedType) f
                                    .getGenericType();
                            Type[] types = pt.getActualTypeArguments();
                            if (types != null && types.length > 0) {
                                genClz = Class.forName(types[0].toString().substring(
                                        6));
                            }
                        }
                        f.set(o, parseJson(tmp, type, genClz));
                    } else {
                        f.set(o, null);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure logs the JSON text and returns null instead of a partly filled bean.
            Log.e("parseJson2Bean", "不是Json数组：" + json);
            e.printStackTrace();
            o = null;
        }

        return o;
    }

    /**
     * 解析单条记录的Json数组为Map-<T> 默认全是字符串 如：JsonArray [{"name":"somethin", "data":"xxxxxx"},
     * {"name":"somethin1", "data":"xxxxxx1"}]
     */
    public static Map<String, String> parserJsonArray2Map(String jsonArray) {
        Map<String, String> map;

        try {
            map = new HashMap<>();
            JSONArray ja = new JSONArray(jsonArray);
            for(int i = 0; i < ja.length();  i++) {
                JSONObject jo = (JSONObject) ja.get(i);
                // Each element must be a JSONObject with both "name" and "data", or the whole
                // result is null. A repeated name keeps its last data value.
                map.put(jo.getString("name"), jo.getString("data"));
            }
        } catch (Exception e) {
            Log.e("parserJsonArray2Map", "不是Json数组：" + jsonArray);
            e.printStackTrace();
            map = null;
        }

        return map;
    }
}
