/*
 * Looks up the three text views of the driving analysis header row by id, stores them in the
 * holder's fields, and clears them again on unbind. Every lookup is required, so a missing id or a
 * view that is not a TextView makes the constructor throw. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.brisalor.android.obd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class AnalysisDrivingDataAdapter$DrivingAnalysisHeaderViewHolder_ViewBinding<T extends AnalysisDrivingDataAdapter.DrivingAnalysisHeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AnalysisDrivingDataAdapter$DrivingAnalysisHeaderViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.tvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tvTotalMileage, "field 'tvTotalMileage'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tvMyScore, "field 'tvMyScore'", TextView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tvMyRank, "field 'tvMyRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTotalMileage = null;
    target.tvMyScore = null;
    target.tvMyRank = null;

    this.target = null;
  }
}
