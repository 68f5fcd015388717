/*
 * Parses a JSON reply and routes its outcome to a result callback.
 */
package com.car.cjj.android.ui.carnet.navigation.inf;

import java.util.Map;

public interface ResultHandlerInf {
	
	void handlerJson(String json,DispathResultInf resultInf);
	void success(Map<String,String> successMap);

}
