/*
 * Fills AddressListActivity's three bound view fields by ID from the given root view, failing
 * through Utils.findRequiredViewAsType if one is missing or of the wrong type. unbind nulls those
 * fields and drops the target.
 */
package com.car.cjj.android.refactor.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
    protected T target;


    @UiThread
    public AddressListActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.aa_recycler, "field 'recyclerView'", RecyclerView.class);
        target.txtNone = Utils.findRequiredViewAsType(source,R.id.aa_txt_none, "field 'txtNone'", TextView.class);
        target.txtBottom = Utils.findRequiredViewAsType(source, R.id.aa_txt_bottom, "field 'txtBottom'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.txtNone=null;
        target.txtBottom=null;
        this.target = null;
    }
}
