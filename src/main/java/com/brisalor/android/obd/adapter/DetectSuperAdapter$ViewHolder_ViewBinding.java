/*
 * Binds the four view fields of a DetectSuperAdapter.ViewHolder to the views of one inflated row,
 * and later releases them. The constructor looks up each view by its id in the source view, and
 * the lookup throws if the view is absent. unbind() nulls those fields and the stored target.
 */
package com.brisalor.android.obd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class DetectSuperAdapter$ViewHolder_ViewBinding<T extends DetectSuperAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; a null value means unbind has already run for this
   * binding.
   */
  protected T target;

  @UiThread
  public DetectSuperAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_super_item = Utils.findRequiredViewAsType(source, R.id.tv_super_item, "field 'tv_super_item'", TextView.class);
    target.mChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_child_list, "field 'mChildRecyclerView'", RecyclerView.class);
    target.mViewFirstLine = Utils.findRequiredView(source, R.id.iv_first_line, "field 'mViewFirstLine'");
    target.mViewLastLine = Utils.findRequiredView(source, R.id.view_last_line, "field 'mViewLastLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Only the first call to unbind clears the fields; any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_super_item = null;
    target.mChildRecyclerView = null;
    target.mViewFirstLine = null;
    target.mViewLastLine = null;

    this.target = null;
  }
}
