/*
 * Declares an empty public class with no fields or methods, so its instances carry no data.
 */
package com.car.cjj.android.transport.http.model.response.home.business;

public class DiscountCar {
}
