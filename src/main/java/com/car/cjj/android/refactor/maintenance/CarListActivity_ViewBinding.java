/*
 * Binds three views of a CarListActivity layout to its fields and later clears them. The
 * constructor looks each one up by id in the source view, and unbind nulls the same fields and the
 * target. Calling unbind a second time throws IllegalStateException because target is already
 * null.
 */
package com.car.cjj.android.refactor.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class CarListActivity_ViewBinding<T extends CarListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.topImgRight = Utils.findRequiredViewAsType(source, R.id.top_img_right, "field 'topImgRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.acl_recycler, "field 'recyclerView'", RecyclerView.class);
    // nullView is declared as a plain View, so it is looked up without a class check.
    target.nullView = Utils.findRequiredView(source, R.id.acl_txt_null, "field 'nullView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topImgRight = null;
    target.recyclerView = null;
    target.nullView = null;

    this.target = null;
  }
}
