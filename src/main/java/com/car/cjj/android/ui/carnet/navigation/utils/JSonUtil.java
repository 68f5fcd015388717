/*
 * Converts between JSON text (org.json) and Java objects by reflection over public fields: beans
 * and lists go to JSON, and JSON comes back as maps, beans, arrays or collections. parseJson picks
 * the conversion. With an element class it builds a collection through handlerList; otherwise it
 * builds an array through handlerArray or a bean through handlerBean, and handlerBean calls back
 * into parseJson for nested fields. Every field named CREATOR is skipped in both directions. Most
 * public methods catch exceptions, print them and return null. getJSONObject and getJSONArray turn
 * nested HashMap and ArrayList values into JSONObject and JSONArray recursively.
 */
package com.car.cjj.android.ui.carnet.navigation.utils;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSonUtil {
	
	public static String buildMap2Json(Map map) {
		JSONObject obj = new JSONObject(map);
		return obj.toString();
	}

	/**
	 * Writes only public fields, inherited ones included, with their values unchanged. A null
	 * value leaves its key out, because JSONObject.put removes the mapping for null. A null bean
	 * or a failing put returns null.
	 */
	public static <T> String buildBean2Json(T bean) {
		try {
			Class clazz = bean.getClass();
			JSONObject obj = new JSONObject();
			Field[] fs = clazz.getFields();
			for (Field f : fs) {
				String name = f.getName();
				if ("CREATOR".equals(name)) {
					continue;
				}

				f.setAccessible(true);

				obj.put(name, f.get(bean));
			}

			return obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the array text by hand, writing each element's public fields as buildBean2Json does.
	 * An empty list gives "[]", and a null list or null element returns null through the catch.
	 */
	public static <T> String buildList2Json(List<T> list) {
		StringBuffer sbJson = new StringBuffer();
		sbJson.append("[");
		try {
			
			for (int i = 0; i < list.size(); i++) {
				T bean = list.get(i);
				Class clazz = bean.getClass();
				JSONObject obj = new JSONObject();
				Field[] fs = clazz.getFields();

				for (Field f : fs) {
					String name = f.getName();
					if ("CREATOR".equals(name)) {
						continue;
					}

					f.setAccessible(true);

					obj.put(name, f.get(bean));
				}

				// Only the last element has no trailing comma, so two elements give
				// "[{...},{...}]".
				if (i == list.size() - 1) {
					sbJson.append(obj.toString());
				} else {
					sbJson.append(obj.toString()).append(",");
				}
			}
			sbJson.append("]");
			
			return sbJson.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Strips one leading "[" and one trailing "]" so that single-element array text such as
	 * [{"a":1}] parses as an object.
	 */
	public static HashMap<String, String> paserJson2Map(String jsonStr) {
		try {
			if (jsonStr.startsWith("[")) {
				jsonStr = jsonStr.substring(1, jsonStr.length());
			}
			if (jsonStr.endsWith("]")) {
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
			}

			JSONObject object = new JSONObject(jsonStr);
			Iterator<String> keys = object.keys();
			String tmp;
			HashMap<String, String> map = new HashMap<String, String>();

			while (keys.hasNext()) {
				tmp = keys.next();
				// getString turns every value into text, so 1 becomes "1" and a nested object
				// becomes its JSON text.
				map.put(tmp, object.getString(tmp));
			}

			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Array values become an ArrayList of clazz, object values become one clazz bean, and all
	 * other values are kept as parsed. For example, {"items":[{...}],"n":2} with Foo gives items
	 * as an ArrayList of Foo and n unchanged.
	 */
	public static HashMap<String, Object> paserJson2Map(String jsonStr, Class clazz) {
		try {
			JSONObject object = new JSONObject(jsonStr);
			Iterator<String> keys = object.keys();
			Object o;
			String tmp;
			HashMap<String, Object> hm = new HashMap<String, Object>();

			while (keys.hasNext()) {
				tmp = keys.next();
				o = object.get(tmp);
				if (o instanceof JSONArray) {
					hm.put(tmp, parseJson(o, ArrayList.class, clazz));
				} else if (o instanceof JSONObject) {
					hm.put(tmp, parseJson(o, clazz, null));
				} else {
					hm.put(tmp, o);
				}
			}

			return hm;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * hmParams maps a key to its target class. An array value becomes an array of that class when
	 * the class is an array type. Otherwise it becomes a tarVec collection of that class, or stays
	 * a raw JSONArray when tarVec is null. Keys not in hmParams keep their parsed values.
	 */
	public static HashMap<String, Object> paserJson2Map(String jsonStr, HashMap<String, Class> hmParams,
			Class<?> tarVec) {
		try {
			JSONObject object = new JSONObject(jsonStr);
			Iterator<String> keys = object.keys();
			HashMap<String, Object> hm = new HashMap<String, Object>();
			Object o;
			Class<?> clz;

			String tmp;
			while (keys.hasNext()) {
				tmp = keys.next();
				if (hmParams.containsKey(tmp)) {
					o = object.get(tmp);
					clz = hmParams.get(tmp);
					if (o instanceof JSONArray) {
						if (clz.isArray()) {
							hm.put(tmp, parseJson(o, clz, null));
						} else if (tarVec != null) {
							hm.put(tmp, parseJson(o, tarVec, clz));
						} else {
							hm.put(tmp, o);
						}
					} else if (o instanceof JSONObject) {
						hm.put(tmp, parseJson(o, clz, null));
					} else {
						hm.put(tmp, o);
					}
				} else {
					hm.put(tmp, object.get(tmp));
				}
			}

			return hm;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * json may be text, a JSONObject or a JSONArray. For example, ("[1,2]", int[].class, null)
	 * goes to handlerArray and gives int[]{1,2}, while (text, ArrayList.class, Foo.class) gives an
	 * ArrayList of Foo beans.
	 */
	public static <T> T parseJson(Object json, Class<T> targetClz, Class<?> genericClazz) {
		T t = null;
		try {
			JSONObject object = null;
			JSONArray array = null;
			if (genericClazz != null) {
				JSONArray array1 = null;
				if (json instanceof String) {
					array1 = new JSONArray((String) json);
				} else if (json instanceof JSONArray) {
					array1 = (JSONArray) json;
				} else {
					// In the collection case, any input other than text or a JSONArray returns
					// null.
					return t;
				}

				t = handlerList(targetClz, genericClazz, array1);
			} else {

				if (json instanceof String) {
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
					return t;
				}

				// Exactly one of array and object is set at this point. Array text given for a
				// non-array class fails in the JSONObject constructor above and returns null.
				if (array != null && object == null) {
					t = handlerArray(targetClz, array);
				} else if (array == null && object != null) {
					t = handlerBean(targetClz, object);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return t;
	}

	/**
	 * targetClz must be a concrete Collection with a public no-argument constructor. Scalar
	 * element classes take each element as parsed, without converting it to genericClazz. Any
	 * other class is parsed as a bean per element.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T handlerList(Class<T> targetClz, Class<?> genericClazz, JSONArray array)
			throws IllegalAccessException, InstantiationException, JSONException {
		T t;
		int len = array.length();
		Collection collection = (Collection) targetClz.newInstance();
		if (genericClazz == String.class || genericClazz == Integer.class || genericClazz == Double.class
				|| genericClazz == Long.class || genericClazz == Float.class) {
			for (int i = 0; i < len; i++) {
				collection.add(array.opt(i));
			}
		} else {
			for (int i = 0; i < len; i++) {
				collection.add(parseJson(array.get(i), genericClazz, null));
			}
		}

		t = (T) collection;
		return t;
	}

	/**
	 * Creates the object through its public no-argument constructor and fills each public field
	 * from the key of the same name. A missing key gives the opt default: "" for String, 0 for int
	 * and long, false for boolean and NaN for double.
	 */
	private static <T> T handlerBean(Class<T> targetClz, JSONObject object)
			throws IllegalAccessException, InstantiationException, ClassNotFoundException {
		T t;
		Field[] fs = targetClz.getFields();

		T obj = targetClz.newInstance();
		for (Field f : fs) {
			String name = f.getName();
			if ("CREATOR".equals(name)) {
				continue;
			}

			f.setAccessible(true);

			Class<?> type = f.getType();

			if (type == String.class) {
				f.set(obj, object.optString(f.getName()));
			} else if (type == int.class) {
				f.set(obj, object.optInt(f.getName()));
			} else if (type == boolean.class) {
				f.set(obj, object.optBoolean(f.getName()));
			} else if (type == double.class) {
				f.set(obj, object.optDouble(f.getName()));
			} else if (type == float.class) {
				// The value is parsed from text, so "1.5" becomes 1.5f. A missing or unparsable
				// value leaves the field at its default.
				Float fv = formatStr2Float(object.optString(f.getName()));
				if (fv != null) {
					f.set(obj, fv);
				}
			} else if (type == long.class) {
				f.set(obj, object.optLong(f.getName()));
			} else {
				// Any other type is read as text: nested object or array text is parsed again
				// through parseJson, and a missing key sets the field to null.
				String tmp = object.optString(f.getName());

				if (tmp != null && !"".equals(tmp)) {
					Class<?> genClz = null;
					if (!type.isArray() && f.getGenericType() instanceof ParameterizedType) {
						// A non-array field declared with type arguments, such as List<Foo>, is
						// read as a collection of its first type argument.
						ParameterizedType pt = (ParameterizedType) f.getGenericType();
						Type[] types = pt.getActualTypeArguments();
						if (types != null && types.length > 0) {
							// drop the "class " prefix of the type name
							genClz = Class.forName(types[0].toString().substring(6));
						}
					}

					f.set(obj, parseJson(tmp, type, genClz));
				} else {
					f.set(obj, null);
				}
			}
		}
		t = obj;
		return t;
	}

	@SuppressWarnings("unchecked")
	private static <T> T handlerArray(Class<T> targetClz, JSONArray array) {
		T t;
		int len = array.length();
		Class<?> componentType = targetClz.getComponentType();
		Object array2;

		if (componentType == String.class) {
			array2 = new String[len];
			String[] tmpAry = (String[]) array2;
			for (int i = 0; i < len; i++) {
				tmpAry[i] = array.optString(i);
			}
		} else if (componentType == int.class) {
			array2 = new int[len];
			int[] tmpAry = (int[]) array2;
			for (int i = 0; i < len; i++) {
				tmpAry[i] = array.optInt(i);
			}
		} else if (componentType == float.class) {
			array2 = new float[len];
			float[] tmpary = (float[]) array2;
			for (int i = 0; i < len; i++) {
				// An unparsable element leaves its entry at 0.
				Float fv = formatStr2Float(array.optString(i));
				if (fv != null) {
					tmpary[i] = fv;
				}
			}
		} else if (componentType == double.class) {
			array2 = new double[len];
			double[] tmpary = (double[]) array2;
			for (int i = 0; i < len; i++) {
				tmpary[i] = array.optDouble(i);
			}
		} else if (componentType == long.class) {
			array2 = new long[len];
			long[] tmpAry = (long[]) array2;
			for (int i = 0; i < len; i++) {
				tmpAry[i] = array.optLong(i);
			}
		} else {
			// This branch builds an array of the component type.
			array2 = Array.newInstance(componentType != null ? componentType : Object.class, len);
			Object[] tmpAry = (Object[]) array2;
			for (int i = 0; i < len; i++) {
				tmpAry[i] = parseJson(array.opt(i), componentType, null);
			}
		}
		t = (T) array2;
		return t;
	}

	/**
	 * Returns null for text that is not a number, such as "abc", so callers leave their target
	 * unchanged.
	 */
	private static Float formatStr2Float(String str) {
		Float ret = null;
		try {
			ret = Float.valueOf(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Only HashMap and ArrayList values are converted, and every other value, including another
	 * Map type, is put unchanged.
	 */
	public static JSONObject getJSONObject(HashMap<String, Object> map) throws JSONException {
		JSONObject json = new JSONObject();
		Object value;
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			value = entry.getValue();
			if (value instanceof HashMap) {
				value = getJSONObject((HashMap<String, Object>) value);
			} else if (value instanceof ArrayList) {
				value = getJSONArray((ArrayList<Object>) value);
			}

			json.put(entry.getKey(), value);

		}
		return json;
	}

	public static JSONArray getJSONArray(ArrayList<Object> list) throws JSONException {
		JSONArray array = new JSONArray();
		Object jsonObject;
		for (Object map : list) {
			jsonObject = map;
			if (jsonObject instanceof HashMap) {
				jsonObject = getJSONObject((HashMap<String, Object>) jsonObject);
			} else if (jsonObject instanceof ArrayList) {
				jsonObject = getJSONArray((ArrayList<Object>) jsonObject);
			}

			array.put(jsonObject);
		}
		return array;
	}

	/**
	 * Text that does not start with "[" is wrapped in brackets, so both "{...}" and
	 * "[{...},{...}]" yield a bean built from the first object. Fields follow the same rules as
	 * handlerBean.
	 */
	public static <T> T parseJson2Bean(Class<T> targetClz, String json) {
		T t = null;
		try {
			if (!json.startsWith("[")) {
				json = "[" + json + "]";
			}
			// An empty array throws here, and the method then logs and returns null.
			JSONObject object = new JSONArray(json).getJSONObject(0);

			Field[] fs = targetClz.getFields();

			T obj = targetClz.newInstance();
			for (Field f : fs) {
				String name = f.getName();
				if ("CREATOR".equals(name)) {
					continue;
				}

				f.setAccessible(true);

				Class<?> type = f.getType();

				if (type == String.class) {
					f.set(obj, object.optString(f.getName()));
				} else if (type == int.class) {
					f.set(obj, object.optInt(f.getName()));
				} else if (type == boolean.class) {
					f.set(obj, object.optBoolean(f.getName()));
				} else if (type == double.class) {
					f.set(obj, object.optDouble(f.getName()));
				} else if (type == float.class) {
					Float fv = formatStr2Float(object.optString(f.getName()));
					if (fv != null) {
						f.set(obj, fv);
					}
				} else if (type == long.class) {
					f.set(obj, object.optLong(f.getName()));
				} else {
					String tmp = object.optString(f.getName());

					if (tmp != null && !"".equals(tmp)) {
						Class<?> genClz = null;
						if (!type.isArray() && f.getGenericType() instanceof ParameterizedType) {
							ParameterizedType pt = (ParameterizedType) f.getGenericType();
							Type[] types = pt.getActualTypeArguments();
							if (types != null && types.length > 0) {
								// drop the "class " prefix of the type name
								genClz = Class.forName(types[0].toString().substring(6));
							}
						}

						f.set(obj, parseJson(tmp, type, genClz));
					} else {
						f.set(obj, null);
					}
				}
			}
			t = obj;
		} catch (Exception e) {
			Log.e("parseJson2Bean", "不是Json数组：" + json);
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * Expects an array of objects that each have "name" and "data". For example,
	 * [{"name":"a","data":"1"}] gives {a=1}, and a repeated name keeps its last data.
	 */
	public static Map<String, String> parserJsonArray2Map(String jsonArray) {
		Map<String, String> rtnMap = null;
		try {
			rtnMap = new HashMap<String, String>();
			JSONArray ja = new JSONArray(jsonArray);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = (JSONObject) ja.get(i);
				rtnMap.put(jo.getString("name"), jo.getString("data"));
			}
		} catch (Exception e) {
			Log.e("parserJsonArray2Map", "不是Json数组：" + jsonArray);
			e.printStackTrace();
			// One bad element, or one without either key, discards the whole map.
			rtnMap = null;
		}

		return rtnMap;
	}
}
