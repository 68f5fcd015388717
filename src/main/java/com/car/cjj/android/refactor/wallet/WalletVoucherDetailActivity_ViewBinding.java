/*
 * Connects a WalletVoucherDetailActivity to the eleven views its annotated fields need, and
 * releases them again. The constructor finds each view by id in the source view and writes it into
 * the target's field. The activity reads those fields in initView and updateView, so binding must
 * finish first. unbind nulls every field and the stored target, after which a further call throws.
 */
package com.car.cjj.android.refactor.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class WalletVoucherDetailActivity_ViewBinding<T extends WalletVoucherDetailActivity> implements Unbinder {
	protected T target;

	@UiThread
	public WalletVoucherDetailActivity_ViewBinding(T target, View source) {
		this.target = target;

		// A missing id or a view of another class makes the lookup throw, and the quoted field
		// name appears in the message.
		target.webView = Utils.findRequiredViewAsType(source, R.id.layout_wallet_web_view, "field 'webView'",
					WebView.class);
		target.txtDescribeTop = Utils.findRequiredViewAsType(source,
					R.id.layout_wallet_voucher_detail_txt_describe_top, "field 'txtDescribeTop'", TextView.class);
		target.txtDescribeCenter = Utils.findRequiredViewAsType(source,
					R.id.layout_wallet_voucher_detail_txt_describe_center, "field 'txtDescribeCenter'", TextView.class);
		target.txtDescribeBottom = Utils.findRequiredViewAsType(source,
					R.id.layout_wallet_voucher_detail_txt_describe_bottom, "field 'txtDescribeBottom'", TextView.class);
		target.txtCode = Utils.findRequiredViewAsType(source, R.id.layout_wallet_voucher_detail_txt_code, "field 'txtCode'",
					TextView.class);
		target.imgCode = Utils.findRequiredViewAsType(source, R.id.layout_wallet_voucher_img_code, "field 'imgCode'",
					ImageView.class);
		target.txtTimeStart = Utils.findRequiredViewAsType(source, R.id.layout_wallet_voucher_detail_txt_time_start,
					"field 'txtTimeStart'", TextView.class);
		target.txtTimeEnd = Utils.findRequiredViewAsType(source, R.id.layout_wallet_voucher_detail_txt_time_end, "field 'txtTimeEnd'",
					TextView.class);
		target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.layout_wallet_voucher_detail_txt_car_number,
					"field 'txtCarNumber'", TextView.class);
		target.txtVin = Utils.findRequiredViewAsType(source, R.id.layout_wallet_voucher_detail_txt_vin, "field 'txtVin'",
					TextView.class);
		// The tip field is looked up under the other-voucher id, so the voucher layout must define
		// that id as well.
		target.txtTip = Utils.findRequiredViewAsType(source, R.id.layout_wallet_other_voucher_detail_txt_describe,
					"field 'txtTip'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Clearing the fields drops the activity's references to its views.
		target.webView = null;
		target.txtDescribeTop = null;
		target.txtDescribeCenter = null;
		target.txtDescribeBottom = null;
		target.txtCode = null;
		target.imgCode = null;
		target.txtTimeStart = null;
		target.txtTimeEnd = null;
		target.txtCarNumber = null;
		target.txtVin = null;
		target.txtTip = null;

		// With the target null, any later unbind fails at the check above.
		this.target = null;
	}
}
