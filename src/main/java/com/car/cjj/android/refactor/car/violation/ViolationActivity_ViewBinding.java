/*
 * Binds six view fields of a ViolationActivity to views found by id inside a source view, and
 * clears them again in unbind. The constructor fills every field before returning. ButterKnife's
 * Utils.findRequiredViewAsType throws when a required view is missing, so a layout without one of
 * these ids fails at bind time. The binding keeps the activity in target until unbind runs, and it
 * may run only once.
 */
package com.car.cjj.android.refactor.car.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class ViolationActivity_ViewBinding<T extends ViolationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViolationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field description passed with each id is what the ButterKnife helper reports when the
    // view is missing.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.av_img_logo, "field 'imgLogo'", ImageView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.av_txt_car_number, "field 'txtCarNumber'", TextView.class);
    target.txtCarDescribe = Utils.findRequiredViewAsType(source, R.id.av_txt_car_describe, "field 'txtCarDescribe'", TextView.class);
    target.txtRecords = Utils.findRequiredViewAsType(source, R.id.av_txt_records, "field 'txtRecords'", TextView.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.av_txt_msg, "field 'txtMsg'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.av_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgLogo = null;
    target.txtCarNumber = null;
    target.txtCarDescribe = null;
    target.txtRecords = null;
    target.txtMsg = null;
    target.recyclerView = null;

    // Clearing the reference ends the binding's hold on the activity and makes any later unbind
    // throw.
    this.target = null;
  }
}
