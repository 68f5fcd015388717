/*
 * Shows one voucher's details, fetched by the id passed in the launching intent. onCreate inflates
 * the layout, binds the annotated views, hides the optional plate, VIN and tip rows, then starts
 * the request. The success callback hands the returned Voucher to updateView, which fills the
 * texts, renders the description HTML in the WebView and loads the code image. A missing id, an
 * empty response or an error only shows a failure message and leaves the views unfilled.
 */
package com.car.cjj.android.refactor.wallet;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.wallet.entity.Voucher;
import com.car.cjj.android.refactor.wallet.request.VoucherDetailRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

/**
 * 车券详情
 */

public class WalletVoucherDetailActivity extends CheJJBaseActivity {

	@BindView(R.id.layout_wallet_web_view) WebView webView;
	@BindView(R.id.layout_wallet_voucher_detail_txt_describe_top) TextView txtDescribeTop;
	@BindView(R.id.layout_wallet_voucher_detail_txt_describe_center) TextView txtDescribeCenter;
	@BindView(R.id.layout_wallet_voucher_detail_txt_describe_bottom) TextView txtDescribeBottom;
	@BindView(R.id.layout_wallet_voucher_img_code) ImageView imgCode;
	@BindView(R.id.layout_wallet_voucher_detail_txt_code) TextView txtCode;
	@BindView(R.id.layout_wallet_voucher_detail_txt_time_start) TextView txtTimeStart;
	@BindView(R.id.layout_wallet_voucher_detail_txt_time_end) TextView txtTimeEnd;
	@BindView(R.id.layout_wallet_voucher_detail_txt_car_number) TextView txtCarNumber;
	@BindView(R.id.layout_wallet_voucher_detail_txt_vin) TextView txtVin;
	/**
	 * Bound through the other-voucher layout's id, so the voucher detail layout must contain that
	 * id too.
	 */
	@BindView(R.id.layout_wallet_other_voucher_detail_txt_describe) TextView txtTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_voucher_detail);
		// Binding must come before initView, which touches the bound TextViews and would otherwise
		// hit null fields.
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initData() {
		// An absent or empty extra stops here with a message, and no request is sent.
		String uc_id = getIntent().getStringExtra("id");
		System.out.println("id----" + uc_id);
		if (TextUtils.isEmpty(uc_id)) {
			showMsgInfo("获取数据失败！");
			return;
		}
		// The loading dialog is dismissed first in both callbacks.
		showLoading();
		VoucherDetailRequest request = new VoucherDetailRequest(uc_id);
		// The TypeToken carries the generic Data<Voucher> type so the response can be parsed into
		// it.
		mCommonService.excute(request, new TypeToken<Data<Voucher>>() {
		}, new UICallbackListener<Data<Voucher>>(this) {
			@Override
			public void handleSuccess(Data<Voucher> r) {
				dismissingDialog();
				// A response without a payload gets the same message as an error.
				if (null == r || null == r.getData()) {
					showMsgInfo("获取数据失败！");
					return;
				}
				Voucher entity = r.getData();
				updateView(entity);
			}

			@Override
			public void handleError(ErrorCode errorCode) {
				dismissingDialog();
				showMsgInfo("获取数据失败！");
			}
		});
	}

	private void updateView(Voucher entity) {
		String price = "¥ " + entity.getUc_deduction_price();
		SpannableString describeSS = new SpannableString(price);
		// For a price of 25 the text is "¥ 25" (length 4). Both spans cover indexes 1 to 4, so the
		// space and the digits render at 30 dip in bold while the yen sign keeps the default
		// style.
		describeSS.setSpan(new AbsoluteSizeSpan(30, true), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字号
		describeSS.setSpan(new StyleSpan(Typeface.BOLD), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 粗体
		txtDescribeTop.setText(describeSS);
		txtDescribeCenter.setText("[" + entity.getUc_class_name() + "] ");
		txtDescribeBottom.setText(entity.getUc_use_condition());
		txtCode.setText("核销码：" + entity.getUc_verify());

		// The plate row, hidden in initView, becomes visible only for a value longer than five
		// characters, such as a six-character plate. Nothing here hides it again.
		if (null != entity.getUc_plate() && entity.getUc_plate().length() > 5) {
			txtCarNumber.setVisibility(View.VISIBLE);
			txtCarNumber.setText(entity.getUc_plate());
		}
		if (null != entity.getUc_vcode() && entity.getUc_vcode().length() > 5) {
			txtVin.setVisibility(View.VISIBLE);
			txtVin.setText("VIN: " + entity.getUc_vcode());
			// The tip row appears only together with the VIN row.
			txtTip.setVisibility(View.VISIBLE);
		}
		// The start view is blanked, and the whole validity range, from the add time to the end
		// time, goes into txtTimeEnd.
		txtTimeStart.setText("");
		String timeEnd = "有效期为" + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", entity.getUc_addtime()) + "至"
				+ HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", entity.getUc_endtime());
		txtTimeEnd.setText(timeEnd);

		String str = entity.getPc_desc();
		// Falls back to the use condition when pc_desc is null or empty.
		if (TextUtils.isEmpty(entity.getPc_desc()))
			str = entity.getUc_use_condition();
		// When both texts are null, neither the WebView nor the code image is loaded.
		if (null != str) {
			// &amp; is replaced first, so a double-escaped "&amp;lt;" ends up as "<".
			str = str.replaceAll("&amp;", "&").replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;",
						">");
			webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

			try {
				// The image URL carries the session client id, version and token plus the
				// voucher's verify code as parameters. Picasso fetches the image asynchronously
				// into imgCode.
				StringBuffer url = new StringBuffer();
				url.append("https://api.example/openapi/");
				String client_id = Session.getClientId();
				String ver = Session.getVer();
				String token = Session.getToken();
				url.append("index.php?c=user&a=qrcode&client_id=" + client_id);
				url.append("&ver=" + ver);
				url.append("&token=" + token);
				url.append("&uc_verify=" + entity.getUc_verify());
				Picasso.with(this).load(url.toString()).into(imgCode);
			} catch (Exception e) {
			}
		}
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.top_txt_title);
		title.setText("我的项目券");

		findViewById(R.id.top_txt_right).setVisibility(View.GONE);
		// Routes taps on the back arrow to onClick, which finishes the activity.
		findViewById(R.id.top_img_back).setOnClickListener(this);

		// These rows stay hidden until updateView finds a plate or VIN value long enough to show.
		txtCarNumber.setVisibility(View.GONE);
		txtVin.setVisibility(View.GONE);
		txtTip.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View viw) {
		switch (viw.getId()) {
		case R.id.top_img_back:
			finish();
			break;
		default:
			break;
		}
	}


}
