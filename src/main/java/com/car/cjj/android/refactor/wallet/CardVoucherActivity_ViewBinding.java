/*
 * Looks up the four count TextViews of a CardVoucherActivity in a view tree and stores them in its
 * fields, then clears them on unbind.
 */
package com.car.cjj.android.refactor.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class CardVoucherActivity_ViewBinding<T extends CardVoucherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardVoucherActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so the layout must
    // contain all four.
    target.numbersRedBag = Utils.findRequiredViewAsType(source, R.id.layout_card_voucher_numbers_red_bag, "field 'numbersRedBag'", TextView.class);
    target.numbersVoucher = Utils.findRequiredViewAsType(source, R.id.layout_card_voucher_numbers_voucher, "field 'numbersVoucher'", TextView.class);
    target.numbersDuihuan = Utils.findRequiredViewAsType(source, R.id.layout_card_voucher_numbers_duihuan, "field 'numbersDuihuan'", TextView.class);
    target.numbersShop = Utils.findRequiredViewAsType(source, R.id.layout_card_voucher_numbers_shop, "field 'numbersShop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a second unbind throw instead of running again. Nulling the
    // fields drops the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numbersRedBag = null;
    target.numbersVoucher = null;
    target.numbersDuihuan = null;
    target.numbersShop = null;
  }
}
