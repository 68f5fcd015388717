/*
 * Connects StatisticsActivity's view fields and its date-area click to the views in an inflated
 * layout, and later releases them. The constructor looks up each required view by id and casts it,
 * then sends clicks on the date area to target.click. unbind reverses all of this and must be
 * called only once.
 */
package com.brisalor.android.obd.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class StatisticsActivity_ViewBinding<T extends StatisticsActivity> implements Unbinder {
  protected T target;

  private View llPickdateAreaView;

  @UiThread
  public StatisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDateChoose = Utils.findRequiredViewAsType(source, R.id.tvDateChoose, "field 'tvDateChoose'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.travel_list_view, "field 'mListView'", RecyclerView.class);
    // Only the date-area view is kept in a field, so unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.ll_pickdate_area, "method 'click'");
    llPickdateAreaView = view;
    // The debouncing listener ignores rapid repeated taps before calling target.click, so the
    // picker is not opened twice.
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
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDateChoose = null;
    target.mListView = null;

    llPickdateAreaView.setOnClickListener(null);
    llPickdateAreaView = null;

    this.target = null;
  }
}
