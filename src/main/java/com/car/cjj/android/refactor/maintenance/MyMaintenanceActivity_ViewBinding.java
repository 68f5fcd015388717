/*
 * Assigns MyMaintenanceActivity's three ImageView fields from views found by id in the source
 * view. unbind nulls those fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.car.cjj.android.refactor.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class MyMaintenanceActivity_ViewBinding<T extends MyMaintenanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyMaintenanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view found is not an
    // ImageView.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.amm_img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.amm_img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.amm_img_3, "field 'img3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img1 = null;
    target.img2 = null;
    target.img3 = null;

    this.target = null;
  }
}
