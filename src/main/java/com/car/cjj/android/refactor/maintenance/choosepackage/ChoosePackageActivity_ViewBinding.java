/*
 * Binds the views of the package-choosing screen into the fields of a ChoosePackageActivity with
 * ButterKnife. The constructor looks up each view in the given root and stores it, and unbind
 * clears those fields again. The binding holds the target from construction until a single unbind.
 */
package com.car.cjj.android.refactor.maintenance.choosepackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class ChoosePackageActivity_ViewBinding<T extends ChoosePackageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoosePackageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and to be of the stated class; otherwise
    // ButterKnife throws with the quoted field name in its message, so a layout change that drops
    // or retypes one of these ids fails here, at bind time.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.acp_img_logo, "field 'imgLogo'", ImageView.class);
    target.txtCarName = Utils.findRequiredViewAsType(source, R.id.acp_txt_car_name, "field 'txtCarName'", TextView.class);
    target.txtCarInfo = Utils.findRequiredViewAsType(source, R.id.acp_txt_car_info, "field 'txtCarInfo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.acp_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.acp_txt_money, "field 'txtMoney'", TextView.class);
    // The AfterDiscount field is fed from icn_txt_money_working and txtMoneyWorking from the
    // _before id; keep this pairing when changing either the layout or the fields.
    target.txtMoneyWorkingAfterDiscount = Utils.findRequiredViewAsType(source, R.id.icn_txt_money_working, "field 'txtMoneyWorkingAfterDiscount'", TextView.class);
    target.txtMoneyWorking = Utils.findRequiredViewAsType(source, R.id.icn_txt_money_working_before, "field 'txtMoneyWorking'", TextView.class);
    target.txtMoneyDetail = Utils.findRequiredViewAsType(source, R.id.acp_txt_money_detail, "field 'txtMoneyDetail'", TextView.class);
    target.txtMill = Utils.findRequiredViewAsType(source, R.id.acp_txt_mill, "field 'txtMill'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgLogo = null;
    target.txtCarName = null;
    target.txtCarInfo = null;
    target.recyclerView = null;
    target.txtMoney = null;
    target.txtMoneyWorkingAfterDiscount = null;
    target.txtMoneyWorking = null;
    target.txtMoneyDetail = null;
    target.txtMill = null;

    // Dropping the reference lets the activity be collected and marks this binding as spent.
    this.target = null;
  }
}
