/*
 * Shows the tracking history of one shipment. onCreate binds the views, then initView attaches
 * DetailAdapter to the list and initData builds a signed request URL from the company and number
 * extras and sends it through mCommonService. On success the returned entries are appended to
 * mDetails, which the adapter reads. Each entry's remark is scanned by getTels, and the numbers
 * found become coloured clickable spans that open showTelDialog, whose DialogCLickListener dials
 * or copies the number. An empty or failed response hides the list and shows the no-info text, and
 * tapping that text runs initData again.
 */
package com.car.cjj.android.ui.integralmall;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.MD5;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.transport.http.model.request.base.NewUrlRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressDeliveryInfoActivity extends CheJJBaseActivity {
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.model_txt_exchange_no_info)
    TextView mModelTxtExchangeNoInfo;

    /**
     * Keys of the intent extras that initData reads as the company code and the tracking number
     * sent in the request URL.
     */
    public static final String EXPRESS_COMPANY = "EXPRESS_COMPANY";
    public static final String EXPRESS_NUMBER = "EXPRESS_NUMBER";
    @BindView(R.id.model_recycle_exchange_detail)
    RecyclerView mModelRecycleExchangeDetail;


    /**
     * Shared by the adapter and the network callback. initView replaces null with an empty list
     * before the adapter is attached, because getItemCount calls size() on it.
     */
    List<Detail> mDetails = null;

    /**
     * Looks up the icon, date and remark views once per inflated row, so onBindViewHolder can set
     * them directly.
     */
    class DetailHolder extends RecyclerView.ViewHolder {

        private ImageView centerImg;
        private TextView date;
        private TextView detail;

        public DetailHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.txt_item_express_datetime);
            detail = (TextView) itemView.findViewById(R.id.txt_item_express_remark);
            centerImg = (ImageView) itemView.findViewById(R.id.img_item_express_img);

        }
    }

    DetailAdapter mAdapter;

    /**
     * Draws one row per entry of mDetails, in list order, so whatever order showExpressInfo leaves
     * the list in is the order on screen.
     */
    class DetailAdapter extends RecyclerView.Adapter<DetailHolder> {

        @Override
        public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DetailHolder(getLayoutInflater().inflate(R.layout.item_express_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(DetailHolder holder, int position) {
            String dateStr = mDetails.get(position).getDatetime();
            // A 19-character value is treated as "yyyy-MM-dd HH:mm:ss": characters 0 to 9 go on
            // the first line and 11 onward on the second, dropping the separator at index 10. Any
            // other length is shown unchanged.
            if (dateStr.length() == 19) {
                holder.date.setText(dateStr.substring(0, 10) + "\n" + dateStr.substring(11, dateStr.length()));
            } else {
                holder.date.setText(dateStr);
            }
            // Row 0 gets the highlight icon and colour. The else branch resets both because
            // holders are recycled, and a holder reused from row 0 would otherwise keep the
            // highlight.
            if (position == 0) {
                holder.centerImg.setImageResource(R.drawable.ic_express_center_arrive);
                holder.date.setTextColor(Color.parseColor("#ef721c"));
                holder.detail.setTextColor(Color.parseColor("#ef721c"));
            } else {
                holder.centerImg.setImageResource(R.drawable.ic_express_center_normal);
                holder.date.setTextColor(getResources().getColor(R.color.black_text));
                holder.detail.setTextColor(getResources().getColor(R.color.black_text));
            }

            String remark = mDetails.get(position).getRemark();
            SpannableString spannableString = new SpannableString(remark);
            List<String> tels = getTels(remark);
            // getTels returns null for an empty remark or when scanning throws, and an empty list
            // when nothing matches; either way the remark is shown with no spans.
            if (tels != null && tels.size() > 0) {
                for (String tel : tels) {
                    // The span length of 11 matches the 11-digit pattern in getTels. indexOf gives
                    // the first place the number appears in the remark.
                    int index = remark.indexOf(tel);
                    final int telIndex = index;


                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2b7ce7")),
                            index, index + 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The click span captures this iteration's number, so each span opens the
                    // dialog for its own number.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            showTelDialog(tel);
                        }
                    }, telIndex, telIndex + 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            holder.detail.setText(spannableString);
            // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
            holder.detail.setMovementMethod(LinkMovementMethod.getInstance());

        }

        @Override
        public int getItemCount() {
            return mDetails.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_delivery_info);
        // Binding must come before initView, which uses the bound views, and initView before
        // initData, whose callback needs mAdapter and mDetails.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

        TextView topTxtTitle = (TextView) findViewById(R.id.top_txt_title);
        topTxtTitle.setText("物流详情");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        mModelTxtExchangeNoInfo.setOnClickListener((view -> {
            initData();
        }));
        if (mDetails == null) {
            mDetails = new ArrayList<>();
        }
        mAdapter = new DetailAdapter();
        mModelRecycleExchangeDetail.setLayoutManager(new LinearLayoutManager(this));
        mModelRecycleExchangeDetail.setAdapter(mAdapter);
    }

    /**
     * 显示物流信息
     */
    private void showExpressInfo() {
        dismissLoading();
        // The list is reversed in place before redrawing: entries a, b, c from the server are
        // shown as c, b, a, so the last entry sent is at row 0 with the highlight.
        Collections.reverse(mDetails);
        mModelRecycleExchangeDetail.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
        mModelTxtExchangeNoInfo.setVisibility(View.GONE);
    }

    private void showErrorView() {
        dismissLoading();
        mModelRecycleExchangeDetail.setVisibility(View.GONE);
        mModelTxtExchangeNoInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the two extras and adds a timestamp, a random nonce and a signature to the query
     * string. The signature is built from the same timestamp and nonce that the URL carries. Each
     * call starts a new request whose entries are added to mDetails.
     */
    private void initData() {
        String com = getIntent().getStringExtra(EXPRESS_COMPANY);
        String no = getIntent().getStringExtra(EXPRESS_NUMBER);
        String timestamp = HelperFromZhl.getUnixTimeString();
        // Math.random() is in [0, 1), so the scaled value is 0 to 8999 and the nonce is 1000 to
        // 9999, always four digits.
        String nonce = String.valueOf(((int) (Math.random() * 9000) + 1000));

        StringBuffer url = new StringBuffer();
        url.append("/index.php?act=juhedata&op=getExpressInfo&com=");
        url.append(com);
        url.append("&no=");
        url.append(no);
        url.append("&timestamp=");
        url.append(timestamp);
        url.append("&signature=" + getSignature(timestamp, nonce));
        url.append("&nonce=");
        url.append(nonce);

        // Every result path ends in showExpressInfo or showErrorView, and both of them dismiss
        // this loading indicator.
        showLoading();
        NewUrlRequest orderRequest = new NewUrlRequest(url.toString());
        mCommonService.excute(orderRequest, new TypeToken<ArrayData<Detail>>() {
        }, new UICallbackListener<ArrayData<Detail>>(this) {
            @Override
            public void handleSuccess(ArrayData<Detail> data) {
                try {
                    // A null body, a null list or an empty list all count as no information. Any
                    // exception while showing the data also falls back to the error view.
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        mDetails.addAll(data.getData());
                        showExpressInfo();
                    } else {
                        showErrorView();
                    }
                } catch (Exception e) {
                    showErrorView();
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                showErrorView();
            }
        });
    }


    /**
     * Builds a dialog docked at the bottom that shows the number with call, copy and cancel
     * actions, all three handled by one DialogCLickListener.
     */
    private void showTelDialog(String tel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialod_tel_click, null);
        DialogCLickListener listener = new DialogCLickListener();

        TextView dialogTextTel = (TextView) view.findViewById(R.id.dialog_text_tel);
        TextView mCall = (TextView) view.findViewById(R.id.dialog_text_call);
        TextView mCopy = (TextView) view.findViewById(R.id.dialog_text_copy);
        TextView mCancel = (TextView) view.findViewById(R.id.dialog_text_cancel);
        dialogTextTel.setText(tel);

        mCall.setOnClickListener(listener);
        mCopy.setOnClickListener(listener);
        mCancel.setOnClickListener(listener);

        builder.setView(view);
        final Dialog mDialog = builder.create();
        // The listener gets the dialog and the number before the dialog is shown, because its
        // onClick uses both.
        listener.setDialog(mDialog);
        listener.setTel(tel);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent_background);
        dialogWindow.setWindowAnimations(R.style.dialog_show_style); //添加动画
        mDialog.show();

        // Runs after show(). It widens the dialog window to the display width so the bottom sheet
        // spans the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Handles the three dialog buttons. setDialog and setTel must be called before any click,
     * since onClick dismisses mDialog and dials or copies tel.
     */
    class DialogCLickListener implements View.OnClickListener {

        private Dialog mDialog;
        private String tel;

        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        @Override
        public void onClick(View v) {
            // Cancel has no case of its own; it falls through to the dismiss below, like copy and
            // a completed call.
            switch (v.getId()) {
                case R.id.dialog_text_call:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!HelperFromZhl.checkPermission(ExpressDeliveryInfoActivity.this, Manifest.permission.CALL_PHONE)) {
                            // Request code 100 identifies this request in any result callback. After
                            // "don't ask again" the system denies at once, and the result shows the
                            // settings dialog.
                            ActivityCompat.requestPermissions(ExpressDeliveryInfoActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, 100);
                            // Returning here skips the dismiss, so the dialog stays open while the
                            // permission is requested, and the user taps call again once it is
                            // granted.
                            return;
                        }
                    }
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.putExtra("no_filter", true);
                        Uri data = Uri.parse("tel:" + tel);
                        callIntent.setData(data);
                        startActivity(callIntent);
                    } catch (SecurityException se) {
                        ToastUtil.showToast(ExpressDeliveryInfoActivity.this, "当前应用程序没有权限拨打电话！");
                    }

                    break;
                case R.id.dialog_text_copy:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("兑换码", tel);
                    clipboard.setPrimaryClip(clip);
                    showMsgInfo("复制成功！");

                    break;
            }
            mDialog.dismiss();
        }
    }

    /**
     * 从文本中提取手机号码
     */
    private List<String> getTels(String str) {
        List<String> tels = null;
        try {
            if (str.length() <= 0) {
                return null;
            } else {
                tels = new ArrayList<>();
                Pattern p = Pattern.compile("\\d{11}");
                Matcher m = p.matcher(str);
                // find() walks non-overlapping matches left to right. In a run of 12 digits only
                // the first 11 match, and the last digit is left over.
                while (m.find()) {
                    if (HelperFromZhl.IsMobelPhone(m.group())) {
                        tels.add(m.group());
                    }
                }
            }

        } catch (Exception e) {
            tels = null;
        }
        return tels;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            HelperFromZhl.showPermissionDialog(this, "电话权限");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }


    /**
     * One tracking entry filled from the response through the ArrayData<Detail> type token. The
     * adapter reads only datetime and remark.
     */
    class Detail {
        private String datetime;
        private String remark;
        private String zone;

        public Detail() {
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }


    /**
     * sha1加密
     */
    private String getSha1(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        String sha1 = null;
        char hexDigits[] = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
            mdTemp.update(data.getBytes("UTF-8"));

            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte yields its high nibble, then its low nibble. The mask after >>> drops
                // sign-extension bits, so byte 0xA3 gives 'a' then '3'.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            sha1 = new String(buf);
        } catch (Exception e) {
        }
        return sha1;
    }

    /**
     * 按 nonce、timestamp、token 的顺序拼接
     */
    private String sort(String nonce, String timestamp, String token) {
        String[] array = new String[]{nonce, timestamp, token};

        StringBuilder sb = new StringBuilder();

        for (String anArray : array) {
            sb.append(anArray);
        }

        return sb.toString();
    }

    /**
     * The signature is the SHA-1 hex of the MD5 code of nonce, timestamp and token joined in that
     * order.
     */
    private String getSignature(String timestamp, String nonce) {
        String token = "YOUR_SIGNATURE_TOKEN";
        String strBefore = sort(nonce, timestamp, token);

        String after = MD5.GetMD5Code(strBefore);

        return getSha1(after);
    }

}
