/*
 * Stores connector activation details and an access id/token pair in two private SharedPreferences
 * files, "ConnectorActivate" and "access", using the Context given at construction. Each save
 * method writes all of its keys through one editor and commits them together. Each get method
 * returns the preferences object itself, so callers read values back by the same key names.
 */
package com.brisalor.android.obd.yz_golo.inspection.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
	private Context context;

	public SharePreferenceUtils(Context ctx) {
		this.context = ctx;

	}

	/**
	 * Every key in the set is overwritten on each call, so changing one value means passing the
	 * current values of all the others too.
	 */
	public void saveConnectorActivateInfo(String configId, String obd_config,
			String user_id, String car_sign, String obd_sign,
			String auto_code, int is_match) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"ConnectorActivate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("configId", configId);
		editor.putString("obd_config", obd_config);
		editor.putString("user_id", user_id);
		editor.putString("car_sign", car_sign);
		editor.putString("obd_sign", obd_sign);
		editor.putString("auto_code", auto_code);
		editor.putInt("is_match", is_match);
		// commit() writes synchronously and returns whether it succeeded; that result is not
		// checked here.
		editor.commit();
	}

	/**
	 * The returned object reads whatever the last commit wrote; keys never saved yield the
	 * caller's default values.
	 */
	public SharedPreferences getConnectorActivateInfo() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"ConnectorActivate", Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	public void saveAccessData(String access_id, String access_token) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"access", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("access_id", access_id);
		editor.putString("access_token", access_token);
		editor.commit();
	}

	public SharedPreferences getAccessData() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"access", Context.MODE_PRIVATE);
		return sharedPreferences;
	}

}
