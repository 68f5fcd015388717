/*
 * Binds the content row of the driving analysis list: the empty-state text view and the
 * PinnedSectionListView are found by id and assigned to the holder, and unbind sets them back to
 * null. The constructor throws if either id is missing or refers to another view type, and unbind
 * may run only once because it clears target.
 */
package com.brisalor.android.obd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.car.cjj.android.component.view.PinnedSectionListView;
import com.brisalor.android.R;

public class AnalysisDrivingDataAdapter$DrivingAnalysisListViewHolder_ViewBinding<T extends AnalysisDrivingDataAdapter.DrivingAnalysisListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AnalysisDrivingDataAdapter$DrivingAnalysisListViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.tvNoDataArea = Utils.findRequiredViewAsType(source, R.id.tvNoDataArea, "field 'tvNoDataArea'", TextView.class);
    target.pslvDrivingStatistics = Utils.findRequiredViewAsType(source, R.id.pslvDrivingStatistics, "field 'pslvDrivingStatistics'", PinnedSectionListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoDataArea = null;
    target.pslvDrivingStatistics = null;

    this.target = null;
  }
}
