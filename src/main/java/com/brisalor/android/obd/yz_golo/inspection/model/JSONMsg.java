/*
 * Unpacks a JSON response envelope with code, msg and data keys into fields that callers read back
 * through getters, logging the whole response first. decode sorts the data value by its runtime
 * type into jsonObject, jsonArray or the data string, while decodeString always copies data as
 * text. Neither call clears fields that it does not set, so an instance reused across responses
 * can keep values from an earlier one.
 */
package com.brisalor.android.obd.yz_golo.inspection.model;

import com.brisalor.android.obd.yz_golo.logger.GoloLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONMsg {
	public final static String RESPONSE_CODE = "code";
	public final static String RESPONSE_DATA = "data";
	public final static String RESPONSE_MSG = "msg";
	
	public final static int ERROR_CODE_SUCC = 0;

	/**
	 * Starts at -1, so an instance that no decode has filled, or whose decodeString got null,
	 * never reads as ERROR_CODE_SUCC.
	 */
	private int code = -1;

	private String msg;
	
	private String data;


	private JSONObject jsonObject;
	
	private JSONArray jsonArray;
	
	private int stateCode;
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}
	
	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	/**
	 * Returns -1 for a null input and otherwise always returns ERROR_CODE_SUCC, whatever code the
	 * response carried; the server's result must be read through getCode. getInt throws
	 * JSONException when the code key is missing or cannot be converted to an int.
	 */
	public int decode(final JSONObject sJsonObject) throws JSONException {
		if (null == sJsonObject) {
			return -1;
		} else {
			GoloLog.d("response data:" + sJsonObject.toString());
			code = sJsonObject.getInt(RESPONSE_CODE);
			if (sJsonObject.has(RESPONSE_MSG)) {
				msg = sJsonObject.getString(RESPONSE_MSG);
			}
			if (sJsonObject.has(RESPONSE_DATA)) {
				// Only a String value of "null", "" or "[]" is skipped here. An actual empty JSON
				// array is a JSONArray, not that text, so it still reaches the jsonArray branch.
				if(!(sJsonObject.get(RESPONSE_DATA).equals("null")) && !(sJsonObject.get(RESPONSE_DATA).equals("")) && !(sJsonObject.get(RESPONSE_DATA).equals("[]"))){
					if(sJsonObject.get(RESPONSE_DATA) instanceof JSONObject){
						jsonObject = sJsonObject.getJSONObject(RESPONSE_DATA);
					}else if(sJsonObject.get(RESPONSE_DATA) instanceof JSONArray){
						jsonArray = sJsonObject.getJSONArray(RESPONSE_DATA);
					}else if(sJsonObject.get(RESPONSE_DATA) instanceof String){
						data = sJsonObject.getString(RESPONSE_DATA);
					}else if(sJsonObject.get(RESPONSE_DATA) instanceof Integer){
						data = sJsonObject.getString(RESPONSE_DATA);
					}else if(sJsonObject.get(RESPONSE_DATA) instanceof Boolean){
						data = sJsonObject.getString(RESPONSE_DATA);
					}
				}
			}
		}

		return ERROR_CODE_SUCC;
	}

    /**
     * Unlike decode, this returns nothing and records a null input as code -1. It copies data with
     * getString whatever the data's type, so an object or array arrives as its JSON text.
     */
    public void decodeString(final JSONObject sJsonObject) throws JSONException {
        if (null == sJsonObject) {
            code = -1;
        } else {
            GoloLog.d("response data:" + sJsonObject.toString());
            code = sJsonObject.getInt(RESPONSE_CODE);
            if (sJsonObject.has(RESPONSE_MSG)) {
                msg = sJsonObject.getString(RESPONSE_MSG);
            }
            if (sJsonObject.has(RESPONSE_DATA)) {
                data = sJsonObject.getString(RESPONSE_DATA);
            }
        }
    }

	/**
	 * Returns null when the object is null, lacks the key, or holds JSON null there; otherwise it
	 * returns the raw value, for example an Integer 5 for a key bound to 5.
	 */
	public static Object getMappedValue(final JSONObject jsonObject, String key)
			throws JSONException {
		if (null == jsonObject || !jsonObject.has(key) || jsonObject.isNull(key)) {
			return null;
		} else {
			return jsonObject.get(key);
		}

	}
}
