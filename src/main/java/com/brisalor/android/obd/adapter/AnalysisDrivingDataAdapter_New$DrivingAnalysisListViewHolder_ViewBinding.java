/*
 * Connects the three views of one day row in the driving analysis list to the holder's fields, and
 * later clears them. The constructor finds each view by id inside the row's root view and casts it
 * to the field's type. unbind drops those references and can only run once per binding.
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

public class AnalysisDrivingDataAdapter_New$DrivingAnalysisListViewHolder_ViewBinding<T extends AnalysisDrivingDataAdapter_New.DrivingAnalysisListViewHolder> implements Unbinder {

    /**
     * Holder whose fields are filled. unbind sets it to null, and that is how a second unbind call
     * is detected.
     */
    protected T target;

    @UiThread
    public AnalysisDrivingDataAdapter_New$DrivingAnalysisListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvAnalysisTimeHeader = Utils.findRequiredViewAsType(source, R.id.tvAnalysisTimeHeader, "field 'tvAnalysisTimeHeader'", TextView.class);
        target.tvAnalysisMileage = Utils.findRequiredViewAsType(source, R.id.tvAnalysisMileage, "field 'tvAnalysisMileage'", TextView.class);
        target.rvHistoryAnalysis = Utils.findRequiredViewAsType(source, R.id.rvHistoryAnalysis, "field 'rvHistoryAnalysis'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvAnalysisTimeHeader = null;
        target.tvAnalysisMileage = null;
        target.rvHistoryAnalysis = null;

        this.target = null;
    }
}
