/*
 * Connects the activity's annotated view fields and click handler to a layout. The constructor
 * looks up each view by id in the given root, assigns it to the target, and attaches listeners to
 * the two toggle icons that forward to click. unbind reverses this by clearing every field and
 * both listeners. unbind may be called only once, since it throws when the target is already null.
 */
package com.brisalor.android.obd.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.component.view.My2dMapView;
import com.brisalor.android.R;
import com.zhy.autolayout.AutoLinearLayout;

public class StatisticsMapDetailActivity_ViewBinding<T extends StatisticsMapDetailActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind, and that null is what marks a second unbind as an
   * error.
   */
  protected T target;

  /**
   * Keeps the iv_packup view so unbind can remove its click listener.
   */
  private View view2131690601;

  /**
   * Keeps the iv_unfold view so unbind can remove its click listener.
   */
  private View view2131691803;

  @UiThread
  public StatisticsMapDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A view missing from the layout or of the wrong type fails here, at bind time, and the
    // description string names the field in the error.
    target.flDataArea = Utils.findRequiredViewAsType(source, R.id.flDataArea, "field 'flDataArea'", FrameLayout.class);
    target.tvNoDataArea = Utils.findRequiredViewAsType(source, R.id.tvNoDataArea, "field 'tvNoDataArea'", TextView.class);
    target.mvDetail = Utils.findRequiredViewAsType(source, R.id.mvDetail, "field 'mvDetail'", My2dMapView.class);
    target.tvDetailDrivingMileage = Utils.findRequiredViewAsType(source, R.id.tvDetailDrivingMileage, "field 'tvDetailDrivingMileage'", TextView.class);
    target.tvDetailDrivingTime = Utils.findRequiredViewAsType(source, R.id.tvDetailDrivingTime, "field 'tvDetailDrivingTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tvStartAddress, "field 'tvStartAddress'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
    target.tvDrivingScore = Utils.findRequiredViewAsType(source, R.id.tvDrivingScore, "field 'tvDrivingScore'", TextView.class);
    target.allDriveScore = Utils.findRequiredViewAsType(source, R.id.allDriveScore, "field 'allDriveScore'", AutoLinearLayout.class);
    target.tvMileageEach = Utils.findRequiredViewAsType(source, R.id.tvMileageEach, "field 'tvMileageEach'", TextView.class);
    target.tvCombined = Utils.findRequiredViewAsType(source, R.id.tvCombined, "field 'tvCombined'", TextView.class);
    target.tvAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tvAverageSpeed, "field 'tvAverageSpeed'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tvMaxSpeed, "field 'tvMaxSpeed'", TextView.class);
    target.tvDrivingTime = Utils.findRequiredViewAsType(source, R.id.tvDrivingTime, "field 'tvDrivingTime'", TextView.class);
    target.tvSpeedUpNum = Utils.findRequiredViewAsType(source, R.id.tvSpeedUpNum, "field 'tvSpeedUpNum'", TextView.class);
    target.tvSlowDownNum = Utils.findRequiredViewAsType(source, R.id.tvSlowDownNum, "field 'tvSlowDownNum'", TextView.class);
    target.tvTurnNum = Utils.findRequiredViewAsType(source, R.id.tvTurnNum, "field 'tvTurnNum'", TextView.class);
    // The view is looked up once and used both for the field and for the click listener; the
    // description therefore names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.iv_packup, "field 'iv_packup' and method 'click'");
    target.iv_packup = Utils.castView(view, R.id.iv_packup, "field 'iv_packup'", ImageView.class);
    view2131690601 = view;
    // The debouncing listener drops a second click that comes too quickly after the first, so a
    // fast double tap cannot toggle the area twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_unfold, "field 'iv_unfold' and method 'click'");
    target.iv_unfold = Utils.castView(view, R.id.iv_unfold, "field 'iv_unfold'", ImageView.class);
    view2131691803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.view_find_my_car_line = Utils.findRequiredView(source, R.id.view_find_my_car_line, "field 'view_find_my_car_line'");
    target.all_find_my_car_area = Utils.findRequiredViewAsType(source, R.id.all_find_my_car_area, "field 'all_find_my_car_area'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flDataArea = null;
    target.tvNoDataArea = null;
    target.mvDetail = null;
    target.tvDetailDrivingMileage = null;
    target.tvDetailDrivingTime = null;
    target.tvStartTime = null;
    target.tvStartAddress = null;
    target.tvEndTime = null;
    target.tvEndAddress = null;
    target.tvDrivingScore = null;
    target.allDriveScore = null;
    target.tvMileageEach = null;
    target.tvCombined = null;
    target.tvAverageSpeed = null;
    target.tvMaxSpeed = null;
    target.tvDrivingTime = null;
    target.tvSpeedUpNum = null;
    target.tvSlowDownNum = null;
    target.tvTurnNum = null;
    target.iv_packup = null;
    target.iv_unfold = null;
    target.view_find_my_car_line = null;
    target.all_find_my_car_area = null;

    // Removing the listeners stops the views from still pointing back at the activity through the
    // click callbacks.
    view2131690601.setOnClickListener(null);
    view2131690601 = null;
    view2131691803.setOnClickListener(null);
    view2131691803 = null;

    this.target = null;
  }
}
