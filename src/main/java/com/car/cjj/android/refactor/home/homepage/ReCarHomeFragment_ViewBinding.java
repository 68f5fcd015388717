/*
 * Binds the views of the home page layout onto a ReCarHomeFragment's fields, and sends clicks on
 * four of them to the fragment's onViewClicked. The constructor looks up each view by id in source
 * with ButterKnife's Utils and writes it into a field of target. For each clickable view it also
 * keeps its own reference, so unbind can later detach the listener. The call order is: construct
 * once, then unbind once. A second unbind throws because target is already null. Both methods
 * write the fragment's fields directly, so those fields cannot be private.
 */
package com.car.cjj.android.refactor.home.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.refactor.view.RecycleImageView;
import com.brisalor.android.R;

/**
 * Generic over T so one binding serves any subclass of ReCarHomeFragment. A null target marks a
 * binding whose unbind has already run.
 */
public class ReCarHomeFragment_ViewBinding<T extends ReCarHomeFragment> implements Unbinder {
  protected T target;

  /**
   * The four View fields below keep the clickable views apart from the fragment's own copies,
   * because unbind nulls the fragment's fields first and still needs these to remove the
   * listeners.
   */
  private View homeTxtSearchView;

  private View homeImgMsgView;

  private View layoutCenterLeftView;

  private View layoutCenterRightView;

  /**
   * Must run on the UI thread. Each lookup is a required one, so a layout lacking any of these ids
   * throws partway through, and the fields already written on target stay written.
   */
  @UiThread
  public ReCarHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message for a missing id; it names both the
    // field and the handler this view serves.
    view = Utils.findRequiredView(source, R.id.home_txt_search, "field 'mHomeTxtSearch' and method 'onViewClicked'");
    target.mHomeTxtSearch = view;
    homeTxtSearchView = view;
    // The debouncing listener drops repeat taps that come too quickly, then calls doClick. All
    // four clickable views pass themselves to the same onViewClicked, so the fragment must branch
    // on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_img_msg, "field 'mHomeImgMsg' and method 'onViewClicked'");
    target.mHomeImgMsg = view;
    homeImgMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable fields take the untyped View and get no listener, so unbind only has to null
    // them.
    target.mHomeRedIcon = Utils.findRequiredView(source, R.id.home_red_icon, "field 'mHomeRedIcon'");
    target.lineCenterLeft = Utils.findRequiredView(source, R.id.frch_line_center_left, "field 'lineCenterLeft'");
    view = Utils.findRequiredView(source, R.id.frch_layout_center_left, "field 'layoutCenterLeft' and method 'onViewClicked'");
    target.layoutCenterLeft = view;
    layoutCenterLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineCenterRight = Utils.findRequiredView(source, R.id.frch_line_center_right, "field 'lineCenterRight'");
    target.viewCenterRight = Utils.findRequiredView(source, R.id.frch_view_center_right, "field 'viewCenterRight'");
    view = Utils.findRequiredView(source, R.id.frch_layout_center_right, "field 'layoutCenterRight' and method 'onViewClicked'");
    target.layoutCenterRight = view;
    layoutCenterRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also casts to the given class, so a view of another type under this
    // id fails here rather than at first use.
    target.imageCarB1 = Utils.findRequiredViewAsType(source, R.id.frch_image_car_b1, "field 'imageCarB1'", RecycleImageView.class);
    target.imageCarB2 = Utils.findRequiredViewAsType(source, R.id.frch_image_car_b2, "field 'imageCarB2'", RecycleImageView.class);
    target.imageBottom1 = Utils.findRequiredViewAsType(source, R.id.frch_image_bottom1, "field 'imageBottom1'", RecycleImageView.class);
    target.imageBottom2 = Utils.findRequiredViewAsType(source, R.id.frch_image_bottom2, "field 'imageBottom2'", RecycleImageView.class);
    target.imageBottom3 = Utils.findRequiredViewAsType(source, R.id.frch_image_bottom3, "field 'imageBottom3'", RecycleImageView.class);
    target.imageBottom4 = Utils.findRequiredViewAsType(source, R.id.frch_image_bottom4, "field 'imageBottom4'", RecycleImageView.class);
    target.imagePoint1 = Utils.findRequiredViewAsType(source, R.id.frch_image_point1, "field 'imagePoint1'", RecycleImageView.class);
    target.imagePoint2 = Utils.findRequiredViewAsType(source, R.id.frch_image_point2, "field 'imagePoint2'", RecycleImageView.class);
    target.mFrchXsqgTopImage = Utils.findRequiredViewAsType(source, R.id.frch_xsqg_top_image, "field 'mFrchXsqgTopImage'", RecycleImageView.class);
    target.mFrchXsqgTopTxtTop = Utils.findRequiredViewAsType(source, R.id.frch_xsqg_top_txt_top, "field 'mFrchXsqgTopTxtTop'", TextView.class);
    target.mFrchXsqgTopTxtCenter = Utils.findRequiredViewAsType(source, R.id.frch_xsqg_top_txt_center, "field 'mFrchXsqgTopTxtCenter'", TextView.class);
    target.mFrchXsqgTopTxtBottom = Utils.findRequiredViewAsType(source, R.id.frch_xsqg_top_txt_bottom, "field 'mFrchXsqgTopTxtBottom'", TextView.class);
    target.centerLiftView = Utils.findRequiredViewAsType(source, R.id.ichr_view_image, "field 'centerLiftView'", RecycleImageView.class);
    // The crView1 and crView2 containers are bound as plain Views, while their child texts and
    // image are typed.
    target.crView1 = Utils.findRequiredView(source, R.id.ichr_view1_layout, "field 'crView1'");
    target.crText1 = Utils.findRequiredViewAsType(source, R.id.ichr_view1_txt, "field 'crText1'", TextView.class);
    target.crImg1 = Utils.findRequiredViewAsType(source, R.id.ichr_view1_image, "field 'crImg1'", RecycleImageView.class);
    target.crView2 = Utils.findRequiredView(source, R.id.ichr_view2_layout, "field 'crView2'");
    target.crNum = Utils.findRequiredViewAsType(source, R.id.ichr_view2_txt_cardnum, "field 'crNum'", TextView.class);
    target.crName = Utils.findRequiredViewAsType(source, R.id.ichr_view2_txt_name, "field 'crName'", TextView.class);
    target.crTime = Utils.findRequiredViewAsType(source, R.id.ichr_view2_txt_time, "field 'crTime'", TextView.class);
    target.crAll = Utils.findRequiredViewAsType(source, R.id.ichr_view2_txt_all, "field 'crAll'", TextView.class);
    target.crState = Utils.findRequiredViewAsType(source, R.id.ichr_view2_txt_state, "field 'crState'", TextView.class);
    target.crTimeDay = Utils.findRequiredViewAsType(source, R.id.ichr_view2_txt_time_day, "field 'crTimeDay'", TextView.class);
    // Each assignment in this constructor has a matching null in unbind, so adding a binding here
    // needs a line there too.
    target.orderHour = Utils.findRequiredViewAsType(source, R.id.ichr_txt_hour, "field 'orderHour'", TextView.class);
    target.orderMinute = Utils.findRequiredViewAsType(source, R.id.ichr_txt_min, "field 'orderMinute'", TextView.class);
    target.orderSecond = Utils.findRequiredViewAsType(source, R.id.ichr_txt_sec, "field 'orderSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because this.target is only cleared at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mHomeTxtSearch = null;
    target.mHomeImgMsg = null;
    target.mHomeRedIcon = null;
    target.lineCenterLeft = null;
    target.layoutCenterLeft = null;
    target.lineCenterRight = null;
    target.viewCenterRight = null;
    target.layoutCenterRight = null;
    target.imageCarB1 = null;
    target.imageCarB2 = null;
    target.imageBottom1 = null;
    target.imageBottom2 = null;
    target.imageBottom3 = null;
    target.imageBottom4 = null;
    target.imagePoint1 = null;
    target.imagePoint2 = null;
    target.mFrchXsqgTopImage = null;
    target.mFrchXsqgTopTxtTop = null;
    target.mFrchXsqgTopTxtCenter = null;
    target.mFrchXsqgTopTxtBottom = null;
    target.centerLiftView = null;
    target.crView1 = null;
    target.crText1 = null;
    target.crImg1 = null;
    target.crView2 = null;
    target.crNum = null;
    target.crName = null;
    target.crTime = null;
    target.crAll = null;
    target.crState = null;
    target.crTimeDay = null;
    target.orderHour = null;
    target.orderMinute = null;
    target.orderSecond = null;

    // The fragment's fields for these views were just nulled, so the listeners can only be reached
    // through the binding's own references. Skipping this would leave listeners that capture
    // target attached to the views.
    homeTxtSearchView.setOnClickListener(null);
    homeTxtSearchView = null;
    homeImgMsgView.setOnClickListener(null);
    homeImgMsgView = null;
    layoutCenterLeftView.setOnClickListener(null);
    layoutCenterLeftView = null;
    layoutCenterRightView.setOnClickListener(null);
    layoutCenterRightView = null;

    // Clearing target last is what makes a repeated unbind fail the check at the top.
    this.target = null;
  }
}
