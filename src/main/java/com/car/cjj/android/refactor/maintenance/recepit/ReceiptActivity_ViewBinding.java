/*
 * Binds the views of a receipt form layout onto fields of a ReceiptActivity and sends clicks on
 * six of those views to the activity's single onViewClicked method. The constructor looks up each
 * view by id inside source and, where the field has a concrete widget type, casts it to that type.
 * Each clickable view is also kept in a private field here, so that unbind can detach its listener
 * later. unbind nulls every activity field, removes the listeners and clears target, so a binding
 * can be unbound only once.
 */
package com.car.cjj.android.refactor.maintenance.recepit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class ReceiptActivity_ViewBinding<T extends ReceiptActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it stays set until unbind, and null here means the
   * bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same view is also stored on the
   * activity, but unbind nulls that field first.
   */
  private View txtReceiptEleView;

  private View txtReceiptNormalView;

  private View txtPrivateView;

  private View txtCompanyView;

  private View layoutInfoView;

  private View layoutAddressView;

  /**
   * Each findRequiredView call fails if the id is missing from source, and the quoted text names
   * the field or method in that failure. Because the lookups run in order, a missing view stops
   * the binding partway through.
   */
  @UiThread
  public ReceiptActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ar_txt_receipt_ele, "field 'txtReceiptEle' and method 'onViewClicked'");
    target.txtReceiptEle = Utils.castView(view, R.id.ar_txt_receipt_ele, "field 'txtReceiptEle'", TextView.class);
    txtReceiptEleView = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still pending, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler, so the activity must tell them apart by
        // the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ar_txt_receipt_normal, "field 'txtReceiptNormal' and method 'onViewClicked'");
    target.txtReceiptNormal = Utils.castView(view, R.id.ar_txt_receipt_normal, "field 'txtReceiptNormal'", TextView.class);
    txtReceiptNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views whose field is a plain View need no cast, so they are bound in a single step.
    target.describe1 = Utils.findRequiredView(source, R.id.ar_describe_1, "field 'describe1'");
    target.describe2 = Utils.findRequiredView(source, R.id.ar_describe_2, "field 'describe2'");
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.ar_txt_right, "field 'txtRight'", TextView.class);
    target.describe3 = Utils.findRequiredView(source, R.id.ar_describe_3, "field 'describe3'");
    target.layoutEle = Utils.findRequiredView(source, R.id.ar_layout_ele, "field 'layoutEle'");
    target.layoutPage = Utils.findRequiredView(source, R.id.ar_layout_page, "field 'layoutPage'");
    view = Utils.findRequiredView(source, R.id.ar_txt_private, "field 'txtPrivate' and method 'onViewClicked'");
    target.txtPrivate = Utils.castView(view, R.id.ar_txt_private, "field 'txtPrivate'", TextView.class);
    txtPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ar_txt_company, "field 'txtCompany' and method 'onViewClicked'");
    target.txtCompany = Utils.castView(view, R.id.ar_txt_company, "field 'txtCompany'", TextView.class);
    txtCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutPrivate = Utils.findRequiredView(source, R.id.ar_layout_private, "field 'layoutPrivate'");
    target.layoutCompany = Utils.findRequiredView(source, R.id.ar_layout_company, "field 'layoutCompany'");
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.ar_txt_company_name, "field 'txtCompanyName'", EditText.class);
    target.txtCompanyNumber = Utils.findRequiredViewAsType(source, R.id.ar_txt_company_number, "field 'txtCompanyNumber'", EditText.class);
    target.txtPrivateName = Utils.findRequiredViewAsType(source, R.id.ar_txt_private_name, "field 'txtPrivateName'", EditText.class);
    target.txtReceivePhone = Utils.findRequiredViewAsType(source, R.id.ar_txt_receive_phone, "field 'txtReceivePhone'", EditText.class);
    target.txtReceiveEmail = Utils.findRequiredViewAsType(source, R.id.ar_txt_receive_name, "field 'txtReceiveEmail'", EditText.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.ar_txt_address, "field 'txtAddress'", TextView.class);
    target.txtKaiPiao = Utils.findRequiredViewAsType(source, R.id.ofpa_txt_kaipiao, "field 'txtKaiPiao'", TextView.class);
    // This layout and the address layout below have no activity field and are looked up only for
    // their clicks, so the private field is their only reference here.
    view = Utils.findRequiredView(source, R.id.ofpa_layout_info, "method 'onViewClicked'");
    layoutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ofpa_layout_address, "method 'onViewClicked'");
    layoutAddressView = view;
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
    // Reads target into a local so the null check and all the clearing below act on the same
    // reference.
    T target = this.target;
    // A second unbind, or an unbind after target was cleared, fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtReceiptEle = null;
    target.txtReceiptNormal = null;
    target.describe1 = null;
    target.describe2 = null;
    target.txtRight = null;
    target.describe3 = null;
    target.layoutEle = null;
    target.layoutPage = null;
    target.txtPrivate = null;
    target.txtCompany = null;
    target.layoutPrivate = null;
    target.layoutCompany = null;
    target.txtCompanyName = null;
    target.txtCompanyNumber = null;
    target.txtPrivateName = null;
    target.txtReceivePhone = null;
    target.txtReceiveEmail = null;
    target.txtAddress = null;
    target.txtKaiPiao = null;

    // Removing each listener drops the view's reference to the anonymous listener, and through it
    // to the activity.
    txtReceiptEleView.setOnClickListener(null);
    txtReceiptEleView = null;
    txtReceiptNormalView.setOnClickListener(null);
    txtReceiptNormalView = null;
    txtPrivateView.setOnClickListener(null);
    txtPrivateView = null;
    txtCompanyView.setOnClickListener(null);
    txtCompanyView = null;
    layoutInfoView.setOnClickListener(null);
    layoutInfoView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;

    // Cleared last, after every field and listener, so a later unbind call fails at the check
    // above.
    this.target = null;
  }
}
