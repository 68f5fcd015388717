/*
 * Binds and releases the three views that ListOfShopVoucherFragment marks with @BindView. The
 * constructor finds each view by id in source and assigns it to the target's field, and
 * Utils.findRequiredViewAsType throws if a view is missing or of the wrong type. unbind nulls
 * those fields and the target.
 */
package com.car.cjj.android.refactor.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class ListOfShopVoucherFragment_ViewBinding<T extends ListOfShopVoucherFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListOfShopVoucherFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_wallet_list, "field 'frameLayout'", FrameLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_wallet_list, "field 'linearLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_wallet_list, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayout = null;
    target.linearLayout = null;
    target.scrollView = null;

    this.target = null;
  }
}
