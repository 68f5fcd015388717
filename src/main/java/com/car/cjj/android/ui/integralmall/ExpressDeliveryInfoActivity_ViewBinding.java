/*
 * Generated view binding for ExpressDeliveryInfoActivity. The constructor assigns the list and the
 * no-info text to the activity's fields, and unbind clears them.
 */
package com.car.cjj.android.ui.integralmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class ExpressDeliveryInfoActivity_ViewBinding<T extends ExpressDeliveryInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ExpressDeliveryInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has a different type; the
        // quoted field name appears in that error.
        target.mModelTxtExchangeNoInfo = Utils.findRequiredViewAsType(source, R.id.model_txt_exchange_no_info, "field 'mModelTxtExchangeNoInfo'", TextView.class);
        target.mModelRecycleExchangeDetail = Utils.findRequiredViewAsType(source, R.id.model_recycle_exchange_detail, "field 'mModelRecycleExchangeDetail'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mModelTxtExchangeNoInfo = null;
        target.mModelRecycleExchangeDetail = null;

        this.target = null;
    }
}
