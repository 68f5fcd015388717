/*
 * Binds the car life layout onto a ReCarLifeFragment: a fading scroll view, a search box, a point
 * text, an image and five centre slots. Clicks on two layouts go to the fragment's onViewClicked.
 * Those two views are never stored on the fragment, only here, so this binding is their one holder
 * for removing listeners. Construct once on the UI thread, then call unbind once; a second unbind
 * throws IllegalStateException.
 */
package com.car.cjj.android.refactor.home.life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.refactor.view.FadingScrollView;
import com.brisalor.android.R;

public class ReCarLifeFragment_ViewBinding<T extends ReCarLifeFragment> implements Unbinder {
  protected T target;

  /**
   * The fragment has no field for this view or the next, so these references are the only way
   * unbind can reach them.
   */
  private View carLifeLayoutGotoLoginView;

  private View carLifeLayoutGetPointView;

  /**
   * A layout missing any id makes the matching Utils call throw, and binding stops at that point
   * with earlier fields already set.
   */
  @UiThread
  public ReCarLifeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType casts the result to FadingScrollView, so a different view class under
    // this id fails immediately.
    target.fadingScrollView = Utils.findRequiredViewAsType(source, R.id.model_layout_car_life_fading_scroll_view, "field 'fadingScrollView'", FadingScrollView.class);
    target.viewSearchLayout = Utils.findRequiredView(source, R.id.model_layout_home_search_box, "field 'viewSearchLayout'");
    target.tvClPoint = Utils.findRequiredViewAsType(source, R.id.tv_cl_point, "field 'tvClPoint'", TextView.class);
    target.ivClXsqg = Utils.findRequiredViewAsType(source, R.id.iv_cl_xsqg, "field 'ivClXsqg'", ImageView.class);
    // The five centre slots each get a container View, an ImageView and a TextView. The suffixes 1
    // to 5 line up across the three groups.
    target.mLayoutCarLifeCenterImage1 = Utils.findRequiredView(source, R.id.layout_car_life_center_image_1, "field 'mLayoutCarLifeCenterImage1'");
    target.mLayoutCarLifeCenterImage2 = Utils.findRequiredView(source, R.id.layout_car_life_center_image_2, "field 'mLayoutCarLifeCenterImage2'");
    target.mLayoutCarLifeCenterImage3 = Utils.findRequiredView(source, R.id.layout_car_life_center_image_3, "field 'mLayoutCarLifeCenterImage3'");
    target.mLayoutCarLifeCenterImage4 = Utils.findRequiredView(source, R.id.layout_car_life_center_image_4, "field 'mLayoutCarLifeCenterImage4'");
    target.mLayoutCarLifeCenterImage5 = Utils.findRequiredView(source, R.id.layout_car_life_center_image_5, "field 'mLayoutCarLifeCenterImage5'");
    target.mIvCarLifeCenterImage1 = Utils.findRequiredViewAsType(source, R.id.iv_car_life_center_image_1, "field 'mIvCarLifeCenterImage1'", ImageView.class);
    target.mTvCarLifeCenterImage1 = Utils.findRequiredViewAsType(source, R.id.tv_car_life_center_image_1, "field 'mTvCarLifeCenterImage1'", TextView.class);
    target.mIvCarLifeCenterImage2 = Utils.findRequiredViewAsType(source, R.id.iv_car_life_center_image_2, "field 'mIvCarLifeCenterImage2'", ImageView.class);
    target.mTvCarLifeCenterImage2 = Utils.findRequiredViewAsType(source, R.id.tv_car_life_center_image_2, "field 'mTvCarLifeCenterImage2'", TextView.class);
    target.mIvCarLifeCenterImage3 = Utils.findRequiredViewAsType(source, R.id.iv_car_life_center_image_3, "field 'mIvCarLifeCenterImage3'", ImageView.class);
    target.mTvCarLifeCenterImage3 = Utils.findRequiredViewAsType(source, R.id.tv_car_life_center_image_3, "field 'mTvCarLifeCenterImage3'", TextView.class);
    target.mIvCarLifeCenterImage4 = Utils.findRequiredViewAsType(source, R.id.iv_car_life_center_image_4, "field 'mIvCarLifeCenterImage4'", ImageView.class);
    target.mTvCarLifeCenterImage4 = Utils.findRequiredViewAsType(source, R.id.tv_car_life_center_image_4, "field 'mTvCarLifeCenterImage4'", TextView.class);
    target.mIvCarLifeCenterImage5 = Utils.findRequiredViewAsType(source, R.id.iv_car_life_center_image_5, "field 'mIvCarLifeCenterImage5'", ImageView.class);
    target.mTvCarLifeCenterImage5 = Utils.findRequiredViewAsType(source, R.id.tv_car_life_center_image_5, "field 'mTvCarLifeCenterImage5'", TextView.class);
    // The description names only the method because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.car_life_layout_goto_login, "method 'onViewClicked'");
    carLifeLayoutGotoLoginView = view;
    // Both click views forward themselves to the same onViewClicked, so the fragment must tell
    // them apart by the view passed in. The debouncing listener drops repeat taps that come too
    // fast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_life_layout_get_point, "method 'onViewClicked'");
    carLifeLayoutGetPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fragment fields first, then detaches the two listeners, and clears target last so a
   * repeated call fails the check below.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.fadingScrollView = null;
    target.viewSearchLayout = null;
    target.tvClPoint = null;
    target.ivClXsqg = null;
    target.mLayoutCarLifeCenterImage1 = null;
    target.mLayoutCarLifeCenterImage2 = null;
    target.mLayoutCarLifeCenterImage3 = null;
    target.mLayoutCarLifeCenterImage4 = null;
    target.mLayoutCarLifeCenterImage5 = null;
    target.mIvCarLifeCenterImage1 = null;
    target.mTvCarLifeCenterImage1 = null;
    target.mIvCarLifeCenterImage2 = null;
    target.mTvCarLifeCenterImage2 = null;
    target.mIvCarLifeCenterImage3 = null;
    target.mTvCarLifeCenterImage3 = null;
    target.mIvCarLifeCenterImage4 = null;
    target.mTvCarLifeCenterImage4 = null;
    target.mIvCarLifeCenterImage5 = null;
    target.mTvCarLifeCenterImage5 = null;

    // The listeners capture target, so they are removed explicitly before the references are
    // dropped.
    carLifeLayoutGotoLoginView.setOnClickListener(null);
    carLifeLayoutGotoLoginView = null;
    carLifeLayoutGetPointView.setOnClickListener(null);
    carLifeLayoutGetPointView = null;

    this.target = null;
  }
}
