/*
 * Connects CertificateUserActivity's four view fields to views in a source layout and routes
 * clicks on the verify-code link and the certificate button to target.click. unbind undoes all of
 * this.
 */
package com.brisalor.android.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class CertificateUserActivity_ViewBinding<T extends CertificateUserActivity> implements Unbinder {
  protected T target;

  /**
   * These fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131690110;

  private View view2131690112;

  @UiThread
  public CertificateUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_obtain_verify_code, "field 'tv_obtain_verify_code' and method 'click'");
    target.tv_obtain_verify_code = Utils.castView(view, R.id.tv_obtain_verify_code, "field 'tv_obtain_verify_code'", TextView.class);
    view2131690110 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_certificate, "field 'btn_certificate' and method 'click'");
    target.btn_certificate = Utils.castView(view, R.id.btn_certificate, "field 'btn_certificate'", Button.class);
    view2131690112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.tv_obtain_verify_code = null;
    target.et_verify_code = null;
    target.btn_certificate = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    view2131690110.setOnClickListener(null);
    view2131690110 = null;
    view2131690112.setOnClickListener(null);
    view2131690112 = null;

    this.target = null;
  }
}
