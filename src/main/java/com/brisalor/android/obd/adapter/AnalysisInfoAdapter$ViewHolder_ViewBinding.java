/*
 * Connects the fifteen views of one trip entry in the analysis history list to the holder's
 * fields, and clears them again. The constructor finds each view by id inside the item's root and
 * casts it to the field's type. These are a click area, start and end times and addresses, the
 * score text and its colored container, and the trip figures. unbind sets every field back to null
 * and then forgets the holder, so a second unbind call throws.
 */
package com.brisalor.android.obd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class AnalysisInfoAdapter$ViewHolder_ViewBinding<T extends AnalysisInfoAdapter.ViewHolder> implements Unbinder {

    /**
     * Holder whose fields are filled; it is null once unbind has run.
     */
    protected T target;

    @UiThread
    public AnalysisInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type stops construction with
        // an exception that names the field in the given description string.
        target.arlClickToDetail = Utils.findRequiredViewAsType(source, R.id.arlClickToDetail, "field 'arlClickToDetail'", AutoRelativeLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tvStartAddress, "field 'tvStartAddress'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
        target.tvDrivingScore = Utils.findRequiredViewAsType(source, R.id.tvDrivingScore, "field 'tvDrivingScore'", TextView.class);
        target.allDriveScore = Utils.findRequiredViewAsType(source, R.id.allDriveScore, "field 'allDriveScore'", AutoLinearLayout.class);
        target.tvMileageEach = Utils.findRequiredViewAsType(source, R.id.tvMileageEach, "field 'tvMileageEach'", TextView.class);
        target.tvCombined = Utils.findRequiredViewAsType(source, R.id.tvCombined, "field 'tvCombined'", TextView.class);
        target.tvAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tvAverageSpeed, "field 'tvAverageSpeed'", TextView.class);
        target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tvMaxSpeed, "field 'tvMaxSpeed'", TextView.class);
        target.tvDrivingTime = Utils.findRequiredViewAsType(source, R.id.tvDrivingTime, "field 'tvDrivingTime'", TextView.class);
        target.tvSpeedUpNum = Utils.findRequiredViewAsType(source, R.id.tvSpeedUpNum, "field 'tvSpeedUpNum'", TextView.class);
        target.tvSlowDownNum = Utils.findRequiredViewAsType(source, R.id.tvSlowDownNum, "field 'tvSlowDownNum'", TextView.class);
        target.tvTurnNum = Utils.findRequiredViewAsType(source, R.id.tvTurnNum, "field 'tvTurnNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local so the null check and the clearing below act on the same
        // holder.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.arlClickToDetail = null;
        target.tvStartTime = null;
        target.tvStartAddress = null;
        target.tvEndTime = null;
        target.tvEndAddress = null;
        target.tvDrivingScore = null;
        target.allDriveScore = null;
        target.tvMileageEach = null;
        target.tvCombined = null;
        target.tvAverageSpeed = null;
        target.tvMaxSpeed = null;
        target.tvDrivingTime = null;
        target.tvSpeedUpNum = null;
        target.tvSlowDownNum = null;
        target.tvTurnNum = null;

        // Clearing the reference last marks the binding as used, which the null check above relies
        // on.
        this.target = null;
    }
}
