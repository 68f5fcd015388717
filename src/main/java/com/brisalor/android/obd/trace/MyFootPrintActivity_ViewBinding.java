/*
 * Finds the list, the refresh layout and the empty-data text of MyFootPrintActivity by id and
 * assigns them to its fields. Utils.findRequiredViewAsType fails if a view is missing or has the
 * wrong type. unbind sets the fields to null and then target, so a second call throws
 * IllegalStateException.
 */
package com.brisalor.android.obd.trace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.car.cjj.android.component.view.PinnedSectionListView;
import com.car.cjj.android.component.view.refresh.ClimaxRefreshLayout;
import com.brisalor.android.R;

public class MyFootPrintActivity_ViewBinding <T extends MyFootPrintActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyFootPrintActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.pslvTrackList, "field 'mListView'", PinnedSectionListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crlRefresh, "field 'mRefreshLayout'", ClimaxRefreshLayout.class);
    target.tvNoFootPrintData = Utils.findRequiredViewAsType(source, R.id.tvNoFootPrintData, "field 'tvNoFootPrintData'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mListView = null;
    target.mRefreshLayout = null;
    target.tvNoFootPrintData = null;

    this.target = null;
  }
}
