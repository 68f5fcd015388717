/*
 * Assigns the seven annotated view fields of CarBusinessFragment from a source view and clears
 * them again. The constructor looks up each id, and ButterKnife's Utils fails with the field name
 * if a view is missing or has the wrong type. unbind nulls every field and then its own target, so
 * it can succeed only once.
 */
package com.car.cjj.android.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.car.cjj.android.refactor.view.FadingScrollView;
import com.brisalor.android.R;

public class CarBusinessFragment_ViewBinding<T extends CarBusinessFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarBusinessFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Only viewSearchLayout, declared as plain View, is fetched without a type check; the others
    // are checked against their declared classes.
    target.fadingScrollView = Utils.findRequiredViewAsType(source, R.id.model_layout_car_business_fading_scroll_view, "field 'fadingScrollView'", FadingScrollView.class);
    target.viewSearchLayout = Utils.findRequiredView(source, R.id.model_layout_home_search_box, "field 'viewSearchLayout'");
    target.modelImgCarBusinessRzzl1 = Utils.findRequiredViewAsType(source, R.id.model_img_car_business_rzzl_1, "field 'modelImgCarBusinessRzzl1'", ImageView.class);
    target.modelImgCarBusinessRzzl2 = Utils.findRequiredViewAsType(source, R.id.model_img_car_business_rzzl_2, "field 'modelImgCarBusinessRzzl2'", ImageView.class);
    target.modelRecyclerCarBusinessThhc = Utils.findRequiredViewAsType(source, R.id.model_recycler_car_business_thhc, "field 'modelRecyclerCarBusinessThhc'", RecyclerView.class);
    target.modelImgCarBusinessPpyg1 = Utils.findRequiredViewAsType(source, R.id.model_img_car_business_ppyg1, "field 'modelImgCarBusinessPpyg1'", ImageView.class);
    target.modelImgCarBusinessPpyg2 = Utils.findRequiredViewAsType(source, R.id.model_img_car_business_ppyg2, "field 'modelImgCarBusinessPpyg2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fadingScrollView = null;
    target.viewSearchLayout = null;
    target.modelImgCarBusinessRzzl1 = null;
    target.modelImgCarBusinessRzzl2 = null;
    target.modelRecyclerCarBusinessThhc = null;
    target.modelImgCarBusinessPpyg1 = null;
    target.modelImgCarBusinessPpyg2 = null;

    // Clearing target last makes any later unbind fail the check above.
    this.target = null;
  }
}
