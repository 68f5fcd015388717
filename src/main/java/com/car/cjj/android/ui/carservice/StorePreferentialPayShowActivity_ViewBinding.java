/*
 * Binds the scratch-card screen's four views to the activity's fields by id and type, and clears
 * them again on unbind. No click listeners are attached here; the activity sets its own after
 * binding.
 */
package com.car.cjj.android.ui.carservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.car.cjj.android.ui.carservice.view.ScratchView;
import com.brisalor.android.R;

public class StorePreferentialPayShowActivity_ViewBinding <T extends StorePreferentialPayShowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StorePreferentialPayShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is missing or the view has another
    // type, so the img_hui view in the layout must be a ScratchView.
    target.mTextLj = Utils.findRequiredViewAsType(source, R.id.text_lj, "field 'mTextLj'", TextView.class);
    target.mImgHui = Utils.findRequiredViewAsType(source, R.id.img_hui, "field 'mImgHui'", ScratchView.class);
    target.mImgBtn = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'mImgBtn'", ImageView.class);
    target.mImgClosex = Utils.findRequiredViewAsType(source, R.id.img_closex, "field 'mImgClosex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once; after it, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextLj = null;
    target.mImgHui = null;
    target.mImgBtn = null;
    target.mImgClosex = null;

    this.target = null;
  }
}
