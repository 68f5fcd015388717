/*
 * Binds seven view fields of a NewMaintenanceRecordsActivity to views found by id inside a source
 * view, and clears them again in unbind. The constructor fills every field before returning.
 * ButterKnife's Utils.findRequiredViewAsType throws when a required view is missing, so a layout
 * without one of these ids fails at bind time. The binding keeps the activity in target until
 * unbind runs, and it may run only once.
 */
package com.car.cjj.android.refactor.car.records;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class NewMaintenanceRecordsActivity_ViewBinding<T extends NewMaintenanceRecordsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewMaintenanceRecordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description, which the ButterKnife helper uses in its error
    // message when the view is absent.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.amr_img_logo, "field 'imgLogo'", ImageView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.amr_txt_car_number, "field 'txtCarNumber'", TextView.class);
    target.txtRecords = Utils.findRequiredViewAsType(source, R.id.amr_txt_records, "field 'txtRecords'", TextView.class);
    target.txtCarDescribe = Utils.findRequiredViewAsType(source, R.id.amr_txt_car_describe, "field 'txtCarDescribe'", TextView.class);
    target.txtYuYue = Utils.findRequiredViewAsType(source, R.id.amr_btn_YuYue, "field 'txtYuYue'", TextView.class);
    target.imgTaoCan = Utils.findRequiredViewAsType(source, R.id.amr_btn_tc, "field 'imgTaoCan'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.amr_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgLogo = null;
    target.txtCarNumber = null;
    target.txtRecords = null;
    target.txtCarDescribe = null;
    target.txtYuYue = null;
    target.imgTaoCan = null;
    target.recyclerView = null;

    // Dropping the reference ends this binding's hold on the activity, and it is what makes a
    // later unbind call throw.
    this.target = null;
  }
}
