/*
 * Binds GasStationActivity's annotated fields and click method to the inflated layout. The
 * constructor looks up the three required views by id, casts them into the target's fields and
 * attaches a debouncing click listener that forwards to target.click. unbind reverses this by
 * clearing the fields and the listener.
 */
package com.car.cjj.android.ui.carnet.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.R;
import com.car.cjj.android.component.view.My2dMapView;

public class GasStationActivity_ViewBinding<T extends GasStationActivity> implements Unbinder {
    protected T target;

    private View aflNavToGasDestinationView;

    @UiThread
    public GasStationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mvGasStation = Utils.findRequiredViewAsType(source, R.id.mvGasStation, "field 'mvGasStation'", My2dMapView.class);
        target.tvGasStation = Utils.findRequiredViewAsType(source, R.id.tvGasStation, "field 'tvGasStation'", TextView.class);
        target.tvGasDestLocation = Utils.findRequiredViewAsType(source, R.id.tvGasDestLocation, "field 'tvGasDestLocation'", TextView.class);

        // The description names the bound method, so a missing view reports which binding failed.
        View view = Utils.findRequiredView(source, R.id.aflNavToGasDestination, "method 'click'");
        aflNavToGasDestinationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mvGasStation = null;
        target.tvGasStation = null;
        target.tvGasDestLocation = null;

        aflNavToGasDestinationView.setOnClickListener(null);
        aflNavToGasDestinationView = null;

        this.target = null;
    }
}
