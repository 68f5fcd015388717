/*
 * Abstract base whose subclasses supply their chart data as one string.
 */
package com.brisalor.android.obd.statistics.bean;

public abstract class ChartInf {
	public abstract String getData();
}
