/*
 * Binds the views of a personal center layout onto fields of a RePersonalCenterActivity and sends
 * clicks on four of them to its onViewClicked method. The layout has three parallel ad groups,
 * left, center and right, each made of a text, a line and a clickable RelativeLayout, followed by
 * a ViewPager and several VIP views. One VIP child layout is looked up only for its click. The
 * constructor fills the activity fields and records each clickable view, and unbind later clears
 * both, so each binding can be unbound only once.
 */
package com.car.cjj.android.refactor.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class RePersonalCenterActivity_ViewBinding<T extends RePersonalCenterActivity> implements Unbinder {
  /**
   * Activity being bound; it is set until unbind, and null here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Stored only so unbind can detach this layout's listener, since the activity's own field is
   * nulled before the listeners are removed.
   */
  private View layoutAdLeftView;

  private View layoutAdCenterView;

  private View layoutAdRightView;

  private View layoutVipChildView;

  /**
   * The ad groups are bound in left, center, right order. In each group the text and line come
   * first, and then the clickable layout, which is cast to RelativeLayout before it is stored.
   */
  @UiThread
  public RePersonalCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtAdLeft = Utils.findRequiredViewAsType(source, R.id.apc_txt_ad_left, "field 'txtAdLeft'", TextView.class);
    target.lineAdLeft = Utils.findRequiredView(source, R.id.apc_line_ad_left, "field 'lineAdLeft'");
    view = Utils.findRequiredView(source, R.id.apc_layout_ad_left, "field 'layoutAdLeft' and method 'onViewClicked'");
    target.layoutAdLeft = Utils.castView(view, R.id.apc_layout_ad_left, "field 'layoutAdLeft'", RelativeLayout.class);
    layoutAdLeftView = view;
    // A debouncing listener ignores repeated taps while a click is still pending, so a burst of
    // taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so the activity tells them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.txtAdCenter = Utils.findRequiredViewAsType(source, R.id.apc_txt_ad_center, "field 'txtAdCenter'", TextView.class);
    target.lineAdCenter = Utils.findRequiredView(source, R.id.apc_line_ad_center, "field 'lineAdCenter'");
    view = Utils.findRequiredView(source, R.id.apc_layout_ad_center, "field 'layoutAdCenter' and method 'onViewClicked'");
    target.layoutAdCenter = Utils.castView(view, R.id.apc_layout_ad_center, "field 'layoutAdCenter'", RelativeLayout.class);
    layoutAdCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtAdRight = Utils.findRequiredViewAsType(source, R.id.apc_txt_ad_right, "field 'txtAdRight'", TextView.class);
    target.lineAdRight = Utils.findRequiredView(source, R.id.apc_line_ad_right, "field 'lineAdRight'");
    view = Utils.findRequiredView(source, R.id.apc_layout_ad_right, "field 'layoutAdRight' and method 'onViewClicked'");
    target.layoutAdRight = Utils.castView(view, R.id.apc_layout_ad_right, "field 'layoutAdRight'", RelativeLayout.class);
    layoutAdRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ViewPager and VIP views are bound as fields only and get no click listener here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.apc_view_pager, "field 'viewPager'", ViewPager.class);
    target.imgVipName = Utils.findRequiredViewAsType(source, R.id.apc_img_vip_name, "field 'imgVipName'", ImageView.class);
    target.txtVipName = Utils.findRequiredViewAsType(source, R.id.apc_txt_vip_name, "field 'txtVipName'", TextView.class);
    target.vipLayout = Utils.findRequiredView(source, R.id.apc_layout_vip, "field 'vipLayout'");
    target.txtlayoutVipName = Utils.findRequiredViewAsType(source, R.id.apc_layout_vip_name, "field 'txtlayoutVipName'", TextView.class);
    // This VIP child layout has no activity field, so the private field is its only stored
    // reference.
    view = Utils.findRequiredView(source, R.id.apc_layout_vip_child, "method 'onViewClicked'");
    layoutVipChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAdLeft = null;
    target.lineAdLeft = null;
    target.layoutAdLeft = null;
    target.txtAdCenter = null;
    target.lineAdCenter = null;
    target.layoutAdCenter = null;
    target.txtAdRight = null;
    target.lineAdRight = null;
    target.layoutAdRight = null;
    target.viewPager = null;
    target.imgVipName = null;
    target.txtVipName = null;
    target.vipLayout = null;
    target.txtlayoutVipName = null;

    // Removing the listeners stops the four views from holding the activity through the anonymous
    // listeners.
    layoutAdLeftView.setOnClickListener(null);
    layoutAdLeftView = null;
    layoutAdCenterView.setOnClickListener(null);
    layoutAdCenterView = null;
    layoutAdRightView.setOnClickListener(null);
    layoutAdRightView = null;
    layoutVipChildView.setOnClickListener(null);
    layoutVipChildView = null;

    // Cleared last, so any later unbind call fails at the check above.
    this.target = null;
  }
}
