/*
 * Fills the activity's two annotated category-row fields from the given source view when it is
 * constructed, and sets them back to null in unbind. findRequiredViewAsType fails at bind time if
 * either view is absent from the layout or has another type.
 */
package com.car.cjj.android.ui.integralmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class IntegralSearchResultActivity_ViewBinding<T extends IntegralSearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralSearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIntegralProductSearchClass = Utils.findRequiredViewAsType(source, R.id.integral_product_search_class, "field 'mIntegralProductSearchClass'", LinearLayout.class);
    target.mIntegralProductSearchClassTxt = Utils.findRequiredViewAsType(source, R.id.integral_product_search_class_txt, "field 'mIntegralProductSearchClassTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIntegralProductSearchClass = null;
    target.mIntegralProductSearchClassTxt = null;

    this.target = null;
  }
}
