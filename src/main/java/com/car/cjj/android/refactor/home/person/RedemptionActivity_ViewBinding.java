/*
 * Fills RedemptionActivity's three view fields with views looked up by id in the given source
 * view. unbind nulls them so the activity no longer holds the views.
 */
package com.car.cjj.android.refactor.home.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class RedemptionActivity_ViewBinding<T extends RedemptionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RedemptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, with the quoted field name in the error, if the id is missing or the view
    // has another type.
    target.txtInput = Utils.findRequiredViewAsType(source, R.id.layout_redemption_txt_input, "field 'txtInput'", EditText.class);
    target.txtBtn = Utils.findRequiredViewAsType(source, R.id.layout_redemption_txt_btn, "field 'txtBtn'", TextView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.layout_redemption_img_ad, "field 'imgAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtInput = null;
    target.txtBtn = null;
    target.imgAd = null;

    this.target = null;
  }
}
