/*
 * Connects an order detail screen's views to fields on its activity and sends taps on ten of those
 * views to a single click handler. The constructor finds each view by id under the given root
 * view, stores it on the target, and for each clickable view keeps a private reference and
 * attaches a debouncing listener that calls target.onViewClicked. unbind reverses this: it clears
 * the target's fields, detaches and drops the stored listeners, and then forgets the target, so a
 * second call fails. The views must already be inflated under the root before construction, and
 * unbind must run only once per binding.
 */
package com.car.cjj.android.refactor.maintenance.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class OrderDetailForPackageActivity_ViewBinding<T extends OrderDetailForPackageActivity> implements Unbinder {
    /**
     * The bound screen. It stays non-null from construction until unbind finishes, and unbind uses
     * it to detect a repeated call.
     */
    protected T target;
    /**
     * Each of these ten fields holds a view that received a click listener in the constructor, so
     * unbind can detach that listener later. They are kept here because some of these views, such
     * as the map and call layouts, are never stored on the target.
     */
    private View view2131690305;
    private View view2131690306;
    private View view2131690307;
    private View view2131690308;
    private View view2131690310;
    private View view2131690309;
    private View view2131690311;
    private View view2131690277;
    private View view2131690279;
    private View view2131690276;

    /**
     * Must run on the UI thread after the layout is inflated. A missing id makes the lookup throw,
     * using the quoted description in its message, so no binding is returned half-filled.
     */
    @UiThread
    public OrderDetailForPackageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerMoney = Utils.findRequiredViewAsType(source, R.id.aodfp_recycler_money, "field 'recyclerMoney'", RecyclerView.class);
        // Views bound only as plain View need no cast. The same lookup result fills the target
        // field, the private reference and the listener.
        view = Utils.findRequiredView(source, R.id.aodfp_btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = view;
        view2131690305 = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, so a quick double tap on pay or cancel does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this binding calls the same handler and passes the clicked
                // view. The handler therefore has to tell the sources apart by that view, and any
                // new clickable id needs a matching case in it.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aodfp_btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = view;
        view2131690306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aodfp_btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = view;
        view2131690307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aodfp_btn_money_back, "field 'btnMoneyBack' and method 'onViewClicked'");
        target.btnMoneyBack = view;
        view2131690308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aodfp_btn_get_page, "field 'btnGetPage' and method 'onViewClicked'");
        target.btnGetPage = view;
        view2131690310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aodfp_btn_get_point, "field 'btnGetPoint' and method 'onViewClicked'");
        target.btnGetPoint = view;
        view2131690309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aodfp_btn_cancel_page, "field 'btnCancelBack' and method 'onViewClicked'");
        target.btnCancelBack = view;
        view2131690311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views from here to txtEdjScTime are looked up and type-checked only, with no
        // listener attached. Most come from ids with the iop_, aodcfp_ or fsr_ prefixes, which all
        // have to be present in the same inflated tree.
        target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.iop_txt_car_number, "field 'txtCarNumber'", TextView.class);
        target.txtOrderNumber = Utils.findRequiredViewAsType(source, R.id.iop_txt_order_number, "field 'txtOrderNumber'", TextView.class);
        target.txtShop = Utils.findRequiredViewAsType(source, R.id.iop_txt_shop, "field 'txtShop'", TextView.class);
        target.txtPackage = Utils.findRequiredViewAsType(source, R.id.iop_txt_package, "field 'txtPackage'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.iop_txt_time, "field 'txtTime'", TextView.class);
        target.txtCode = Utils.findRequiredViewAsType(source, R.id.iop_txt_code, "field 'txtCode'", TextView.class);
        target.txtGuwen = Utils.findRequiredViewAsType(source, R.id.iop_txt_guwen, "field 'txtGuwen'", TextView.class);
        target.txtPhone = Utils.findRequiredViewAsType(source, R.id.iop_txt_phone, "field 'txtPhone'", TextView.class);
        target.txtState = Utils.findRequiredViewAsType(source, R.id.iop_txt_state, "field 'txtState'", TextView.class);
        target.imgDone = Utils.findRequiredViewAsType(source, R.id.iop_img_done, "field 'imgDone'", ImageView.class);
        target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.aodcfp_txt_pay_money, "field 'txtPayMoney'", TextView.class);
        target.txtPayMoneyAll = Utils.findRequiredViewAsType(source, R.id.aodcfp_txt_pay_money_all, "field 'txtPayMoneyAll'", TextView.class);
        target.txtEvalPoint = Utils.findRequiredViewAsType(source, R.id.aodcfp_txt_eval_point, "field 'txtEvalPoint'", TextView.class);
        target.txtEvalText = Utils.findRequiredViewAsType(source, R.id.aodcfp_txt_eval_text, "field 'txtEvalText'", TextView.class);
        // layoutEval and layoutMsg are bound without a type check because the target only needs
        // them as View.
        target.layoutEval = Utils.findRequiredView(source, R.id.aodfp_layout_eval, "field 'layoutEval'");
        target.layoutMsg = Utils.findRequiredView(source, R.id.fsr_layout_top, "field 'layoutMsg'");
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.fsr_layout_text, "field 'layoutText'", TextView.class);
        target.txtEdjMoney = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_money, "field 'txtEdjMoney'", TextView.class);
        target.imgEdj = Utils.findRequiredViewAsType(source, R.id.aodfp_img_edj, "field 'imgEdj'", ImageView.class);
        // The view is first looked up untyped because the listener and the private reference need
        // it as View, while the target field below needs it as LinearLayout.
        view = Utils.findRequiredView(source, R.id.aodfp_layout_edj_money, "field 'layoutEdjMoney' and method 'onViewClicked'");
        // The cast checks that the found view really is a LinearLayout. If it is not, binding
        // fails here instead of at first use.
        target.layoutEdjMoney = Utils.castView(view, R.id.aodfp_layout_edj_money, "field 'layoutEdjMoney'", LinearLayout.class);
        view2131690279 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtEdjMoney2 = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_money2, "field 'txtEdjMoney2'", TextView.class);
        // expandableMoney is bound untyped, so any view class at that id passes.
        target.expandableMoney = Utils.findRequiredView(source, R.id.aodfp_expandable_money, "field 'expandableMoney'");
        target.layoutEdj = Utils.findRequiredViewAsType(source, R.id.aodfp_layout_edj, "field 'layoutEdj'", LinearLayout.class);
        target.txtEdjAccount = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_account, "field 'txtEdjAccount'", TextView.class);
        target.txtEdjPhone = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_phone, "field 'txtEdjPhone'", TextView.class);
        target.txtEdjTime = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_time, "field 'txtEdjTime'", TextView.class);
        target.txtEdjAddress = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_address, "field 'txtEdjAddress'", TextView.class);
        target.txtEdjDriver = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_driver, "field 'txtEdjDriver'", TextView.class);
        target.txtEdjDriverPhone = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_driver_phone, "field 'txtEdjDriverPhone'", TextView.class);
        target.txtEdjState = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_state, "field 'txtEdjState'", TextView.class);
        target.txtEdjLine = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_line, "field 'txtEdjLine'", TextView.class);
        target.txtEdjScAddress = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_sc_address, "field 'txtEdjScAddress'", TextView.class);
        target.txtEdjScDriver = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_sc_driver, "field 'txtEdjScDriver'", TextView.class);
        target.txtEdjScDriverPhone = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_sc_driver_phone, "field 'txtEdjScDriverPhone'", TextView.class);
        target.txtEdjScState = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_sc_state, "field 'txtEdjScState'", TextView.class);
        target.txtEdjScLine = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_sc_line, "field 'txtEdjScLine'", TextView.class);
        target.txtEdjScLayout = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_sc_layout, "field 'txtEdjScLayout'", LinearLayout.class);
        target.txtEdjScTime = Utils.findRequiredViewAsType(source, R.id.aodfp_txt_edj_sc_time, "field 'txtEdjScTime'", TextView.class);
        // The map and call layouts only get a click listener and are not exposed on the target, so
        // the private fields are the only references to them.
        view = Utils.findRequiredView(source, R.id.aodfp_layout_map, "method 'onViewClicked'");
        view2131690277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aodfp_layout_call, "method 'onViewClicked'");
        view2131690276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses overriding this must call super, or the target keeps its view fields and the
     * views keep listeners that reach the target.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is set to null only at the very end, so a second unbind, or one after a
        // failed partial unbind, throws here instead of touching cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields lets the screen drop its view references when its layout is
        // torn down. Every field set in the constructor is cleared here except the map and call
        // layouts, which were never stored on the target.
        target.recyclerMoney = null;
        target.btnPay = null;
        target.btnCancel = null;
        target.btnSure = null;
        target.btnMoneyBack = null;
        target.btnGetPage = null;
        target.btnGetPoint = null;
        target.btnCancelBack = null;
        target.txtCarNumber = null;
        target.txtOrderNumber = null;
        target.txtShop = null;
        target.txtPackage = null;
        target.txtTime = null;
        target.txtCode = null;
        target.txtGuwen = null;
        target.txtPhone = null;
        target.txtState = null;
        target.imgDone = null;
        target.txtPayMoney = null;
        target.txtPayMoneyAll = null;
        target.txtEvalPoint = null;
        target.txtEvalText = null;
        target.layoutEval = null;
        target.layoutMsg = null;
        target.layoutText = null;
        target.txtEdjMoney = null;
        target.imgEdj = null;
        target.layoutEdjMoney = null;
        target.txtEdjMoney2 = null;
        target.expandableMoney = null;
        target.layoutEdj = null;
        target.txtEdjAccount = null;
        target.txtEdjPhone = null;
        target.txtEdjTime = null;
        target.txtEdjAddress = null;
        target.txtEdjDriver = null;
        target.txtEdjDriverPhone = null;
        target.txtEdjState = null;
        target.txtEdjLine = null;
        target.txtEdjScAddress = null;
        target.txtEdjScDriver = null;
        target.txtEdjScDriverPhone = null;
        target.txtEdjScState = null;
        target.txtEdjScLine = null;
        target.txtEdjScLayout = null;
        target.txtEdjScTime = null;

        // The anonymous listeners capture the target, so they are removed from each stored view
        // before that reference is dropped. Otherwise a view that is still alive would keep the
        // screen reachable and could deliver clicks to it after unbind.
        view2131690305.setOnClickListener(null);
        view2131690305 = null;
        view2131690306.setOnClickListener(null);
        view2131690306 = null;
        view2131690307.setOnClickListener(null);
        view2131690307 = null;
        view2131690308.setOnClickListener(null);
        view2131690308 = null;
        view2131690310.setOnClickListener(null);
        view2131690310 = null;
        view2131690309.setOnClickListener(null);
        view2131690309 = null;
        view2131690311.setOnClickListener(null);
        view2131690311 = null;
        view2131690279.setOnClickListener(null);
        view2131690279 = null;
        view2131690277.setOnClickListener(null);
        view2131690277 = null;
        view2131690276.setOnClickListener(null);
        view2131690276 = null;

        // Done last so the check above catches a repeated call, and so this binding no longer
        // holds the screen.
        this.target = null;
    }
}
