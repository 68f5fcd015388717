/*
 * Finds the map view and the two summary texts of TrackMapDetailActivity by id and stores them in
 * its fields. A missing or mistyped view fails in findRequiredViewAsType. unbind sets the fields
 * to null and then target, so calling it a second time throws IllegalStateException.
 */
package com.brisalor.android.obd.trace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.car.cjj.android.component.view.My2dMapView;
import com.brisalor.android.R;

public class TrackMapDetailActivity_ViewBinding <T extends TrackMapDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrackMapDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mvDetail = Utils.findRequiredViewAsType(source, R.id.mvDetail, "field 'mvDetail'", My2dMapView.class);
    target.tvDetailDrivingMileage = Utils.findRequiredViewAsType(source, R.id.tvDetailDrivingMileage, "field 'tvDetailDrivingMileage'", TextView.class);
    target.tvDetailDrivingTime = Utils.findRequiredViewAsType(source, R.id.tvDetailDrivingTime, "field 'tvDetailDrivingTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mvDetail = null;
    target.tvDetailDrivingMileage = null;
    target.tvDetailDrivingTime = null;

    this.target = null;
  }
}
