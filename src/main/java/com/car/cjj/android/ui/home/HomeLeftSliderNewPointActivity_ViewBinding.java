/*
 * Binds the six TextView fields of HomeLeftSliderNewPointActivity by view id, and unbind sets them
 * back to null.
 */
package com.car.cjj.android.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class HomeLeftSliderNewPointActivity_ViewBinding<T extends HomeLeftSliderNewPointActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeLeftSliderNewPointActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view is
    // not a TextView.
    target.mTextJifen = Utils.findRequiredViewAsType(source, R.id.text_jifen, "field 'mTextJifen'", TextView.class);
    target.mTextBtnJf = Utils.findRequiredViewAsType(source, R.id.text_btn_jf, "field 'mTextBtnJf'", TextView.class);
    target.mTextBtnQd = Utils.findRequiredViewAsType(source, R.id.text_btn_qd, "field 'mTextBtnQd'", TextView.class);
    target.mTextBtnKs = Utils.findRequiredViewAsType(source, R.id.text_btn_ks, "field 'mTextBtnKs'", TextView.class);
    target.mTextMsgDet = Utils.findRequiredViewAsType(source, R.id.txt_point_detail, "field 'mTextMsgDet'", TextView.class);
    target.mTextMsgDet_Base = Utils.findRequiredViewAsType(source, R.id.txt_basepoint, "field 'mTextMsgDet_Base'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextJifen = null;
    target.mTextBtnJf = null;
    target.mTextBtnQd = null;
    target.mTextBtnKs = null;
    target.mTextMsgDet = null;
    target.mTextMsgDet_Base = null;

    this.target = null;
  }
}
