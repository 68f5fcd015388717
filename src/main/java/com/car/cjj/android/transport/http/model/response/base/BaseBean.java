/*
 * Empty Serializable base that lets subclasses such as AppraiserBean be serialized.
 */
package com.car.cjj.android.transport.http.model.response.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = 6148384470073939970L;

}
