/*
 * Connects the adapter's row holder to its layout: the constructor looks up each required view in
 * source by id and stores it in the matching holder field, and unbind clears those fields and then
 * its own target reference. The holder's fields are usable only between construction and unbind,
 * and unbind may run only once per instance.
 */
package com.brisalor.android.obd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class AnalysisInfoAdapter_New$ViewHolder_ViewBinding<T extends AnalysisInfoAdapter_New.ViewHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  protected T target;

  /**
   * Each lookup needs the id to exist in source with the given type; ButterKnife's Utils throws
   * otherwise, using the quoted field text in its message, so a layout change that drops or
   * retypes a view fails here when the holder is created.
   */
  @UiThread
  public AnalysisInfoAdapter_New$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.arlClickToDetail = Utils.findRequiredViewAsType(source, R.id.arlClickToDetail, "field 'arlClickToDetail'", AutoRelativeLayout.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arlClickToDetail = null;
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

    // Cleared last, after the fields, so the check above catches any later call.
    this.target = null;
  }
}
