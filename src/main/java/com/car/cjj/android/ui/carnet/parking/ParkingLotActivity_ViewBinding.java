/*
 * Binds the activity's map, two text views and the navigation frame from the inflated layout to
 * the activity's fields, and sends debounced clicks on the navigation frame to the activity's
 * click method. The constructor does all the binding. unbind reverses it once: it clears the
 * fields and the listener, and a second call throws because target is already null.
 */
package com.car.cjj.android.ui.carnet.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.R;
import com.car.cjj.android.component.view.My2dMapView;
import com.zhy.autolayout.AutoFrameLayout;

public class ParkingLotActivity_ViewBinding<T extends ParkingLotActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so that unbind can still detach the listener after it has
   * nulled that field.
   */
  private View aflNavToDestinationView;

  @UiThread
  public ParkingLotActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mvParking = Utils.findRequiredViewAsType(source, R.id.mvParking, "field 'mvParking'", My2dMapView.class);
    target.tvParkingLot = Utils.findRequiredViewAsType(source, R.id.tvParkingLot, "field 'tvParkingLot'", TextView.class);
    target.tvDestLocation = Utils.findRequiredViewAsType(source, R.id.tvDestLocation, "field 'tvDestLocation'", TextView.class);
    // Looked up as a plain View first because the same view both fills a field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.aflNavToDestination, "field 'aflNavToDestination' and method 'click'");
    target.aflNavToDestination = Utils.castView(view, R.id.aflNavToDestination, "field 'aflNavToDestination'", AutoFrameLayout.class);
    aflNavToDestinationView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvParking = null;
    target.tvParkingLot = null;
    target.tvDestLocation = null;
    target.aflNavToDestination = null;

    aflNavToDestinationView.setOnClickListener(null);
    aflNavToDestinationView = null;

    this.target = null;
  }
}
