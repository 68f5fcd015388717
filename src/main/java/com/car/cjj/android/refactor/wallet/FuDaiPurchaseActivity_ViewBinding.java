/*
 * Binds the three payment-screen views into an FuDaiPurchaseActivity on construction and clears
 * them again in unbind.
 */
package com.car.cjj.android.refactor.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class FuDaiPurchaseActivity_ViewBinding<T extends FuDaiPurchaseActivity> implements Unbinder {
  /**
   * Set to null after the first unbind, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public FuDaiPurchaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if any of these ids is missing from source or has a different view type.
    target.txtPaymentMoney = Utils.findRequiredViewAsType(source, R.id.layout_fudai_payment_money, "field 'txtPaymentMoney'", TextView.class);
    target.imagePayWay = Utils.findRequiredViewAsType(source, R.id.layout_fudai_payment_image_pay_way, "field 'imagePayWay'", ImageView.class);
    target.txtPayWay = Utils.findRequiredViewAsType(source, R.id.layout_fudai_payment_txt_pay_way, "field 'txtPayWay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtPaymentMoney = null;
    target.imagePayWay = null;
    target.txtPayWay = null;

    this.target = null;
  }
}
