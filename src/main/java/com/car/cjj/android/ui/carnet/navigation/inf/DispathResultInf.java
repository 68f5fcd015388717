/*
 * Callbacks that receive error or success results as string maps.
 */
package com.car.cjj.android.ui.carnet.navigation.inf;

import java.util.Map;

public interface DispathResultInf {

	void errorHandler(Map<String,String> errorMap);
	void successHandler(Map<String,String> successMap);
}
