/*
 * Declares CarLifeFragment, a class with no fields, methods or declared superclass.
 */
package com.car.cjj.android.ui.home;

public class CarLifeFragment {
}
