/*
 * Connects CertificateUserActivity's four view fields to views looked up by id in a source view,
 * and sends clicks on the code label and certify button to the activity's click method. The two
 * clickable views are kept so unbind can detach their listeners. unbind clears the fields, the
 * listeners and then the target, so a second call throws IllegalStateException.
 */
package com.car.cjj.android.ui.carnet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.R;

public class CertificateUserActivity_ViewBinding<T extends CertificateUserActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View viewTvObtainVerifyCode;
  private View viewBtnCertificate;

  @UiThread
  public CertificateUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_obtain_verify_code, "field 'tv_obtain_verify_code' and method 'click'");
    target.tv_obtain_verify_code = Utils.castView(view, R.id.tv_obtain_verify_code, "field 'tv_obtain_verify_code'", TextView.class);
    viewTvObtainVerifyCode = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach click, so one tap sends
    // at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_certificate, "field 'btn_certificate' and method 'click'");
    target.btn_certificate = Utils.castView(view, R.id.btn_certificate, "field 'btn_certificate'", Button.class);
    viewBtnCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind; the check refuses to clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.tv_obtain_verify_code = null;
    target.et_verify_code = null;
    target.btn_certificate = null;

    viewTvObtainVerifyCode.setOnClickListener(null);
    viewTvObtainVerifyCode = null;
    viewBtnCertificate.setOnClickListener(null);
    viewBtnCertificate = null;

    this.target = null;
  }
}
