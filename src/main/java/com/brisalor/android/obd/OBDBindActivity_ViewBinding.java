/*
 * Wires the views of an OBDBindActivity layout into the activity's fields and sends taps on five
 * of them to the activity's click method, then undoes all of it in unbind. The constructor looks
 * up each view in source by resource id and assigns it to the target. For each clickable view it
 * also keeps a private reference, so unbind can detach that view's listener later. unbind may run
 * once, after the constructor; it nulls every bound field and removes every listener it set.
 */
package com.brisalor.android.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class OBDBindActivity_ViewBinding<T extends OBDBindActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null at the end of unbind, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Each numbered view field holds one clickable view, kept only so unbind can clear its listener:
   * the constructor stores llVehicleBrand here, llVehicleModel in view2131691681, txtGearboxHander
   * in view2131691690, txtGearboxAuto in view2131691691 and btn_bind_obd in view2131690265.
   */
  private View view2131691678;

  private View view2131691681;

  private View view2131691690;

  private View view2131691691;

  private View view2131690265;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout that lacks one of these ids,
   * or holds a different view type under it, makes the constructor throw, and the quoted
   * description names the field in the message.
   */
  @UiThread
  public OBDBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first as a plain View so the same instance can
    // be cast into the field, kept for unbind and given a listener.
    View view;
    target.txtVehicleBrand = Utils.findRequiredViewAsType(source, R.id.txtVehicleBrand, "field 'txtVehicleBrand'", TextView.class);
    target.txtVehicleModel = Utils.findRequiredViewAsType(source, R.id.txtVehicleModel, "field 'txtVehicleModel'", TextView.class);
    target.txtVehicleVINCode = Utils.findRequiredViewAsType(source, R.id.txtVehicleVINCode, "field 'txtVehicleVINCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtGearboxHander, "field 'txtGearboxHander' and method 'click'");
    target.txtGearboxHander = Utils.castView(view, R.id.txtGearboxHander, "field 'txtGearboxHander'", TextView.class);
    view2131691690 = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so a double tap does not run click twice; each listener passes the tapped view so
    // click can tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the final constructor parameter rather than this.target, so the listener keeps
        // working until unbind removes it.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtGearboxAuto, "field 'txtGearboxAuto' and method 'click'");
    target.txtGearboxAuto = Utils.castView(view, R.id.txtGearboxAuto, "field 'txtGearboxAuto'", TextView.class);
    view2131691691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.txtVehicleDisplacementUnit = Utils.findRequiredViewAsType(source, R.id.txtVehicleDisplacementUnit, "field 'txtVehicleDisplacementUnit'", TextView.class);
    target.editVehicleDisplacement = Utils.findRequiredViewAsType(source, R.id.editVehicleDisplacement, "field 'editVehicleDisplacement'", EditText.class);
    target.editSN = Utils.findRequiredViewAsType(source, R.id.editSN, "field 'editSN'", EditText.class);
    target.editActionCod = Utils.findRequiredViewAsType(source, R.id.editActionCod, "field 'editActionCod'", EditText.class);
    target.editProducedYear = Utils.findRequiredViewAsType(source, R.id.editProducedYear, "field 'editProducedYear'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llVehicleBrand, "field 'llVehicleBrand' and method 'click'");
    target.llVehicleBrand = Utils.castView(view, R.id.llVehicleBrand, "field 'llVehicleBrand'", LinearLayout.class);
    view2131691678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVehicleModel, "field 'llVehicleModel' and method 'click'");
    target.llVehicleModel = Utils.castView(view, R.id.llVehicleModel, "field 'llVehicleModel'", LinearLayout.class);
    view2131691681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llGearboxTypeSelector = Utils.findRequiredViewAsType(source, R.id.llGearboxTypeSelector, "field 'llGearboxTypeSelector'", LinearLayout.class);
    target.ivNarrowToBrand = Utils.findRequiredViewAsType(source, R.id.ivNarrowToBrand, "field 'ivNarrowToBrand'", ImageView.class);
    target.imgVehicleModel = Utils.findRequiredViewAsType(source, R.id.imgVehicleModel, "field 'imgVehicleModel'", ImageView.class);
    target.imgVehicleVinCode = Utils.findRequiredViewAsType(source, R.id.imgVehicleVinCode, "field 'imgVehicleVinCode'", ImageView.class);
    target.imgVehicleDisplacementUnit = Utils.findRequiredViewAsType(source, R.id.imgVehicleDisplacementUnit, "field 'imgVehicleDisplacementUnit'", ImageView.class);
    target.lvVehicleModels = Utils.findRequiredViewAsType(source, R.id.lvVehicleModels, "field 'lvVehicleModels'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_obd, "field 'btn_bind_obd' and method 'click'");
    target.btn_bind_obd = Utils.castView(view, R.id.btn_bind_obd, "field 'btn_bind_obd'", Button.class);
    view2131690265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears the view fields before the listeners, so the activity no longer holds any views; a
   * second call throws IllegalStateException because target is set to null at the end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtVehicleBrand = null;
    target.txtVehicleModel = null;
    target.txtVehicleVINCode = null;
    target.txtGearboxHander = null;
    target.txtGearboxAuto = null;
    target.txtVehicleDisplacementUnit = null;
    target.editVehicleDisplacement = null;
    target.editSN = null;
    target.editActionCod = null;
    target.editProducedYear = null;
    target.llVehicleBrand = null;
    target.llVehicleModel = null;
    target.llGearboxTypeSelector = null;
    target.ivNarrowToBrand = null;
    target.imgVehicleModel = null;
    target.imgVehicleVinCode = null;
    target.imgVehicleDisplacementUnit = null;
    target.lvVehicleModels = null;
    target.btn_bind_obd = null;

    // Removing the listeners drops their references to the activity, which would otherwise stay
    // reachable from the views.
    view2131691678.setOnClickListener(null);
    view2131691678 = null;
    view2131691681.setOnClickListener(null);
    view2131691681 = null;
    view2131691690.setOnClickListener(null);
    view2131691690 = null;
    view2131691691.setOnClickListener(null);
    view2131691691 = null;
    view2131690265.setOnClickListener(null);
    view2131690265 = null;

    // Done last so that the check above treats the binding as cleared.
    this.target = null;
  }
}
