/*
 * Serializable base type with a fixed serialVersionUID and no fields of its own.
 */
package com.brisalor.android.obd.statistics.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
