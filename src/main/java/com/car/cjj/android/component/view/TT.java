package com.car.cjj.android.component.view;

/**
 * An empty class with no fields, constructors or methods.
 */
public class TT {
}
