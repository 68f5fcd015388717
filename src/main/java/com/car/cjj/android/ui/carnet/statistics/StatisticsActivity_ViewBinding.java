/*
 * Connects StatisticsActivity's annotated fields and click handler to views under a source view.
 * The constructor looks up the date label and the RecyclerView by id, casts each to its field
 * type, and forwards debounced clicks on the date area to target.click. unbind reverses this: it
 * clears the fields, removes the listener and drops the target.
 */
package com.car.cjj.android.ui.carnet.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.R;

public class StatisticsActivity_ViewBinding<T extends StatisticsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View view2131624935;

  @UiThread
  public StatisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDateChoose = Utils.findRequiredViewAsType(source, R.id.tvDateChoose, "field 'tvDateChoose'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.travel_list_view, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_pickdate_area, "method 'click'");
    view2131624935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDateChoose = null;
    target.mListView = null;

    view2131624935.setOnClickListener(null);
    view2131624935 = null;

    this.target = null;
  }
}
