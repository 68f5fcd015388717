/*
 * Empty response class with no fields or methods; it carries no data.
 */
package com.car.cjj.android.transport.http.model.response.carnet.track;

public class TrackLastDetailBean {
}
