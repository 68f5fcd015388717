/*
 * Fills the views of TrackDataAnalysisAdapter's per-segment content holder from its row view, and
 * releases them again. The constructor finds the data area, the no-data label and seven value
 * TextViews, and stores each in the matching field of target. unbind nulls every field and then
 * target, and a second call throws. The adapter relies on these fields being set before
 * onBindViewHolder runs.
 */
package com.brisalor.android.obd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class TrackDataAnalysisAdapter$TravelHistoryListViewHolder_ViewBinding<T extends TrackDataAnalysisAdapter.TravelHistoryListViewHolder>
        implements
        Unbinder {
    protected T target;

    @UiThread
    public TrackDataAnalysisAdapter$TravelHistoryListViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Both the data area and the no-data label are bound, because the adapter shows one and
        // hides the other depending on whether segment data exists.
        target.llHistoryDataArea = Utils.findRequiredViewAsType(source, R.id.llHistoryDataArea, "field 'llHistoryDataArea'", LinearLayout.class);
        target.tvNoDataArea = Utils.findRequiredViewAsType(source, R.id.tvNoDataArea, "field 'tvNoDataArea'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        target.tvMileageEach = Utils.findRequiredViewAsType(source, R.id.tvMileageEach, "field 'tvMileageEach'", TextView.class);
        target.tvFuelConsumptionEach = Utils.findRequiredViewAsType(source, R.id.tvFuelConsumptionEach, "field 'tvFuelConsumptionEach'", TextView.class);
        target.tvDurationEach = Utils.findRequiredViewAsType(source, R.id.tvDurationEach, "field 'tvDurationEach'", TextView.class);
        target.tvUniformVelocityEach = Utils.findRequiredViewAsType(source, R.id.tvUniformVelocityEach, "field 'tvUniformVelocityEach'", TextView.class);
        // The field name is split into two joined string parts, but it forms the same message as
        // the other lookups.
        target.tvFuelConsumptionFor100Each = Utils.findRequiredViewAsType(source, R.id.tvFuelConsumptionFor100Each, "field " + "'tvFuelConsumptionFor100Each'", TextView
                .class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // This guard makes unbind usable only once for each binding instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llHistoryDataArea = null;
        target.tvNoDataArea = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvMileageEach = null;
        target.tvFuelConsumptionEach = null;
        target.tvDurationEach = null;
        target.tvUniformVelocityEach = null;
        target.tvFuelConsumptionFor100Each = null;

        // Dropping target last lets the guard above detect a repeated call.
        this.target = null;
    }
}
