/*
 * Fills EditCarInfoActivity's view fields from the source view and routes clicks on seven views to
 * the activity's onViewClicked, passing the clicked view so the activity can tell them apart. Each
 * clickable view is also kept in a private field of its own, so unbind can later remove its
 * listener. Every listener is a DebouncingOnClickListener, which ignores rapid repeat clicks.
 * unbind clears the activity's fields, detaches the listeners and drops the stored views, and
 * throws if called a second time.
 */
package com.car.cjj.android.refactor.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.car.cjj.android.refactor.maintenance.view.HorizontalWheelView;
import com.brisalor.android.R;

public class EditCarInfoActivity_ViewBinding<T extends EditCarInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from this same view; the six fields below
   * serve the same purpose.
   */
  private View view2131689826;

  private View view2131689828;

  private View view2131689831;

  private View view2131689833;

  private View view2131689836;

  private View view2131689821;

  private View view2131689823;

  @UiThread
  public EditCarInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused local that holds each clickable view while its field, stored reference and listener
    // are set.
    View view;
    target.imgCarLogo = Utils.findRequiredViewAsType(source, R.id.aeci_img_logo, "field 'imgCarLogo'", ImageView.class);
    target.txtCarName = Utils.findRequiredViewAsType(source, R.id.aeci_txt_name, "field 'txtCarName'", TextView.class);
    target.lineCenterLeft = Utils.findRequiredView(source, R.id.aeci_line_center_left, "field 'lineCenterLeft'");
    // The description names both the field and the method and appears in the error raised if the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.aeci_layout_center_left, "field 'layoutCenterLeft' and method 'onViewClicked'");
    target.layoutCenterLeft = view;
    view2131689826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineCenterRight = Utils.findRequiredView(source, R.id.aeci_line_center_right, "field 'lineCenterRight'");
    view = Utils.findRequiredView(source, R.id.aeci_layout_center_right, "field 'layoutCenterRight' and method 'onViewClicked'");
    target.layoutCenterRight = view;
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.aeci_txt_time, "field 'txtTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aeci_layour_time, "field 'layourTime' and method 'onViewClicked'");
    target.layourTime = view;
    view2131689831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found first as a plain View so the listener can be attached, then cast to EditText for the
    // field; the cast fails if the layout holds a different view type here.
    view = Utils.findRequiredView(source, R.id.aeci_txt_mileage, "field 'txtMileage' and method 'onViewClicked'");
    target.txtMileage = Utils.castView(view, R.id.aeci_txt_mileage, "field 'txtMileage'", EditText.class);
    view2131689833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutChildLeft = Utils.findRequiredView(source, R.id.aeci_layout_child_left, "field 'layoutChildLeft'");
    target.layoutChildRight = Utils.findRequiredView(source, R.id.aeci_layout_child_right, "field 'layoutChildRight'");
    // Same find-then-cast pattern as the mileage field, here casting to TextView.
    view = Utils.findRequiredView(source, R.id.aeci_btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.aeci_btn_next, "field 'btnNext'", TextView.class);
    view2131689836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.aeci_h_wheel_view, "field 'mWheelView'", HorizontalWheelView.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.aeci_layour_txt_city, "field 'txtCity'", TextView.class);
    // This view and the next get a click listener but no activity field, so they are reachable
    // only through the stored references.
    view = Utils.findRequiredView(source, R.id.aeci_layour_city, "method 'onViewClicked'");
    view2131689821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aeci_layour_car, "method 'onViewClicked'");
    view2131689823 = view;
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
    // Without this guard, a second call would dereference stored views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgCarLogo = null;
    target.txtCarName = null;
    target.lineCenterLeft = null;
    target.layoutCenterLeft = null;
    target.lineCenterRight = null;
    target.layoutCenterRight = null;
    target.txtTime = null;
    target.layourTime = null;
    target.txtMileage = null;
    target.layoutChildLeft = null;
    target.layoutChildRight = null;
    target.btnNext = null;
    target.mWheelView = null;
    target.txtCity = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the activity.
    view2131689826.setOnClickListener(null);
    view2131689826 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131689831.setOnClickListener(null);
    view2131689831 = null;
    view2131689833.setOnClickListener(null);
    view2131689833 = null;
    view2131689836.setOnClickListener(null);
    view2131689836 = null;
    view2131689821.setOnClickListener(null);
    view2131689821 = null;
    view2131689823.setOnClickListener(null);
    view2131689823 = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
