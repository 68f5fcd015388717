/*
 * Connects MapSelectionPointActivity's address label, two recycler views and empty-state label to
 * views inside a source view, and disconnects them again. The constructor requires each id to be
 * present with the stated type before assigning it to the target. unbind nulls all four fields and
 * then the target, so a repeated call throws IllegalStateException.
 */
package com.car.cjj.android.refactor.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class MapSelectionPointActivity_ViewBinding<T extends MapSelectionPointActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapSelectionPointActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.amap_txt_address, "field 'txtAddress'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.amap_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerSearchView = Utils.findRequiredViewAsType(source, R.id.amap_recycler_view_search, "field 'recyclerSearchView'", RecyclerView.class);
    target.txtNone = Utils.findRequiredViewAsType(source, R.id.amap_txt_none, "field 'txtNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.txtAddress = null;
    target.recyclerView = null;
    target.recyclerSearchView = null;
    target.txtNone = null;

    this.target = null;
  }
}
