/*
 * Binds the detail screen's five view fields from a source view when constructed, and clears them
 * again on unbind. Construction fails if any required view is missing or has the wrong type.
 * unbind can succeed only once, because it nulls target and a second call then throws.
 */
package com.car.cjj.android.refactor.home.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class FinancingLeaseReservationDetailActivity_ViewBinding<T extends FinancingLeaseReservationDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FinancingLeaseReservationDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name appears in that error.
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.layout_aflrd_img_logo, "field 'imgLogo'", ImageView.class);
        target.txtCarName = Utils.findRequiredViewAsType(source, R.id.layout_aflrd_txt_car_name, "field 'txtCarName'", TextView.class);
        target.txtCarDetail = Utils.findRequiredViewAsType(source, R.id.layout_aflrd_txt_car_detail, "field 'txtCarDetail'", TextView.class);
        target.txtShopName = Utils.findRequiredViewAsType(source, R.id.layout_aflrd_txt_shop_name, "field 'txtShopName'", TextView.class);
        target.txtShopAddress = Utils.findRequiredViewAsType(source, R.id.layout_aflrd_txt_shop_address, "field 'txtShopAddress'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgLogo = null;
        target.txtCarName = null;
        target.txtCarDetail = null;
        target.txtShopName = null;
        target.txtShopAddress = null;

        // Nulling target marks the binding as cleared for the guard above.
        this.target = null;
    }
}
