/*
 * Connects the six car profile views of NewCarDocumentActivity to its fields and clears them again
 * on unbind. The constructor looks up each id in the given root view as the expected widget type,
 * and a missing id or a wrong type fails at bind time. unbind nulls every field so the activity
 * holds no view references afterwards.
 */
package com.car.cjj.android.refactor.car.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class NewCarDocumentActivity_ViewBinding<T extends NewCarDocumentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NewCarDocumentActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.ancd_img_logo, "field 'imgLogo'", ImageView.class);
        target.txtCarName = Utils.findRequiredViewAsType(source, R.id.ancd_txt_car_name, "field 'txtCarName'", TextView.class);
        target.txtCarPlant = Utils.findRequiredViewAsType(source, R.id.ancd_txt_car_plant, "field 'txtCarPlant'", TextView.class);
        target.txtCarTime = Utils.findRequiredViewAsType(source, R.id.ancd_txt_car_time, "field 'txtCarTime'", TextView.class);
        target.txtCarNumberCjh = Utils.findRequiredViewAsType(source, R.id.ancd_txt_car_number_cjh, "field 'txtCarNumberCjh'", TextView.class);
        target.txtCarNumberFdj = Utils.findRequiredViewAsType(source, R.id.ancd_txt_car_number_fdj, "field 'txtCarNumberFdj'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed: target is nulled at the end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgLogo = null;
        target.txtCarName = null;
        target.txtCarPlant = null;
        target.txtCarTime = null;
        target.txtCarNumberCjh = null;
        target.txtCarNumberFdj = null;

        this.target = null;
    }
}
