/*
 * Binds one EditText and four TextViews of the store preferential-pay activity's layout to its
 * fields and clears them again in unbind. No listeners are attached, so unbind only nulls fields.
 * A second unbind call throws IllegalStateException because target is already null by then.
 */
package com.car.cjj.android.refactor.edj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class EdjStorePreferentialPayActivity_ViewBinding<T extends EdjStorePreferentialPayActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id, or a view that is not the requested class, makes the
   * library throw IllegalStateException naming the field.
   */
  @UiThread
  public EdjStorePreferentialPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'mEtBz'", EditText.class);
    target.edjTxtFwmoney = Utils.findRequiredViewAsType(source, R.id.aespp_txt_fwmoney, "field 'edjTxtFwmoney'", TextView.class);
    target.edjTxtAllMoney = Utils.findRequiredViewAsType(source, R.id.aespp_txt_all_money, "field 'edjTxtAllMoney'", TextView.class);
    target.edjTxtQcMoney = Utils.findRequiredViewAsType(source, R.id.aespp_txt_qc_money, "field 'edjTxtQcMoney'", TextView.class);
    target.edjTxtScMoney = Utils.findRequiredViewAsType(source, R.id.aespp_txt_sc_money, "field 'edjTxtScMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtBz = null;
    target.edjTxtFwmoney = null;
    target.edjTxtAllMoney = null;
    target.edjTxtQcMoney = null;
    target.edjTxtScMoney = null;

    // Clearing target last is what makes a repeated unbind fail the null check.
    this.target = null;
  }
}
