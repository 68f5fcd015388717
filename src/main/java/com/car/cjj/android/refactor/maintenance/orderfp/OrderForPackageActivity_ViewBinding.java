/*
 * Wires the order screen's views into the fields of an OrderForPackageActivity and sends seven
 * click targets to that activity's single onViewClicked handler. The constructor looks up each
 * view under the passed root and stores it directly into the target's fields. It also attaches a
 * debouncing click listener to each clickable view and keeps that view in a private field. unbind
 * reverses all of this in one pass: it clears the target's fields, detaches every listener and
 * forgets the target, so it may run only once per binding.
 */
package com.car.cjj.android.refactor.maintenance.orderfp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.brisalor.android.R;

/**
 * The type parameter lets the binding work for the activity or any subclass of it, with the fields
 * assigned through the subclass's inherited members.
 */
public class OrderForPackageActivity_ViewBinding<T extends OrderForPackageActivity> implements Unbinder {
  /**
   * Doubles as the bound flag: unbind treats a null value here as proof that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Each of these seven fields keeps one clickable view so that unbind can later remove exactly
   * the listener this constructor set on it.
   */
  private View view2131624169;

  private View view2131624197;

  private View view2131624190;

  private View view2131624133;

  private View view2131624137;

  private View view2131624202;

  private View view2131624172;

  /**
   * Must run on the UI thread after the activity's layout is inflated, because every lookup
   * searches the given source view and fails if an id is absent.
   */
  @UiThread
  public OrderForPackageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description in its message when the id is
    // missing or the view has another class, so a layout change fails fast here instead of leaving
    // a null field.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.aofp_txt_name, "field 'txtName'", EditText.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.aofp_txt_phone, "field 'txtPhone'", EditText.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.aofp_txt_address, "field 'txtAddress'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.aofp_txt_time, "field 'txtTime'", TextView.class);
    target.txtMoneyAll = Utils.findRequiredViewAsType(source, R.id.aofp_txt_money_all, "field 'txtMoneyAll'", TextView.class);
    target.txtMoneyAll2 = Utils.findRequiredViewAsType(source, R.id.aofp_txt_money_all2, "field 'txtMoneyAll2'", TextView.class);
    target.imgMoneyAll = Utils.findRequiredViewAsType(source, R.id.aofp_img_money_all, "field 'imgMoneyAll'", ImageView.class);
    target.recyclerMoney = Utils.findRequiredViewAsType(source, R.id.aofp_recycler_money, "field 'recyclerMoney'", RecyclerView.class);
    target.expandableMoney = Utils.findRequiredViewAsType(source, R.id.aofp_expandable_money, "field 'expandableMoney'", LinearLayout.class);
    target.switchPage = Utils.findRequiredViewAsType(source, R.id.aofp_switch_page, "field 'switchPage'", SwitchButton.class);
    // This lookup asks for no type, so txtPage is filled as a plain View and the activity can only
    // use View methods on it without a cast.
    target.txtPage = Utils.findRequiredView(source, R.id.aofp_txt_page, "field 'txtPage'");
    target.expandablePage = Utils.findRequiredViewAsType(source, R.id.aofp_expandable_page, "field 'expandablePage'", ExpandableLinearLayout.class);
    target.switchPoint = Utils.findRequiredViewAsType(source, R.id.aofp_switch_point, "field 'switchPoint'", SwitchButton.class);
    target.expandablePoint = Utils.findRequiredViewAsType(source, R.id.aofp_expandable_point, "field 'expandablePoint'", ExpandableLinearLayout.class);
    target.txtPointDescribe = Utils.findRequiredViewAsType(source, R.id.aofp_txt_point_describe, "field 'txtPointDescribe'", TextView.class);
    target.txtPointAll = Utils.findRequiredViewAsType(source, R.id.aofp_txt_point_all, "field 'txtPointAll'", TextView.class);
    target.txtPointToMoney = Utils.findRequiredViewAsType(source, R.id.aofp_txt_point_to_money, "field 'txtPointToMoney'", TextView.class);
    target.txtPointNum = Utils.findRequiredViewAsType(source, R.id.aofp_txt_point_num, "field 'txtPointNum'", EditText.class);
    target.txtOrderMoney = Utils.findRequiredViewAsType(source, R.id.aofp_txt_money, "field 'txtOrderMoney'", TextView.class);
    target.txtOrderMoneyDetail = Utils.findRequiredViewAsType(source, R.id.aofp_txt_money_detail, "field 'txtOrderMoneyDetail'", TextView.class);
    target.imgAliPay = Utils.findRequiredViewAsType(source, R.id.aofp_img_ali_pay, "field 'imgAliPay'", ImageView.class);
    target.imgWeixinPay = Utils.findRequiredViewAsType(source, R.id.aofp_img_weixin_pay, "field 'imgWeixinPay'", ImageView.class);
    target.txtHongBao = Utils.findRequiredViewAsType(source, R.id.aofp_txt_hongbao, "field 'txtHongBao'", TextView.class);
    target.txtYHM = Utils.findRequiredViewAsType(source, R.id.aofp_txt_yhm, "field 'txtYHM'", EditText.class);
    target.txtYHMResult = Utils.findRequiredViewAsType(source, R.id.aofp_txt_yhm_result, "field 'txtYHMResult'", TextView.class);
    target.txtPageChoose = Utils.findRequiredViewAsType(source, R.id.aofp_txt_page_choose, "field 'txtPageChoose'", TextView.class);
    target.txtEdjMoney = Utils.findRequiredViewAsType(source, R.id.aofp_txt_edj_money, "field 'txtEdjMoney'", TextView.class);
    target.switchEdjMoney = Utils.findRequiredViewAsType(source, R.id.aofp_switch_edj_money, "field 'switchEdjMoney'", SwitchButton.class);
    target.mAofpSwitchOther = Utils.findRequiredViewAsType(source, R.id.aofp_switch_other, "field 'mAofpSwitchOther'", SwitchButton.class);
    target.mTvAofpSwitchOther = Utils.findRequiredViewAsType(source, R.id.tv_aofp_switch_other, "field 'mTvAofpSwitchOther'", TextView.class);
    target.mEtAofpSwitchOther = Utils.findRequiredViewAsType(source, R.id.et_aofp_switch_other, "field 'mEtAofpSwitchOther'", EditText.class);
    target.mAofpExpandableOther = Utils.findRequiredViewAsType(source, R.id.aofp_expandable_other, "field 'mAofpExpandableOther'", ExpandableLinearLayout.class);
    // All seven clickable views feed the same onViewClicked method, so that method has to tell
    // them apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.aofp_txt_yhm_submit, "method 'onViewClicked'");
    view2131624169 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on a
    // button such as submit or next reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each block reuses the local view variable, so the copy into its own field must happen before
    // the next lookup overwrites that variable.
    view = Utils.findRequiredView(source, R.id.ofpa_layout_red_package, "method 'onViewClicked'");
    view2131624197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aofp_layout_page, "method 'onViewClicked'");
    view2131624190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aofp_layout_ali_pay, "method 'onViewClicked'");
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aofp_layout_weixin_pay, "method 'onViewClicked'");
    view2131624137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring as the blocks above. Adding a clickable view means adding a field, a block here
    // and a matching pair of lines in unbind, or its listener is never detached.
    view = Utils.findRequiredView(source, R.id.aofp_txt_next, "method 'onViewClicked'");
    view2131624202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aofp_layout_money_all, "method 'onViewClicked'");
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper makes overriding subclasses call this, since skipping it would leave views and
   * listeners attached to a dead activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here rather than throwing a NullPointerException partway through on the
    // already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field drops the activity's hold on the view tree. After this point the
    // activity must not touch these fields; a stale call would get null.
    target.txtName = null;
    target.txtPhone = null;
    target.txtAddress = null;
    target.txtTime = null;
    target.txtMoneyAll = null;
    target.txtMoneyAll2 = null;
    target.imgMoneyAll = null;
    target.recyclerMoney = null;
    target.expandableMoney = null;
    target.switchPage = null;
    target.txtPage = null;
    target.expandablePage = null;
    target.switchPoint = null;
    target.expandablePoint = null;
    target.txtPointDescribe = null;
    target.txtPointAll = null;
    target.txtPointToMoney = null;
    target.txtPointNum = null;
    target.txtOrderMoney = null;
    target.txtOrderMoneyDetail = null;
    target.imgAliPay = null;
    target.imgWeixinPay = null;
    target.txtHongBao = null;
    target.txtYHM = null;
    target.txtYHMResult = null;
    target.txtPageChoose = null;
    target.txtEdjMoney = null;
    target.switchEdjMoney = null;
    target.mAofpSwitchOther = null;
    target.mTvAofpSwitchOther = null;
    target.mEtAofpSwitchOther = null;
    target.mAofpExpandableOther = null;

    // The anonymous listeners capture target, so each view would keep the activity reachable until
    // its listener is set to null. The field is then cleared so the binding holds no view either.
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624197.setOnClickListener(null);
    view2131624197 = null;
    view2131624190.setOnClickListener(null);
    view2131624190 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
    view2131624137.setOnClickListener(null);
    view2131624137 = null;
    view2131624202.setOnClickListener(null);
    view2131624202 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;

    // Cleared last, so the null check at the top only reports a finished unbind, never a partly
    // completed one.
    this.target = null;
  }
}
