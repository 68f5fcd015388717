/*
 * Connects the activity's six @BindView fields to views found in a given root: the constructor
 * looks up each required view by id and type, and unbind clears them.
 */
package com.car.cjj.android.refactor.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class WalletRedEnvelopeDetailActivity_ViewBinding<T extends WalletRedEnvelopeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WalletRedEnvelopeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails when the view is missing or has the wrong type, and the field name
    // given appears in the error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.layout_wallet_web_view, "field 'webView'", WebView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.layout_red_envelope_detail_txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.layout_red_envelope_detail_txt_content, "field 'txtContent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.layout_red_envelope_detail_txt_time, "field 'txtTime'", TextView.class);
    target.viewBase = Utils.findRequiredView(source, R.id.layout_wallet_base, "field 'viewBase'");
    target.txtTimeBegin = Utils.findRequiredViewAsType(source, R.id.layout_red_envelope_detail_txt_time_begin, "field 'txtTimeBegin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.txtTime = null;
    target.viewBase = null;
    target.txtTimeBegin = null;

    this.target = null;
  }
}
