/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.car.cjj.android.transport.http.model.response.testdrive;

public class ShopListBean {
}
