/*
 * Abstract type whose subclasses must return a string from getData; it has no other members.
 */
package com.car.cjj.android.ui.carnet.statistics.bean;

public abstract class ChartInf {

    public abstract String getData();
}
