/*
 * Binds the views of an AddCarActivity layout to its fields and later clears them. The constructor
 * looks up each view by id inside the source view and stores it on the target. unbind then nulls
 * those same fields and drops the target reference. unbind is meant to follow construction exactly
 * once: a second call finds target already null and throws IllegalStateException.
 */
package com.car.cjj.android.refactor.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.car.cjj.android.refactor.maintenance.view.LetterView;
import com.brisalor.android.R;

public class AddCarActivity_ViewBinding<T extends AddCarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddCarActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.aac_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerViewNormal = Utils.findRequiredViewAsType(source, R.id.aac_recycler_normal, "field 'recyclerViewNormal'", RecyclerView.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.aac_recycle_rightss, "field 'recyclerViewRight'", RecyclerView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.aac_letter, "field 'mLetterView'", LetterView.class);
    target.txtWord = Utils.findRequiredViewAsType(source, R.id.aac_txt_word, "field 'txtWord'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawerLayout = null;
    target.recyclerViewNormal = null;
    target.recyclerViewRight = null;
    target.mLetterView = null;
    target.txtWord = null;

    this.target = null;
  }
}
