/*
 * Binds RePrivilegeCarActivity's four filter tabs (all, brand, price, nums) to its fields and
 * wires their clicks. Each tab has a clickable layout, an indicator view and a text, and the
 * brand, price and nums tabs also have an image. All four layouts send clicks through a debouncing
 * listener to the one target.onViewClicked method. The layouts are also kept in private fields so
 * unbind can detach their listeners after the target's fields have been nulled.
 */
package com.car.cjj.android.refactor.car.privilege;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class RePrivilegeCarActivity_ViewBinding<T extends RePrivilegeCarActivity> implements Unbinder {
    protected T target;

    /**
     * These four references exist only so unbind can remove the click listeners, because the
     * matching target fields are already null by then.
     */
    private View layoutAllView;

    private View layoutBrandView;

    private View layoutPriceView;

    private View layoutNumsView;

    @UiThread
    public RePrivilegeCarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.viewAll = Utils.findRequiredView(source, R.id.arpc_view_all, "field 'viewAll'");
        // The local view is reused for each of the four clickable layouts, and each one is stored
        // both in the target and in its private field.
        View view = Utils.findRequiredView(source, R.id.arpc_layout_all, "field 'layoutAll' and method 'onViewClicked'");
        target.layoutAll = view;
        layoutAllView = view;
        // The debouncing listener filters rapid repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four tabs call the same handler and pass the tapped view, so onViewClicked
                // must tell tabs apart by its id.
                target.onViewClicked(p0);
            }
        });
        target.imageBrand = Utils.findRequiredViewAsType(source, R.id.arpc_image_brand, "field 'imageBrand'", ImageView.class);
        target.viewBrand = Utils.findRequiredView(source, R.id.arpc_view_brand, "field 'viewBrand'");
        view = Utils.findRequiredView(source, R.id.arpc_layout_brand, "field 'layoutBrand' and method 'onViewClicked'");
        target.layoutBrand = view;
        layoutBrandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imagePrice = Utils.findRequiredViewAsType(source, R.id.arpc_image_price, "field 'imagePrice'", ImageView.class);
        target.viewPrice = Utils.findRequiredView(source, R.id.arpc_view_price, "field 'viewPrice'");
        view = Utils.findRequiredView(source, R.id.arpc_layout_price, "field 'layoutPrice' and method 'onViewClicked'");
        target.layoutPrice = view;
        layoutPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageNums = Utils.findRequiredViewAsType(source, R.id.arpc_image_nums, "field 'imageNums'", ImageView.class);
        target.viewNums = Utils.findRequiredView(source, R.id.arpc_view_nums, "field 'viewNums'");
        view = Utils.findRequiredView(source, R.id.arpc_layout_nums, "field 'layoutNums' and method 'onViewClicked'");
        target.layoutNums = view;
        layoutNumsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtAll = Utils.findRequiredViewAsType(source, R.id.arpc_txt_all, "field 'txtAll'", TextView.class);
        target.txtBrand = Utils.findRequiredViewAsType(source, R.id.arpc_txt_brand, "field 'txtBrand'", TextView.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.arpc_txt_price, "field 'txtPrice'", TextView.class);
        target.txtNums = Utils.findRequiredViewAsType(source, R.id.arpc_txt_nums, "field 'txtNums'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed: target is nulled at the end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewAll = null;
        target.layoutAll = null;
        target.imageBrand = null;
        target.viewBrand = null;
        target.layoutBrand = null;
        target.imagePrice = null;
        target.viewPrice = null;
        target.layoutPrice = null;
        target.imageNums = null;
        target.viewNums = null;
        target.layoutNums = null;
        target.txtAll = null;
        target.txtBrand = null;
        target.txtPrice = null;
        target.txtNums = null;

        // Removing each listener also releases the listener's captured reference to the activity;
        // every layout reference is then dropped.
        layoutAllView.setOnClickListener(null);
        layoutAllView = null;
        layoutBrandView.setOnClickListener(null);
        layoutBrandView = null;
        layoutPriceView.setOnClickListener(null);
        layoutPriceView = null;
        layoutNumsView.setOnClickListener(null);
        layoutNumsView = null;

        this.target = null;
    }
}
