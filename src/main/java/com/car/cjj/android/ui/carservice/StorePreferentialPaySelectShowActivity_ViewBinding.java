/*
 * Binds the views of a pay-select activity's layout to the activity's fields and routes clicks on
 * four of them to its onViewClicked handler. The constructor looks up each view by id in the
 * source view, casts it to the declared field type and stores it on the target. unbind reverses
 * this: it nulls the target's fields, detaches the four click listeners and drops its own
 * references. Construction must come first, and unbind can run only once, because a second call
 * finds target already null and throws.
 */
package com.car.cjj.android.ui.carservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.component.view.TopTitleView;
import com.brisalor.android.R;

public class StorePreferentialPaySelectShowActivity_ViewBinding <T extends StorePreferentialPaySelectShowActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null is what marks
   * the bindings as cleared.
   */
  protected T target;

  /**
   * This and the next three fields keep the clickable views so unbind can still remove their
   * listeners after the target's matching fields have been nulled.
   */
  private View viewIvPayselectIcon;

  private View viewTvPayselect;

  private View viewLlSelect;

  private View viewBtSub;

  @UiThread
  public StorePreferentialPaySelectShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent from the layout or the view is of
    // another type, naming the quoted field, so a layout change shows up here rather than as a
    // later null.
    target.mAsppTxtMsg = Utils.findRequiredViewAsType(source, R.id.aspp_txt_msg, "field 'mAsppTxtMsg'", TextView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", TopTitleView.class);
    target.mEtPreferentialPayInput = Utils.findRequiredViewAsType(source, R.id.et_preferential_pay_input, "field 'mEtPreferentialPayInput'", EditText.class);
    target.mEtBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'mEtBz'", EditText.class);
    target.mTvPreferentialPayPaid = Utils.findRequiredViewAsType(source, R.id.tv_preferential_pay_paid, "field 'mTvPreferentialPayPaid'", TextView.class);
    View view;
    // Views that are both a field and a click source are found first as a plain View and then
    // cast; the description names both the field and the method so a missing id tells which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.iv_preferential_pay_pay_payselect_icon, "field 'mIvPreferentialPayPayPayselectIcon' and method 'onViewClicked'");
    target.mIvPreferentialPayPayPayselectIcon = Utils.castView(view, R.id.iv_preferential_pay_pay_payselect_icon, "field 'mIvPreferentialPayPayPayselectIcon'", ImageView.class);
    viewIvPayselectIcon = view;
    // ButterKnife's debouncing listener lets one click through and ignores others until it
    // re-enables itself, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward the clicked view itself, so onViewClicked has to tell them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preferential_pay_pay_payselect, "field 'mTvPreferentialPayPayPayselect' and method 'onViewClicked'");
    target.mTvPreferentialPayPayPayselect = Utils.castView(view, R.id.tv_preferential_pay_pay_payselect, "field 'mTvPreferentialPayPayPayselect'", TextView.class);
    viewTvPayselect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_preferential_pay_select, "field 'mLlPreferentialPaySelect' and method 'onViewClicked'");
    target.mLlPreferentialPaySelect = Utils.castView(view, R.id.ll_preferential_pay_select, "field 'mLlPreferentialPaySelect'", LinearLayout.class);
    viewLlSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_preferential_pay_sub, "field 'mBtPreferentialPaySub' and method 'onViewClicked'");
    target.mBtPreferentialPaySub = Utils.castView(view, R.id.bt_preferential_pay_sub, "field 'mBtPreferentialPaySub'", Button.class);
    viewBtSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the throw also stops the listener removal below from running
    // on references that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAsppTxtMsg = null;
    target.mTop = null;
    target.mEtPreferentialPayInput = null;
    target.mEtBz = null;
    target.mTvPreferentialPayPaid = null;
    target.mIvPreferentialPayPayPayselectIcon = null;
    target.mTvPreferentialPayPayPayselect = null;
    target.mLlPreferentialPaySelect = null;
    target.mBtPreferentialPaySub = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target and would otherwise keep the activity reachable through its view.
    viewIvPayselectIcon.setOnClickListener(null);
    viewIvPayselectIcon = null;
    viewTvPayselect.setOnClickListener(null);
    viewTvPayselect = null;
    viewLlSelect.setOnClickListener(null);
    viewLlSelect = null;
    viewBtSub.setOnClickListener(null);
    viewBtSub = null;

    this.target = null;
  }
}
