/*
 * Looks up ten views of a FuDaiDetailActivity and stores them in the activity's fields, and unbind
 * clears them. The views are a scroll view plus, for each of the xianjin, xiangmu and duihuan
 * sections, a RecyclerView, an open TextView and an open ImageView.
 */
package com.car.cjj.android.refactor.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class FuDaiDetailActivity_ViewBinding<T extends FuDaiDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FuDaiDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type, so
    // construction succeeds only when all ten exist.
    target.recyclerXianjin = Utils.findRequiredViewAsType(source, R.id.layout_fudai_detail_recycler_xianjin, "field 'recyclerXianjin'", RecyclerView.class);
    target.recyclerXiangmu = Utils.findRequiredViewAsType(source, R.id.layout_fudai_detail_recycler_xiangmu, "field 'recyclerXiangmu'", RecyclerView.class);
    target.txtXianjinOpen = Utils.findRequiredViewAsType(source, R.id.layout_wallet_fudai_txt_xianjin_open, "field 'txtXianjinOpen'", TextView.class);
    target.txtXiangmuOpen = Utils.findRequiredViewAsType(source, R.id.layout_wallet_fudai_txt_xiangmu_open, "field 'txtXiangmuOpen'", TextView.class);
    target.imgXianjinOpen = Utils.findRequiredViewAsType(source, R.id.layout_wallet_fudai_img_xianjin_open, "field 'imgXianjinOpen'", ImageView.class);
    target.imgXiangmuOpen = Utils.findRequiredViewAsType(source, R.id.layout_wallet_fudai_img_xiangmu_open, "field 'imgXiangmuOpen'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.layout_fudai_detail_scroll, "field 'scrollView'", ScrollView.class);
    target.recyclerDuihuan = Utils.findRequiredViewAsType(source, R.id.layout_fudai_detail_recycler_duihuan, "field 'recyclerDuihuan'", RecyclerView.class);
    target.txtDuihuanOpen = Utils.findRequiredViewAsType(source, R.id.layout_wallet_fudai_txt_duihuan_open, "field 'txtDuihuanOpen'", TextView.class);
    // This field is looked up by the id layout_wallet_fudai_img_duihuansss_open, so the layout
    // must use that exact id.
    target.imgDuihuanOpen = Utils.findRequiredViewAsType(source, R.id.layout_wallet_fudai_img_duihuansss_open, "field 'imgDuihuanOpen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target before the fields makes any later unbind call throw. The fields are nulled
    // so the activity holds no views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerXianjin = null;
    target.recyclerXiangmu = null;
    target.txtXianjinOpen = null;
    target.txtXiangmuOpen = null;
    target.imgXianjinOpen = null;
    target.imgXiangmuOpen = null;
    target.scrollView = null;
    target.recyclerDuihuan = null;
    target.txtDuihuanOpen = null;
    target.imgDuihuanOpen = null;
  }
}
