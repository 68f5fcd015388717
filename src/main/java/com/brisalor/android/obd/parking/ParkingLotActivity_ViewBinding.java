/*
 * Generated ButterKnife binding: the constructor looks up the activity's map, two text views and
 * navigation frame, assigns them to its fields and routes taps on the frame to click, while unbind
 * undoes each step.
 */
package com.brisalor.android.obd.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.component.view.My2dMapView;
import com.brisalor.android.R;
import com.zhy.autolayout.AutoFrameLayout;

public class ParkingLotActivity_ViewBinding<T extends ParkingLotActivity> implements Unbinder {
  protected T target;

  private View aflNavToDestinationView;

  @UiThread
  public ParkingLotActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mvParking = Utils.findRequiredViewAsType(source, R.id.mvParking, "field 'mvParking'", My2dMapView.class);
    target.tvParkingLot = Utils.findRequiredViewAsType(source, R.id.tvParkingLot, "field 'tvParkingLot'", TextView.class);
    target.tvDestLocation = Utils.findRequiredViewAsType(source, R.id.tvDestLocation, "field 'tvDestLocation'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.aflNavToDestination, "field 'aflNavToDestination' and method 'click'");
    target.aflNavToDestination = Utils.castView(view, R.id.aflNavToDestination, "field 'aflNavToDestination'", AutoFrameLayout.class);
    aflNavToDestinationView = view;
    // The debouncing listener filters out rapid repeated taps before forwarding one to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvParking = null;
    target.tvParkingLot = null;
    target.tvDestLocation = null;
    target.aflNavToDestination = null;

    // Detaching the listener stops the view from holding a reference to the activity.
    aflNavToDestinationView.setOnClickListener(null);
    aflNavToDestinationView = null;

    this.target = null;
  }
}
