/*
 * Connects a WalletOtherVoucherDetailActivity to its three description TextViews and later
 * releases them. The constructor looks each view up by id in the given source view and assigns it
 * to the matching field on the target. unbind clears those fields and the held target, so it can
 * succeed only once after construction.
 */
package com.car.cjj.android.refactor.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class WalletOtherVoucherDetailActivity_ViewBinding<T extends WalletOtherVoucherDetailActivity>
		implements Unbinder {
	protected T target;

	@UiThread
	public WalletOtherVoucherDetailActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view is not a TextView, and the quoted
		// field name appears in the message.
		target.txtDescribeTop = Utils.findRequiredViewAsType(source,
				R.id.layout_wallet_other_voucher_detail_txt_describe_top,
				"field 'txtDescribeTop'", TextView.class);
		target.txtDescribeBottom = Utils
				.findRequiredViewAsType(
						source,
						R.id.layout_wallet_other_voucher_detail_txt_describe_bottom,
						"field 'txtDescribeBottom'", TextView.class);
		target.txtDescribeDetail = Utils
				.findRequiredViewAsType(
						source,
						R.id.layout_wallet_other_voucher_detail_txt_describe_detail,
						"field 'txtDescribeDetail'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call finds the target already null and fails here instead of clearing anything.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.txtDescribeTop = null;
		target.txtDescribeBottom = null;
		target.txtDescribeDetail = null;

		this.target = null;
	}
}
