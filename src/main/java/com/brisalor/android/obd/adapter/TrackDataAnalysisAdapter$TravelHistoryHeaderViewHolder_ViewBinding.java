/*
 * Fills the five summary TextViews of TrackDataAnalysisAdapter's header holder from its row view,
 * and releases them again. The constructor looks up each id in source and assigns the view to the
 * matching field of target. unbind nulls those fields and drops target, so each binding can be
 * released only once.
 */
package com.brisalor.android.obd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class TrackDataAnalysisAdapter$TravelHistoryHeaderViewHolder_ViewBinding<T extends TrackDataAnalysisAdapter.TravelHistoryHeaderViewHolder>
        implements
        Unbinder {
    protected T target;

    @UiThread
    public TrackDataAnalysisAdapter$TravelHistoryHeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // A lookup throws, naming the field, if the row has no view with that id or if the view is
        // not a TextView.
        target.tvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tvTotalMileage, "field 'tvTotalMileage'", TextView.class);
        target.tvTotalFuelConsumption = Utils.findRequiredViewAsType(source, R.id.tvTotalFuelConsumption, "field 'tvTotalFuelConsumption'", TextView.class);
        target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
        target.tvUniformVelocity = Utils.findRequiredViewAsType(source, R.id.tvUniformVelocity, "field 'tvUniformVelocity'", TextView.class);
        target.tvAverageCost = Utils.findRequiredViewAsType(source, R.id.tvAverageCost, "field 'tvAverageCost'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTotalMileage = null;
        target.tvTotalFuelConsumption = null;
        target.tvTotalDuration = null;
        target.tvUniformVelocity = null;
        target.tvAverageCost = null;

        this.target = null;
    }
}
