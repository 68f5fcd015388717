/*
 * Shows one electronic red envelope (支付红包) fetched by the "id" intent extra, and lets the user
 * find stores that accept it. onCreate binds views, initView reads the id and wires clicks, and
 * initData requests the details, which showHongBaoData renders as price or discount, validity
 * dates, a category label and an HTML description. The use button routes by the server-reported
 * type to a car-info screen, a store list, or a popup offering both. The store list is a dialog
 * backed by the shared shopLists, which requestData, getDataByKey and searchByKey refill or extend
 * through the shared mRequest for keyword search and 10-item paging.
 */
package com.car.cjj.android.refactor.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.SpaceItemDecoration;
import com.car.cjj.android.refactor.maintenance.EditCarInfoActivity;
import com.car.cjj.android.refactor.personal.StoreOfWalletRequest;
import com.car.cjj.android.transport.http.model.request.wallet.MyWalletDetailRequest;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：电子红包信息
 */
public class WalletRedEnvelopeDetailActivity extends CheJJBaseActivity {

    @BindView(R.id.layout_wallet_web_view)
    WebView webView;
    @BindView(R.id.layout_red_envelope_detail_txt_title)
    TextView txtTitle;
    @BindView(R.id.layout_red_envelope_detail_txt_content)
    TextView txtContent;
    @BindView(R.id.layout_red_envelope_detail_txt_time)
    TextView txtTime;
    @BindView(R.id.layout_wallet_base)
    View viewBase;
    @BindView(R.id.layout_red_envelope_detail_txt_time_begin)
    TextView txtTimeBegin;
    /**
     * Store results backing the list dialog; ShopAdapter holds this same list, so clearing or
     * adding here changes what the dialog shows after notifyDataSetChanged.
     */
    private List<ShopItem> shopLists;
    /**
     * Red envelope id from the intent; it is sent as hb_id on both the detail request and every
     * store request.
     */
    private String id = "";
    /**
     * Type string taken from the detail response; onClick picks the use action from it, so it
     * stays empty until the detail request succeeds and the button does nothing before then.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_red_envelope_detail);
        // Must run after setContentView so the @BindView fields find their views; initView and
        // initData depend on them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("支付红包");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.layout_red_envelope_detail_txt_click).setOnClickListener(this);
        // The use button starts hidden and is shown only by showHongBaoData, once details have
        // loaded and the "use" extra is false.
        findViewById(R.id.layout_red_envelope_detail_txt_click).setVisibility(View.INVISIBLE);
        // Null when the extra is missing; initData treats null and empty alike and shows an error
        // without sending a request.
        id = getIntent().getStringExtra("id");
    }

    private void initData() {
        if (TextUtils.isEmpty(id)) {
            showMsgInfo("获取数据失败！");
        } else {
            showLoading();
            MyWalletDetailRequest req = new MyWalletDetailRequest();
            req.setHb_id(id);
            mCommonService.excute(req, new TypeToken<Data<MyWalletBean.SubWalletBean>>() {
            }, new UICallbackListener<Data<MyWalletBean.SubWalletBean>>(this) {
                @Override
                public void handleError(ErrorCode error) {
                    dismissingDialog();
                    showMsgInfo("获取数据失败！");
                }

                @Override
                public void handleSuccess(Data<MyWalletBean.SubWalletBean> bean) {
                    dismissingDialog();
                    // A success with no data closes the loading indicator but shows no message and
                    // leaves the screen unfilled.
                    if (bean != null && bean.getData() != null) {
                        dismissDialog();
                        type = bean.getData().getType();
                        showHongBaoData(bean.getData());
                    }
                }
            });
        }
    }

    private void showHongBaoData(MyWalletBean.SubWalletBean item) {
        // Both dates come as timestamps that the helper formats with the given pattern, which
        // includes the surrounding label text.
        txtTime.setText(HelperFromZhl.timeStamp2Date("有效期至yyyy年MM月dd", item.getDeadline_time()));
        txtTimeBegin.setText(HelperFromZhl.timeStamp2Date("yyyy年MM月dd生效", item.getEffective_date()));

        // The button is shown only when the caller did not pass use=true.
        if (!getIntent().getBooleanExtra("use", false)) {
            findViewById(R.id.layout_red_envelope_detail_txt_click).setVisibility(View.VISIBLE);
            String activeTime = item.getEffective_date();
            double activeTimeToDouble = 0;
            // effective_date is read as epoch seconds; if it fails to parse the value stays 0, so
            // the comparison below is false and the button stays visible.
            try {
                activeTimeToDouble = Double.parseDouble(activeTime);
            } catch (Exception e) {

            }
            // not yet effective: hide the use button
            if (System.currentTimeMillis() / 1000 < activeTimeToDouble) {
                findViewById(R.id.layout_red_envelope_detail_txt_click).setVisibility(View.INVISIBLE);
            }
        }


        // Types 1 and 2 show an amount: for "¥ 20" the ¥ at index 0 gets 16dp and " 20" is bold.
        // Any other discount_type leaves the title unset.
        if ("1".equals(item.getDiscount_type()) || "2".equals(item.getDiscount_type())) {
            String money = "¥ " + item.getHongbao_price();
            SpannableString topSS = new SpannableString(money);
            topSS.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            topSS.setSpan(new StyleSpan(Typeface.BOLD), 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTitle.setText(topSS);
        } else if ("3".equals(item.getDiscount_type()) || "4".equals(item.getDiscount_type())) {
            // discount_cost is scaled by 100/10, so "0.85" gives 8.5 and the text "8.5 折"; the
            // last character (折) gets 16dp and the number before it is bold. A non-numeric cost
            // makes parseDouble throw here.
            String money = String.valueOf(Double.parseDouble(item.getDiscount_cost()) * 100 / 10) + " 折";
            SpannableString topSS = new SpannableString(money);
            topSS.setSpan(new AbsoluteSizeSpan(16, true), money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            topSS.setSpan(new StyleSpan(Typeface.BOLD), 0, money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTitle.setText(topSS);
        }
        // This local label shadows the type field. Each check is an exact string match, so
        // combined values such as "7,8" and "7,9" get their own labels; an unlisted type leaves
        // the label empty.
        String type = "";
        if ("1".equals(item.getType())) {
            type = "[汽车商品] ";
        }
        if ("2".equals(item.getType())) {
            type = "[到店保养] ";
        }
        if ("3".equals(item.getType())) {
            type = "[上门保养] ";
        }
        if ("4".equals(item.getType())) {
            type = "[积分商城] ";
        }
        if ("5".equals(item.getType())) {
            type = "[全场通用] ";
        }
        if ("6".equals(item.getType())) {
            type = "[车生活] ";
        }

        if ("7".equals(item.getType())) {
            type = "[优惠买单] ";
        }
        if ("8".equals(item.getType())) {
            type = "[分时优惠] ";
        }
        if ("7,8".equals(item.getType())) {
            type = "[优惠买单] ";
        }

        if ("9".equals(item.getType())) {
            type = "[保养套餐] ";
        }
        if ("7,9".equals(item.getType())) {
            type = "[保养套餐] [优惠买单] ";
        }

        String describe = type + item.getHongbao_content();
        SpannableString describeSS = new SpannableString(describe);
        // Only the text after the label is turned black, so the bracketed label keeps the
        // TextView's own color; with an empty label the whole text is black.
        describeSS.setSpan(new ForegroundColorSpan(Color.BLACK), type.length(), describe.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtContent.setText(describeSS);

        String htmlData = "";

        // Prefers descrip and falls back to remark only when descrip is null or empty; if both are
        // null the WebView is never loaded.
        if (item.getDescrip() != null && !"".equals(item.getDescrip())) {
            htmlData = item.getDescrip();
        } else {
            htmlData = item.getRemark();
        }
        if (htmlData != null) {
            // Escaped entities are turned back into literal characters so the WebView renders the
            // markup as tags instead of showing it as text.
            htmlData = htmlData.replaceAll("&amp;", "");
            htmlData = htmlData.replaceAll("&quot;", "\"");
            htmlData = htmlData.replaceAll("&lt;", "<");
            htmlData = htmlData.replaceAll("&gt;", ">");
            // A null base URL with inline data; the utf-8 argument lets the Chinese text decode
            // correctly.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.layout_red_envelope_detail_txt_click:
                if (!TextUtils.isEmpty(type)) {
                    // Type 9 opens the car info editor and returns at once; type 7 loads the store
                    // list; "7,9" lets the user choose between the two. Any other type does
                    // nothing.
                    if ("9".equals(type)) {
                        startActivity(new Intent(WalletRedEnvelopeDetailActivity.this, EditCarInfoActivity.class));
                        return;
                    }
                    if ("7".equals(type)) {
                        requestData();
                    }
                    if ("7,9".equals(type)) {
                        showUseSelect();
                    }


                }
                break;
        }
    }

    /**
     * Popup for the "7,9" case: the top option opens the car info editor, the bottom option loads
     * the store list, and the close button only dismisses.
     */
    private void showUseSelect() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_wallet_red_envelope_use_select, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.findViewById(R.id.layout_pop_wallet_close).setOnClickListener(v -> popupWindow.dismiss());
        popupView.findViewById(R.id.layout_pop_wallet_top).setOnClickListener(v -> {
            popupWindow.dismiss();
            startActivity(new Intent(WalletRedEnvelopeDetailActivity.this, EditCarInfoActivity.class));
        });
        popupView.findViewById(R.id.layout_pop_wallet_bottom).setOnClickListener(v -> {
            popupWindow.dismiss();
            requestData();//显示使用电子红包的门店列表
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.dialogstyle);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The window is dimmed to 0.5 when shown and brought back to full opacity on any
        // dismissal, including outside taps, which work because of the transparent background and
        // focusable popup.
        popupWindow.setOnDismissListener(() -> HelperFromZhl.backgroundAlpha(WalletRedEnvelopeDetailActivity.this, 1f));
        Rect rectangle = new Rect();
        Window window = getWindow();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rectangle);
        // Centered over viewBase, which only acts as the anchor that gives access to the window.
        popupWindow.showAtLocation(viewBase, Gravity.CENTER, 0, 0);
        HelperFromZhl.backgroundAlpha(this, 0.5f);
    }

    /**
     * Request shared by the initial load, paging and keyword search, so nextPage and setKeyword
     * act on the query the dialog is showing; it is set to null when the dialog closes.
     */
    private StoreOfWalletRequest mRequest;

    /**
     * 获取可使用当前电子红包的商户列表信息
     */
    private void requestData() {
        if (id == null) {
            showMsgInfo("获取数据失败！");
        } else {
            // The list is created lazily and emptied before each fresh load, so reopening the
            // dialog never shows the previous results.
            if (shopLists == null) {
                shopLists = new ArrayList<>();
            }
            shopLists.clear();
            showLoading();
            mRequest = new StoreOfWalletRequest();
            mRequest.setLimit(10);
            mRequest.setKeyword("");
            mRequest.setHb_id(id);
            // Location is sent as "longitude,latitude" from the session, so stores can be matched
            // to the user's position.
            mRequest.setPoints(Session.getCurrentLng() + "," + Session.getCurrentLat());
            mCommonService.excute(mRequest, new TypeToken<ArrayData<ShopItem>>() {
            }, new UICallbackListener<ArrayData<ShopItem>>(this) {
                @Override
                public void handleSuccess(ArrayData<ShopItem> data) {
                    // The dialog opens only when at least one store comes back; an empty or
                    // missing list shows a message instead and no dialog.
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        dismissLoading();
                        shopLists.addAll(data.getData());
                        showShopList();
                    } else {
                        showShopListFailed("该红包暂无可用的店铺！");
                    }
                }

                @Override
                public void handleError(ErrorCode errorCode) {
                    showShopListFailed("获取数据失败！");
                }
            });
        }
    }

    private void showShopListFailed(String msg) {
        dismissLoading();
        showMsgInfo(msg);
    }

    /**
     * Reuses mRequest with a new keyword and either replaces or extends shopLists, then refreshes
     * the adapter. A loading indicator is shown only when the list is empty.
     */
    private void getDataByKey(ShopAdapter adapter, String key) {
        if (shopLists.size() == 0) {
            showLoading();
        }
        final StoreOfWalletRequest request = mRequest;
        request.setKeyword(key);
        mCommonService.excute(request, new TypeToken<ArrayData<ShopItem>>() {
        }, new UICallbackListener<ArrayData<ShopItem>>(this) {
            @Override
            public void handleSuccess(ArrayData<ShopItem> data) {
                // When offset is 0 (a new query) the results replace the list; for a later page
                // they are appended to it.
                if (request.getOffset() == 0) shopLists.clear();
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    dismissLoading();
                    shopLists.addAll(data.getData());
                } else {
                    showShopListFailed("该红包暂无可用的店铺！");
                }
                // Runs on both branches, so an empty result still redraws the list, for example
                // showing nothing after a page-one search with no matches.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                showShopListFailed("获取数据失败！");
            }
        });
    }

    /**
     * A new request object starts paging over with the same id, limit and location, so a keyword
     * search always fetches its first page.
     */
    private void searchByKey(ShopAdapter adapter, String key) {
        mRequest = new StoreOfWalletRequest();
        mRequest.setLimit(10);
        mRequest.setHb_id(id);
        mRequest.setPoints(Session.getCurrentLng() + "," + Session.getCurrentLat());
        getDataByKey(adapter, key);
    }

    /**
     * 可以使用该电子红包的门店的列表
     */
    private void showShopList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_shop_list_for_hongbao, null);
        builder.setView(view);
        final Dialog mDialog = builder.create();

        view.findViewById(R.id.dialog_wallet_img_close).setOnClickListener(v -> mDialog.dismiss());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_wallet_recycler);
        final EditText editText = (EditText) view.findViewById(R.id.dialog_wallet_txt_key);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 10), false));
        // The adapter wraps shopLists itself, not a copy, which is why later fetches only need
        // notifyDataSetChanged.
        final ShopAdapter adapter = new ShopAdapter(shopLists);
        adapter.setDialog(mDialog);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // reached the end of a full page: load the next one
                    if (manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && shopLists.size() % 10 == 0) {
                        // Any exception here, such as mRequest being null after the dialog is
                        // dismissed, is caught and ignored.
                        mRequest.nextPage();
                        getDataByKey(adapter, editText.getText().toString());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        view.findViewById(R.id.dialog_wallet_txt_search).setOnClickListener(v -> searchByKey(adapter, editText.getText().toString()));

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME send action and a hardware Enter key. The search runs on
                // key-up, or when there is no key event, so one Enter press does not search twice;
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode())) {
                    switch (event != null ? event.getAction() : KeyEvent.ACTION_UP) {
                        case KeyEvent.ACTION_UP:
                            searchByKey(adapter, editText.getText().toString());
                            break;
                        case KeyEvent.ACTION_DOWN:
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent_background);
        dialogWindow.setWindowAnimations(R.style.dialog_show_style);
        mDialog.show();

        // With more than 6 stores the dialog is capped at 80% of screen height, for example 1536px
        // on a 1920px display; this is set after show() because the window attributes are changed
        // then.
        if (adapter.getItemCount() > 6) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.8);
            dialogWindow.setAttributes(lp);
        }

        // Clearing mRequest on dismiss means the next store list opens from a new request made by
        // requestData.
        mDialog.setOnDismissListener(dialog -> mRequest = null);


    }

    /**
     * One store from the store-list response; its field names match the response keys it is filled
     * from.
     */
    public class ShopItem {
        private String store_id;
        private String store_name;
        private String store_address;
        private String store_logo;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_address() {
            return store_address;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }


    }

    /**
     * Binds shopLists into the store dialog; setDialog must be called before any row is clicked,
     * since the click handler dismisses that dialog.
     */
    class ShopAdapter extends RecyclerView.Adapter<ShopViewHolder> {

        private List<ShopItem> lists;
        private Dialog mDialog;

        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }

        public ShopAdapter(List<ShopItem> lists) {
            this.lists = lists;
        }

        @Override
        public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShopViewHolder(LayoutInflater.from(WalletRedEnvelopeDetailActivity.this).inflate(R.layout.item_for_shop_list_of_hongbao, parent, false));
        }

        @Override
        public void onBindViewHolder(final ShopViewHolder holder, final int position) {
            holder.name.setText(lists.get(position).getStore_name());
            holder.address.setText(lists.get(position).getStore_address());
            try {
                // Logo load failures fall back to the launcher icon, and any exception from the
                // loader is caught and ignored, leaving the row without an image.
                Picasso.with(WalletRedEnvelopeDetailActivity.this).load(lists.get(position).getStore_logo()).error(R.drawable.ic_launcher).into(holder.img);
            } catch (Exception e) {

            }
            // Captures position at bind time; a click closes the dialog and opens that store's
            // detail screen with its id under "storeid".
            holder.itemView.setOnClickListener(v -> {
                mDialog.dismiss();
                Intent intent = new Intent(WalletRedEnvelopeDetailActivity.this, ShopDetailActivity.class);
                intent.putExtra("storeid", lists.get(position).getStore_id());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }

    /**
     * Caches the logo, name and address views of one store row so onBindViewHolder does not look
     * them up again.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {
        private TextView name, address;
        private ImageView img;

        public ShopViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_wallet_shop_img);
            name = (TextView) itemView.findViewById(R.id.item_wallet_shop_txt_name);
            address = (TextView) itemView.findViewById(R.id.item_wallet_shop_txt_address);

        }
    }
}
