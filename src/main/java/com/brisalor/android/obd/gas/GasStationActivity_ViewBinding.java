/*
 * Wires a GasStationActivity's map view and two text views from a source view, and sends taps on
 * the navigation view to target.click. unbind clears those fields and the listener, and works only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.brisalor.android.obd.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.component.view.My2dMapView;
import com.brisalor.android.R;

public class GasStationActivity_ViewBinding<T extends GasStationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View aflNavToGasDestinationView;

  @UiThread
  public GasStationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mvGasStation = Utils.findRequiredViewAsType(source, R.id.mvGasStation, "field 'mvGasStation'", My2dMapView.class);
    target.tvGasStation = Utils.findRequiredViewAsType(source, R.id.tvGasStation, "field 'tvGasStation'", TextView.class);
    target.tvGasDestLocation = Utils.findRequiredViewAsType(source, R.id.tvGasDestLocation, "field 'tvGasDestLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aflNavToGasDestination, "method 'click'");
    aflNavToGasDestinationView = view;
    // The debouncing listener ignores repeat taps that arrive before the first one has been
    // handled, so a double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvGasStation = null;
    target.tvGasStation = null;
    target.tvGasDestLocation = null;

    aflNavToGasDestinationView.setOnClickListener(null);
    aflNavToGasDestinationView = null;

    this.target = null;
  }
}
