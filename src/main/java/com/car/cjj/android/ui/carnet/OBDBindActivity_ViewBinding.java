/*
 * Wires OBDBindActivity's annotated fields to views in a given layout and routes bind-button
 * clicks to its click method through a debouncing listener; unbind reverses all of it.
 */
package com.car.cjj.android.ui.carnet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.R;

public class OBDBindActivity_ViewBinding<T extends OBDBindActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button view so unbind can detach its click listener after the target's field has
   * been cleared.
   */
  private View view2131624272;

  @UiThread
  public OBDBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing from the layout
    // or the view has another type.
    target.et_car_input_vin = Utils.findRequiredViewAsType(source, R.id.et_car_input_vin, "field 'et_car_input_vin'", EditText.class);
    target.et_car_input_obd_imei = Utils.findRequiredViewAsType(source, R.id.et_car_input_obd_imei, "field 'et_car_input_obd_imei'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_obd, "field 'btn_bind_obd' and method 'click'");
    target.btn_bind_obd = Utils.castView(view, R.id.btn_bind_obd, "field 'btn_bind_obd'", Button.class);
    view2131624272 = view;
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
    // A second unbind call throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_car_input_vin = null;
    target.et_car_input_obd_imei = null;
    target.btn_bind_obd = null;

    view2131624272.setOnClickListener(null);
    view2131624272 = null;

    this.target = null;
  }
}
