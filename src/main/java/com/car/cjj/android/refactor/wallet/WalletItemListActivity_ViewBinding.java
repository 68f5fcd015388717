/*
 * Fills the five @BindView fields of a WalletItemListActivity from a root view, and clears them
 * again on unbind. The constructor looks up each view by id with Utils.findRequiredView or
 * findRequiredViewAsType, which throw if the id is absent or the view has the wrong type. unbind
 * nulls every field and drops the target.
 */
package com.car.cjj.android.refactor.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class WalletItemListActivity_ViewBinding<T extends WalletItemListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WalletItemListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.layout_wallet_list_txt_left, "field 'txtLeft'", TextView.class);
    target.viewLeft = Utils.findRequiredView(source, R.id.layout_wallet_list_view_left, "field 'viewLeft'");
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.layout_wallet_list_txt_right, "field 'txtRight'", TextView.class);
    target.viewRight = Utils.findRequiredView(source, R.id.layout_wallet_list_view_right, "field 'viewRight'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.layout_wallet_item_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtLeft = null;
    target.viewLeft = null;
    target.txtRight = null;
    target.viewRight = null;
    target.mViewPager = null;

    this.target = null;
  }
}
