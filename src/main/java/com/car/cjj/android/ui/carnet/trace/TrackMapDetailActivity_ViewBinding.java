/*
 * Looks up the map view and the two text views for driving mileage and driving time inside the
 * given root view and stores them in the target activity's fields. unbind later nulls those fields
 * and drops the target, so the constructor must run first and each binding can be cleared only
 * once.
 */
package com.car.cjj.android.ui.carnet.trace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.car.cjj.android.R;
import com.car.cjj.android.component.view.My2dMapView;

public class TrackMapDetailActivity_ViewBinding<T extends TrackMapDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrackMapDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mvDetail = Utils.findRequiredViewAsType(source, R.id.mvDetail, "field 'mvDetail'", My2dMapView.class);
    target.tvDetailDrivingMileage = Utils.findRequiredViewAsType(source, R.id.tvDetailDrivingMileage, "field 'tvDetailDrivingMileage'", TextView.class);
    target.tvDetailDrivingTime = Utils.findRequiredViewAsType(source, R.id.tvDetailDrivingTime, "field 'tvDetailDrivingTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvDetail = null;
    target.tvDetailDrivingMileage = null;
    target.tvDetailDrivingTime = null;

    this.target = null;
  }
}
