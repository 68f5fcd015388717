/*
 * Binds the maintenance-detail activity's layout views to its fields and wires three expand
 * buttons to its click handler, then undoes both in unbind. The constructor runs once on the UI
 * thread. It looks up each id under the given source view and writes the result straight into the
 * target's fields. The three clickable views are also kept in this binder so unbind can detach
 * their listeners. unbind may run only once; afterwards the target's bound fields are null and the
 * binder holds no references.
 */
package com.car.cjj.android.refactor.edj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.android.R;

/**
 * The type parameter lets a subclass of the activity use this same binder. target is the only link
 * back to the activity, and unbind also uses it as the "still bound" flag.
 */
public class EdjMyMaintenanceDetailActivity_ViewBinding<T extends EdjMyMaintenanceDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose for the other two buttons.
   */
  private View viewQucheMore;

  private View viewSongcheMore;

  private View viewMoneyMore;

  /**
   * Every lookup is required: a missing id, or a view of a different class than the one requested,
   * makes the library throw IllegalStateException quoting the description string, so the layout
   * must contain all of these ids.
   */
  @UiThread
  public EdjMyMaintenanceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEdjMmdTxtType = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_type, "field 'mEdjMmdTxtType'", TextView.class);
    target.mEdjMmdTxtState = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_state, "field 'mEdjMmdTxtState'", TextView.class);
    target.mEdjMmdTxtName = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_name, "field 'mEdjMmdTxtName'", TextView.class);
    target.mEdjMmdTxtTel = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_tel, "field 'mEdjMmdTxtTel'", TextView.class);
    target.mEdjMmdTxtFwTime = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_fw_time, "field 'mEdjMmdTxtFwTime'", TextView.class);
    target.mEdjMmdTxtFwAddress = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_fw_address, "field 'mEdjMmdTxtFwAddress'", TextView.class);
    target.mEdjMmdTxtFwPeople = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_fw_people, "field 'mEdjMmdTxtFwPeople'", TextView.class);
    target.mEdjMmdTxtFwTel = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_fw_tel, "field 'mEdjMmdTxtFwTel'", TextView.class);
    target.mEdjMmdTxtQcTime = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_qc_time, "field 'mEdjMmdTxtQcTime'", TextView.class);
    target.mEdjMmdTxtQcAddress = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_qc_address, "field 'mEdjMmdTxtQcAddress'", TextView.class);
    target.mEdjMmdTxtQcPeople = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_qc_people, "field 'mEdjMmdTxtQcPeople'", TextView.class);
    target.mEdjMmdTxtQcTel = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_qc_tel, "field 'mEdjMmdTxtQcTel'", TextView.class);
    target.mEdjMmdTxtScTime = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_sc_time, "field 'mEdjMmdTxtScTime'", TextView.class);
    target.mEdjMmdTxtScAddress = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_sc_address, "field 'mEdjMmdTxtScAddress'", TextView.class);
    target.mEdjMmdTxtScPeople = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_sc_people, "field 'mEdjMmdTxtScPeople'", TextView.class);
    target.mEdjMmdTxtScTel = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_sc_tel, "field 'mEdjMmdTxtScTel'", TextView.class);
    target.mEdjMmdTxtPayMoney = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_pay_money, "field 'mEdjMmdTxtPayMoney'", TextView.class);
    target.mEdjMmdTxtPayMoneyTop = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_pay_money_top, "field 'mEdjMmdTxtPayMoneyTop'", TextView.class);
    target.mEdjMmdTxtPayMoneyCenter = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_pay_money_center, "field 'mEdjMmdTxtPayMoneyCenter'", TextView.class);
    target.mEdjMmdTxtPayMoneyBottom = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_pay_money_bottom, "field 'mEdjMmdTxtPayMoneyBottom'", TextView.class);
    // These button fields are bound as plain View, with no cast and no listener attached by this
    // binder.
    target.mEdjMmdBtnCancel = Utils.findRequiredView(source, R.id.edj_mmd_btn_cancel, "field 'mEdjMmdBtnCancel'");
    target.mEdjMmdBtnPay = Utils.findRequiredView(source, R.id.edj_mmd_btn_pay, "field 'mEdjMmdBtnPay'");
    target.mEdjMmdBtnAppraise = Utils.findRequiredView(source, R.id.edj_mmd_btn_appraise, "field 'mEdjMmdBtnAppraise'");
    target.mEdjMmdBtnGetLine = Utils.findRequiredView(source, R.id.edj_mmd_btn_get_line, "field 'mEdjMmdBtnGetLine'");
    target.mEdjMmdBtnGetLineNew = Utils.findRequiredView(source, R.id.edj_mmd_btn_get_line_new, "field 'mEdjMmdBtnGetLineNew'");
    target.mEdjMmdTxtGotoEdj = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_goto_edj, "field 'mEdjMmdTxtGotoEdj'", TextView.class);
    target.mEdjMmdSmqcLayout1 = Utils.findRequiredViewAsType(source, R.id.edj_mmd_smqc_layout1, "field 'mEdjMmdSmqcLayout1'", LinearLayout.class);
    target.mEdjMmdSmqcLayout2 = Utils.findRequiredViewAsType(source, R.id.edj_mmd_smqc_layout2, "field 'mEdjMmdSmqcLayout2'", LinearLayout.class);
    target.mEdjMmdSmscLayout1 = Utils.findRequiredViewAsType(source, R.id.edj_mmd_smsc_layout1, "field 'mEdjMmdSmscLayout1'", LinearLayout.class);
    target.mEdjMmdSmscLayout2 = Utils.findRequiredViewAsType(source, R.id.edj_mmd_smsc_layout2, "field 'mEdjMmdSmscLayout2'", LinearLayout.class);
    target.mEdjMmdLayoutPay = Utils.findRequiredViewAsType(source, R.id.edj_mmd_layout_pay, "field 'mEdjMmdLayoutPay'", LinearLayout.class);
    target.mEdjMmdTxtQcSjName = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_qc_sj_name, "field 'mEdjMmdTxtQcSjName'", TextView.class);
    target.mEdjMmdSmqcLayout3 = Utils.findRequiredViewAsType(source, R.id.edj_mmd_smqc_layout3, "field 'mEdjMmdSmqcLayout3'", LinearLayout.class);
    target.mEdjMmdTxtQcSjTel = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_qc_sj_tel, "field 'mEdjMmdTxtQcSjTel'", TextView.class);
    target.mEdjMmdSmqcLayout4 = Utils.findRequiredViewAsType(source, R.id.edj_mmd_smqc_layout4, "field 'mEdjMmdSmqcLayout4'", LinearLayout.class);
    target.mEdjMmdTxtScSjName = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_sc_sj_name, "field 'mEdjMmdTxtScSjName'", TextView.class);
    target.mEdjMmdSmscLayout3 = Utils.findRequiredViewAsType(source, R.id.edj_mmd_smsc_layout3, "field 'mEdjMmdSmscLayout3'", LinearLayout.class);
    target.mEdjMmdTxtScSjTel = Utils.findRequiredViewAsType(source, R.id.edj_mmd_txt_sc_sj_tel, "field 'mEdjMmdTxtScSjTel'", TextView.class);
    target.mEdjMmdSmscLayout4 = Utils.findRequiredViewAsType(source, R.id.edj_mmd_smsc_layout4, "field 'mEdjMmdSmscLayout4'", LinearLayout.class);
    target.qucheImageMore = Utils.findRequiredViewAsType(source, R.id.edj_mmd_img_quche_more, "field 'qucheImageMore'", ImageView.class);
    // qucheView, songcheView and moneyView come from different ids than the clickable
    // edj_mmd_btn_..._more views bound below, so they are separate views.
    target.qucheView = Utils.findRequiredView(source, R.id.edj_mmd_view_quche_more, "field 'qucheView'");
    target.songcheImageMore = Utils.findRequiredViewAsType(source, R.id.edj_mmd_img_song_more, "field 'songcheImageMore'", ImageView.class);
    target.songcheView = Utils.findRequiredView(source, R.id.edj_mmd_view_songche_more, "field 'songcheView'");
    target.moneyImageMore = Utils.findRequiredViewAsType(source, R.id.edj_mmd_img_money_more, "field 'moneyImageMore'", ImageView.class);
    target.moneyView = Utils.findRequiredView(source, R.id.edj_mmd_view_money_more, "field 'moneyView'");
    target.mEdjMmdBtnWeb = Utils.findRequiredView(source, R.id.edj_mmd_btn_web, "field 'mEdjMmdBtnWeb'");
    // The description says "method" because this view is looked up only to carry the click
    // handler. The single local variable is reused for all three buttons.
    View view = Utils.findRequiredView(source, R.id.edj_mmd_btn_quche_more, "method 'onViewClicked'");
    viewQucheMore = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // re-enabled clicks, so a quick double tap reaches onViewClicked once. The enable flag is
    // shared by every such listener, not kept per button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one activity method serves all three buttons and
        // must tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edj_mmd_btn_songche_more, "method 'onViewClicked'");
    viewSongcheMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edj_mmd_btn_money_more, "method 'onViewClicked'");
    viewMoneyMore = view;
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
    // A second unbind call lands here because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to its views even if the activity
    // object itself is still reachable.
    target.mEdjMmdTxtType = null;
    target.mEdjMmdTxtState = null;
    target.mEdjMmdTxtName = null;
    target.mEdjMmdTxtTel = null;
    target.mEdjMmdTxtFwTime = null;
    target.mEdjMmdTxtFwAddress = null;
    target.mEdjMmdTxtFwPeople = null;
    target.mEdjMmdTxtFwTel = null;
    target.mEdjMmdTxtQcTime = null;
    target.mEdjMmdTxtQcAddress = null;
    target.mEdjMmdTxtQcPeople = null;
    target.mEdjMmdTxtQcTel = null;
    target.mEdjMmdTxtScTime = null;
    target.mEdjMmdTxtScAddress = null;
    target.mEdjMmdTxtScPeople = null;
    target.mEdjMmdTxtScTel = null;
    target.mEdjMmdTxtPayMoney = null;
    target.mEdjMmdTxtPayMoneyTop = null;
    target.mEdjMmdTxtPayMoneyCenter = null;
    target.mEdjMmdTxtPayMoneyBottom = null;
    target.mEdjMmdBtnCancel = null;
    target.mEdjMmdBtnPay = null;
    target.mEdjMmdBtnAppraise = null;
    target.mEdjMmdBtnGetLine = null;
    target.mEdjMmdBtnGetLineNew = null;
    target.mEdjMmdTxtGotoEdj = null;
    target.mEdjMmdSmqcLayout1 = null;
    target.mEdjMmdSmqcLayout2 = null;
    target.mEdjMmdSmscLayout1 = null;
    target.mEdjMmdSmscLayout2 = null;
    target.mEdjMmdLayoutPay = null;
    target.mEdjMmdTxtQcSjName = null;
    target.mEdjMmdSmqcLayout3 = null;
    target.mEdjMmdTxtQcSjTel = null;
    target.mEdjMmdSmqcLayout4 = null;
    target.mEdjMmdTxtScSjName = null;
    target.mEdjMmdSmscLayout3 = null;
    target.mEdjMmdTxtScSjTel = null;
    target.mEdjMmdSmscLayout4 = null;
    target.qucheImageMore = null;
    target.qucheView = null;
    target.songcheImageMore = null;
    target.songcheView = null;
    target.moneyImageMore = null;
    target.moneyView = null;
    target.mEdjMmdBtnWeb = null;

    // Each anonymous listener captured target, so removing the listeners also drops the views'
    // path back to the activity.
    viewQucheMore.setOnClickListener(null);
    viewQucheMore = null;
    viewSongcheMore.setOnClickListener(null);
    viewSongcheMore = null;
    viewMoneyMore.setOnClickListener(null);
    viewMoneyMore = null;

    // Cleared last so that the null check above treats this binder as spent on any later call.
    this.target = null;
  }
}
