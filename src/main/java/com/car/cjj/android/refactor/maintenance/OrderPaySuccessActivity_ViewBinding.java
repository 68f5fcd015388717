/*
 * Connects OrderPaySuccessActivity's annotated view fields to the views under a given root. The
 * constructor looks up each id in source and stores the view in the matching field of target.
 * unbind clears every one of those fields and the held target, so the fields are usable only
 * between the two calls.
 */
package com.car.cjj.android.refactor.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

/**
 * Generic over subclasses of the activity, so the same binding can fill the fields that a subclass
 * inherits.
 */
public class OrderPaySuccessActivity_ViewBinding<T extends OrderPaySuccessActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each findRequired call throws if the id is absent from source,
   * naming the quoted field in the message, so a layout that lacks any of these views fails at
   * bind time rather than later.
   */
  @UiThread
  public OrderPaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtWhats = Utils.findRequiredViewAsType(source, R.id.ic_txt_whats, "field 'txtWhats'", TextView.class);
    target.txtPayWay = Utils.findRequiredViewAsType(source, R.id.aops_txt_pay_way, "field 'txtPayWay'", TextView.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.aops_txt_pay_money, "field 'txtPayMoney'", TextView.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.aops_txt_code, "field 'txtCode'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.aops_txt_store_name, "field 'txtStoreName'", TextView.class);
    target.txtStorePackage = Utils.findRequiredViewAsType(source, R.id.aops_txt_store_package, "field 'txtStorePackage'", TextView.class);
    target.txtStoreTime = Utils.findRequiredViewAsType(source, R.id.aops_txt_store_time, "field 'txtStoreTime'", TextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.aops_img_left, "field 'imgLeft'", ImageView.class);
    target.txtLeftName = Utils.findRequiredViewAsType(source, R.id.aops_txt_left_name, "field 'txtLeftName'", TextView.class);
    target.txtLeftDetail = Utils.findRequiredViewAsType(source, R.id.aops_txt_left_detail, "field 'txtLeftDetail'", TextView.class);
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.aops_img_center, "field 'imgCenter'", ImageView.class);
    target.txtCenterName = Utils.findRequiredViewAsType(source, R.id.aops_txt_center_name, "field 'txtCenterName'", TextView.class);
    target.txtCenterDetail = Utils.findRequiredViewAsType(source, R.id.aops_txt_center_detail, "field 'txtCenterDetail'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.aops_img_right, "field 'imgRight'", ImageView.class);
    target.txtRightName = Utils.findRequiredViewAsType(source, R.id.aops_txt_right_name, "field 'txtRightName'", TextView.class);
    target.txtRightDetail = Utils.findRequiredViewAsType(source, R.id.aops_txt_right_detail, "field 'txtRightDetail'", TextView.class);
    // The three tile containers are declared as plain View, so findRequiredView is used with no
    // type argument.
    target.layoutLeft = Utils.findRequiredView(source, R.id.aops_layout_left, "field 'layoutLeft'");
    target.layoutCenter = Utils.findRequiredView(source, R.id.aops_layout_center, "field 'layoutCenter'");
    target.layoutRight = Utils.findRequiredView(source, R.id.aops_layout_right, "field 'layoutRight'");
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.fsr_layout_text, "field 'layoutText'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.fsr_layout_top, "field 'layoutTop'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtWhats = null;
    target.txtPayWay = null;
    target.txtPayMoney = null;
    target.txtCode = null;
    target.txtStoreName = null;
    target.txtStorePackage = null;
    target.txtStoreTime = null;
    target.imgLeft = null;
    target.txtLeftName = null;
    target.txtLeftDetail = null;
    target.imgCenter = null;
    target.txtCenterName = null;
    target.txtCenterDetail = null;
    target.imgRight = null;
    target.txtRightName = null;
    target.txtRightDetail = null;
    target.layoutLeft = null;
    target.layoutCenter = null;
    target.layoutRight = null;
    target.layoutText = null;
    target.layoutTop = null;

    // Dropping the reference releases the activity and arms the double-unbind check above.
    this.target = null;
  }
}
