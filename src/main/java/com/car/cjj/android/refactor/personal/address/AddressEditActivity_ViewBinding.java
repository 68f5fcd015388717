/*
 * Butter Knife binding that fills the four form fields of an AddressEditActivity from a source
 * view. Each lookup goes through Utils.findRequiredViewAsType with a field description for its
 * failure message. unbind nulls those fields and drops the target reference. A second unbind call
 * throws IllegalStateException, because target is already null.
 */
package com.car.cjj.android.refactor.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.aae_txt_name, "field 'txtName'", EditText.class);
    target.txtTel = Utils.findRequiredViewAsType(source, R.id.aae_txt_tel, "field 'txtTel'", EditText.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.aae_txt_city, "field 'txtCity'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.aae_txt_address, "field 'txtAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtName = null;
    target.txtTel = null;
    target.txtCity = null;
    target.txtAddress = null;

    this.target = null;
  }
}
