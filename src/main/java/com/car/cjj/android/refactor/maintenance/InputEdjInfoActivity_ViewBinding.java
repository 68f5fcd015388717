/*
 * Connects InputEdjInfoActivity's annotated view fields to views inside a source view, and
 * disconnects them again. The constructor looks up each id with findRequiredViewAsType, which
 * requires the view to exist and to have the stated class, then writes it into the matching field
 * of the target. unbind sets each of those fields to null and drops the target.
 */
package com.car.cjj.android.refactor.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class InputEdjInfoActivity_ViewBinding<T extends InputEdjInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InputEdjInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.aiei_txt_money, "field 'txtMoney'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.aiei_txt_name, "field 'txtName'", EditText.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.aiei_txt_phone, "field 'txtPhone'", EditText.class);
    target.txtServiceTime = Utils.findRequiredViewAsType(source, R.id.aiei_txt_service_time, "field 'txtServiceTime'", TextView.class);
    target.txtQucheTime = Utils.findRequiredViewAsType(source, R.id.aiei_txt_quche_time, "field 'txtQucheTime'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.aiei_txt_address, "field 'txtAddress'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.aiei_img_select, "field 'imgSelect'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.aiei_btn_next, "field 'btnNext'", TextView.class);
    target.txtProtocol = Utils.findRequiredViewAsType(source, R.id.aiei_txt_protocol, "field 'txtProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.txtMoney = null;
    target.txtName = null;
    target.txtPhone = null;
    target.txtServiceTime = null;
    target.txtQucheTime = null;
    target.txtAddress = null;
    target.imgSelect = null;
    target.btnNext = null;
    target.txtProtocol = null;

    this.target = null;
  }
}
