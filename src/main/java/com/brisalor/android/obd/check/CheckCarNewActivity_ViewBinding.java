/*
 * Looks up each required view in source, casts it to the field's declared type and stores it on
 * the target activity. It also attaches debounced click listeners to the two clickable containers,
 * and both forward to target.click. The constructor must run after source already holds the
 * inflated layout, because a missing id or a view of another type makes the lookup fail at once.
 * unbind reverses the work: it nulls every bound field, detaches both listeners and clears target,
 * so a second call throws.
 */
package com.brisalor.android.obd.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.component.view.CircleBar;
import com.brisalor.android.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class CheckCarNewActivity_ViewBinding<T extends CheckCarNewActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable view apart from the target field, so unbind can still detach its listener
   * after that field has been nulled.
   */
  private View view2131690747;

  private View view2131690746;

  @UiThread
  public CheckCarNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.aflInstantDetect, "field 'aflInstantDetect' and method 'click'");
    target.aflInstantDetect = Utils.castView(view, R.id.aflInstantDetect, "field 'aflInstantDetect'", AutoFrameLayout.class);
    view2131690747 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the one
    // just accepted, so a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSysRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvShowDetectResult, "field 'mSysRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.allToRecord, "field 'allToRecord' and method 'click'");
    target.allToRecord = Utils.castView(view, R.id.allToRecord, "field 'allToRecord'", AutoLinearLayout.class);
    view2131690746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_detect_progress_value = Utils.findRequiredViewAsType(source, R.id.tv_detect_progress_value, "field 'tv_detect_progress_value'", TextView.class);
    target.mDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvShowDetectDetail, "field 'mDetailRecyclerView'", RecyclerView.class);
    target.mCheckCarTime = Utils.findRequiredViewAsType(source, R.id.tvCheckCarTime, "field 'mCheckCarTime'", TextView.class);
    target.mDetectProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mDetectProgress'", CircleBar.class);
    target.alfDataArea = Utils.findRequiredViewAsType(source, R.id.alfDataArea, "field 'alfDataArea'", AutoFrameLayout.class);
    target.tvDetectScore = Utils.findRequiredViewAsType(source, R.id.tvDetectScore, "field 'tvDetectScore'", TextView.class);
    target.tvDetectRank = Utils.findRequiredViewAsType(source, R.id.tvDetectRank, "field 'tvDetectRank'", TextView.class);
    target.tvNoDataArea = Utils.findRequiredViewAsType(source, R.id.tvNoDataArea, "field 'tvNoDataArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag and is cleared last, so calling unbind twice fails here
    // instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aflInstantDetect = null;
    target.mSysRecyclerView = null;
    target.allToRecord = null;
    target.tv_detect_progress_value = null;
    target.mDetailRecyclerView = null;
    target.mCheckCarTime = null;
    target.mDetectProgress = null;
    target.alfDataArea = null;
    target.tvDetectScore = null;
    target.tvDetectRank = null;
    target.tvNoDataArea = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the activity reachable.
    view2131690747.setOnClickListener(null);
    view2131690747 = null;
    view2131690746.setOnClickListener(null);
    view2131690746 = null;

    this.target = null;
  }
}
