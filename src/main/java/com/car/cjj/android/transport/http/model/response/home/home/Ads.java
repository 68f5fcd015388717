/*
 * Declares a type with no fields or methods, so an instance holds no data.
 */
package com.car.cjj.android.transport.http.model.response.home.home;

public class Ads {
}
