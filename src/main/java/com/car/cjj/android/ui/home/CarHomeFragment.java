/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.car.cjj.android.ui.home;

public class CarHomeFragment {
}
