/*
 * Binds the shop-choosing screen's date wheel, shop list, text and top layout into a
 * ChooseShopActivity with ButterKnife, and unbind clears them again; the target is held only
 * between construction and a single unbind.
 */
package com.car.cjj.android.refactor.maintenance.chooseshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.car.cjj.android.refactor.maintenance.view.HorizontalWheelViewForDate;
import com.brisalor.android.R;

public class ChooseShopActivity_ViewBinding<T extends ChooseShopActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw at bind time, with the
    // field named in the message.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.acs_hweel_view, "field 'wheelView'", HorizontalWheelViewForDate.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.acs_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.fsr_layout_text, "field 'layoutText'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.fsr_layout_top, "field 'layoutTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find the target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wheelView = null;
    target.recyclerView = null;
    target.layoutText = null;
    target.layoutTop = null;

    this.target = null;
  }
}
