/*
 * Butter Knife view binding for NewSummaryPayActivity. The constructor looks up six views by id
 * under source and stores them in the target's fields. unbind clears those fields and its own
 * target reference, so a second unbind throws.
 */
package com.car.cjj.android.ui.specialcar.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class NewSummaryPayActivity_ViewBinding<T extends NewSummaryPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewSummaryPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class.
    target.mTextNewPay = Utils.findRequiredViewAsType(source, R.id.text_new_pay, "field 'mTextNewPay'", TextView.class);
    target.mTextNewName = Utils.findRequiredViewAsType(source, R.id.text_new_name, "field 'mTextNewName'", TextView.class);
    target.mBtnNewPay = Utils.findRequiredViewAsType(source, R.id.btn_new_pay, "field 'mBtnNewPay'", Button.class);
    // The field is declared as a plain View, so no type check is needed.
    target.mReBtnPay = Utils.findRequiredView(source, R.id.re_btn_pay, "field 'mReBtnPay'");
    target.mPayText = Utils.findRequiredViewAsType(source, R.id.pay_text, "field 'mPayText'", TextView.class);
    target.mPayImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'mPayImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextNewPay = null;
    target.mTextNewName = null;
    target.mBtnNewPay = null;
    target.mReBtnPay = null;
    target.mPayText = null;
    target.mPayImg = null;

    this.target = null;
  }
}
