/*
 * Connects ReceiptInfoActivity's six edit fields to views found under a given root view, and
 * releases them again. The constructor resolves each id to an EditText and assigns it to the
 * target. unbind clears those fields and the stored target, so it can be called only once per
 * instance.
 */
package com.car.cjj.android.refactor.maintenance.recepit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class ReceiptInfoActivity_ViewBinding<T extends ReceiptInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiptInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a description that names the field, which is used in the error if the id
    // is missing or is not an EditText.
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.ari_txt_company_name, "field 'txtCompanyName'", EditText.class);
    target.txtCompanyNumber = Utils.findRequiredViewAsType(source, R.id.ari_txt_company_number, "field 'txtCompanyNumber'", EditText.class);
    target.txtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.ari_txt_company_address, "field 'txtCompanyAddress'", EditText.class);
    target.txtCompanyPhone = Utils.findRequiredViewAsType(source, R.id.ari_txt_company_phone, "field 'txtCompanyPhone'", EditText.class);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.ari_txt_bank_name, "field 'txtBankName'", EditText.class);
    target.txtBankAccount = Utils.findRequiredViewAsType(source, R.id.ari_txt_bank_account, "field 'txtBankAccount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the activity's references to its views.
    target.txtCompanyName = null;
    target.txtCompanyNumber = null;
    target.txtCompanyAddress = null;
    target.txtCompanyPhone = null;
    target.txtBankName = null;
    target.txtBankAccount = null;

    this.target = null;
  }
}
