/*
 * Process-wide holder of the HTTP engine. getInstance lazily creates the single instance, and init
 * must run before getHttpEngine, which otherwise returns null. init also initialises the chosen
 * engine with the context, falling back to the Volley-based HttpEngine when none is given.
 */
package com.selvenor.transport;

import android.content.Context;

import com.selvenor.transport.http.engine.BaseHttpEngine;
import com.selvenor.transport.http.engine.HttpEngine;

public class TransportManager {

	private static TransportManager mInstance = null;
	
	private Context mContext;
	private BaseHttpEngine mHttpEngine;
	
	private TransportManager() {
		
	}
	
	public static synchronized TransportManager getInstance() {
		if(mInstance == null) {
			mInstance = new TransportManager();
		}
		return mInstance;
	}
	
	public void init(Context context, BaseHttpEngine httpEngine) {
		
		this.mContext = context;
		if(httpEngine != null) {
			this.mHttpEngine = httpEngine;
		} else {
			this.mHttpEngine = new HttpEngine();
		}
		this.mHttpEngine.init(mContext);
	}
	
	public void init(Context context) {
		init(context, null);
	}
	
	public final BaseHttpEngine getHttpEngine() {
		return mHttpEngine;
	}
}
