/*
 * Connects MyCarTrackActivity to its layout: the constructor finds five required views by id,
 * assigns them to the activity's fields and sends taps on the footprint text to the activity's
 * click method. unbind undoes all of this. It can run once only, because it clears target and a
 * second call throws IllegalStateException.
 */
package com.brisalor.android.obd.trace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.component.view.My2dMapView;
import com.brisalor.android.R;

public class MyCarTrackActivity_ViewBinding <T extends MyCarTrackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's field so that unbind can still detach the click listener after
   * that field has been set to null.
   */
  private View ivFootPrintView;

  @UiThread
  public MyCarTrackActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivFootPrint, "field 'ivFootPrint' and method 'click'");
    target.ivFootPrint = Utils.castView(view, R.id.ivFootPrint, "field 'ivFootPrint'", TextView.class);
    ivFootPrintView = view;
    // The debouncing listener filters out rapid repeat taps before it calls click, so one double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mvMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mvMap'", My2dMapView.class);
    target.tvCarDrivingMileage = Utils.findRequiredViewAsType(source, R.id.tvCarDrivingMileage, "field 'tvCarDrivingMileage'", TextView.class);
    target.tvCarDrivingTime = Utils.findRequiredViewAsType(source, R.id.tvCarDrivingTime, "field 'tvCarDrivingTime'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ivFootPrint = null;
    target.mvMap = null;
    target.tvCarDrivingMileage = null;
    target.tvCarDrivingTime = null;
    target.tvNoData = null;

    ivFootPrintView.setOnClickListener(null);
    ivFootPrintView = null;

    this.target = null;
  }
}
