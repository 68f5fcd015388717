/*
 * Shows the details of one wallet red packet (a coupon) and, for some packet types, a searchable
 * and paged list of stores where it can be used. The packet arrives either serialized in the
 * launching intent or fetched from the server by id; once it is known, initViewAfterGetData picks
 * the money label, colour and caption from the packet type and discount type, then initWebView
 * loads the description. For type "7" the more-info button runs requestData, which fills shopLists
 * and opens a dialog whose search box and scroll listener re-query through getDataByKey. The
 * fields mRequest and shopLists are shared by the first load, search, paging and the adapter, so
 * resetRequest must run before any query, and dismissing the dialog drops mRequest.
 */
package com.car.cjj.android.ui.newwallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.SpaceItemDecoration;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.refactor.maintenance.EditCarInfoActivity;
import com.car.cjj.android.refactor.personal.StoreOfWalletRequest;
import com.car.cjj.android.transport.http.model.request.wallet.MyWalletDetailRequest;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 钱包分类详情页的点击事件处理
 */
public class NewWalletDetailActivity extends CheJJBaseActivity {
    /**
     * Header views of the packet card, looked up in initViewAfterGetData only after the packet
     * data is known, so they stay null until then.
     */
    private TextView tvHongBaoBottom, itvHongBaoMoney, tvHongBaoCode, tvHongBaoName, tvHongBaoValid, tvHongBaoDescrip;

    /**
     * Renders the packet's description or remark as HTML, because that text can carry markup.
     */
    private WebView wvHongBaoDescrip;

    /**
     * Marker that is shown only when the packet's is_new flag is "1"; otherwise the layout's own
     * visibility is left as it is.
     */
    private ImageView imHongBaoNew;

    /**
     * Coloured block behind the money label; its background colour depends on the packet type.
     */
    private LinearLayout lltvHongBaoMoney;

    //说明内容
    private TextView mInstructions_content_tv;

    //传入红包的内容
    private MyWalletBean.SubWalletBean mWalletBean;
    /**
     * Store query shared by the first load, keyword search and paging; resetRequest rebuilds it,
     * and dismissing the store dialog sets it back to null.
     */
    private StoreOfWalletRequest mRequest;
    /**
     * Holds the "hbid" extra used to fetch the packet, and is then overwritten with the packet's
     * hongbao_theme_id once the card is filled.
     */
    private String mHbId = "";
    /**
     * Store list shared with ShopAdapter by reference, so changes made here become visible after
     * notifyDataSetChanged.
     */
    private List<ShopItem> shopLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because the card views are found with
        // findViewById.
        setContentView(R.layout.wallet_instructions_layout);
        // 接受过来的红包对象

        initView();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Chooses descrip when it is non-null and non-empty, else falls back to remark; if both are
     * null, nothing is loaded.
     */
    private void initWebView() {
        String html = null;
        if (mWalletBean.getDescrip() != null && !"".equals(mWalletBean.getDescrip())) {
            html = mWalletBean.getDescrip();
        } else {
            html = mWalletBean.getRemark();
        }
        if (html != null) {
            // The entities are unescaped before loading as HTML. Because "&amp;" is replaced
            // first, "&amp;lt;" ends up as "<".
            html = html.replaceAll("&amp;", "&").replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            // With a null base URL, relative links in the HTML have nothing to resolve against.
            wvHongBaoDescrip.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }


    /**
     * Fetches the packet by mHbId; the progress dialog shown in initView is dismissed on both
     * success and error.
     */
    private void initData() {
        MyWalletDetailRequest request = new MyWalletDetailRequest();
        request.setHb_id(mHbId);
        mCommonService.excute(request, new TypeToken<Data<MyWalletBean.SubWalletBean>>() {
        }, new UICallbackListener<Data<MyWalletBean.SubWalletBean>>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                dismissingDialog();
                ToastUtil.showToast(NewWalletDetailActivity.this, "获取红包失败！");
            }

            @Override
            public void handleSuccess(Data<MyWalletBean.SubWalletBean> bean) {
                dismissingDialog();
                // A response without data leaves the card unfilled; only the progress dialog is
                // closed.
                if (bean != null && bean.getData() != null) {
                    mWalletBean = bean.getData();
                    dismissDialog();
                    initViewAfterGetData();
                }
            }
        });
    }

    /**
     * Two ways to start: with the boolean extra "getInfoById" the packet is fetched by the "hbid"
     * extra, otherwise it is read from the Serializable "data" extra. The card is filled in either
     * case, but in the first case only once the response arrives.
     */
    private void initView() {
        if (getIntent().getBooleanExtra("getInfoById", false)) {
            mHbId = getIntent().getStringExtra("hbid");
            showingDialog();
            initData();
        } else {
            mWalletBean = (MyWalletBean.SubWalletBean) getIntent().getSerializableExtra("data");
            initViewAfterGetData();
        }
    }

    /**
     * Fills the header from mWalletBean; with a null packet nothing on the screen is bound and the
     * more-info button gets no click listener.
     */
    private void initViewAfterGetData() {
        if (mWalletBean != null) {

            //说明内容
            mInstructions_content_tv = (TextView) findViewById(R.id.wallet_instructions_title_tv);
            //更多信息
            TextView mMoreInfoBtn = (TextView) findViewById(R.id.wallet_instructions_user_tv);
            // The activity itself handles the click in onClick, which dispatches on the packet
            // type.
            mMoreInfoBtn.setOnClickListener(this);

            if (null != mWalletBean) {
                tvHongBaoBottom = (TextView) findViewById(R.id.mywallet_red_packets_detail_item_left_bottom_tv);
                itvHongBaoMoney = (TextView) findViewById(R.id.mywallet_red_packets_detail_item_left_tv);
                lltvHongBaoMoney = (LinearLayout) findViewById(R.id.ll_mywallet_red_packets_detail_item_left_tv);
                tvHongBaoCode = (TextView) findViewById(R.id.mywallet_red_packets_detail_item_code_right_tv2);
                tvHongBaoName = (TextView) findViewById(R.id.mywallet_red_packets_detail_item_name_right_tv1);
                tvHongBaoValid = (TextView) findViewById(R.id.mywallet_red_packets_detail_item_date_right_tv3);
                imHongBaoNew = (ImageView) findViewById(R.id.hongbao_detail_icon_new);
                wvHongBaoDescrip = (WebView) findViewById(R.id.wallet_instructions_content_wv);
                // The more-info button is shown only for types "7" and "9", matching the two
                // branches in onClick.
                if ("7".equals(mWalletBean.getType()) || "9".equals(mWalletBean.getType())) {
                    findViewById(R.id.wallet_instructions_user_tv).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.wallet_instructions_user_tv).setVisibility(View.GONE);
                }

                // The type is compared as a whole string, so the value has to be exactly "7,8" for
                // the time-share caption to be used.
                if ("7,8".equals(mWalletBean.getType())) {
                    itvHongBaoMoney.setText(mWalletBean.getHongbao_price() + "元");
                    lltvHongBaoMoney.setBackgroundResource(R.color.hb_fenshi);
                    tvHongBaoBottom.setText("分时优惠");
                    itvHongBaoMoney.setTextSize(18);
                    tvHongBaoBottom.setTextSize(14);
                    itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                    tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                } else if ("7".equals(mWalletBean.getType())) {
                    // A null discount type is mapped to "0", which matches no case, so the switch
                    // does not throw and the labels keep their layout defaults.
                    switch (mWalletBean.getDiscount_type() == null ? "0" : mWalletBean.getDiscount_type()) {
                        // Cases "1" and "2" show a fixed amount in yuan; "2" also shows the
                        // minimum spend, for example discount_min "100" gives the caption
                        // "满100可用".
                        case "1":
                            //抵用金（固定金额无限制）
                            itvHongBaoMoney.setText(mWalletBean.getDiscount_cost() + "元");
                            lltvHongBaoMoney.setBackgroundResource(R.color.hb_manjian);
                            tvHongBaoBottom.setText("固定抵用券");
                            itvHongBaoMoney.setTextSize(18);
                            tvHongBaoBottom.setTextSize(14);
                            itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                            tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                            break;

                        case "2":

                            //抵用金（固定金额有限制）
                            itvHongBaoMoney.setText(mWalletBean.getDiscount_cost() + "元");
                            lltvHongBaoMoney.setBackgroundResource(R.color.hb_manjian);
                            tvHongBaoBottom.setText("满" + mWalletBean.getDiscount_min() + "可用");
                            itvHongBaoMoney.setTextSize(18);
                            tvHongBaoBottom.setTextSize(14);
                            itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                            tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                            break;

                        // The discount rate is scaled by ten to the Chinese "折" notation:
                        // discount_cost "0.8" gives 0.8 × 10 = 8.0, shown as "8.0折". A value that
                        // cannot be parsed makes Double.valueOf throw.
                        case "3":
                            //折扣（无限制）
                            itvHongBaoMoney.setText((Double.valueOf(mWalletBean.getDiscount_cost()) * 10) + "折");
                            lltvHongBaoMoney.setBackgroundResource(R.color.hb_zhekou);
                            tvHongBaoBottom.setText("折扣");
                            itvHongBaoMoney.setTextSize(18);
                            tvHongBaoBottom.setTextSize(14);
                            itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                            tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                            break;

                        case "4":
                            //折扣（有限制）
                            itvHongBaoMoney.setText((Double.valueOf(mWalletBean.getDiscount_cost()) * 10) + "折");
                            lltvHongBaoMoney.setBackgroundResource(R.color.hb_zhekou);
                            tvHongBaoBottom.setText("满" + mWalletBean.getDiscount_min() + "可用");
                            itvHongBaoMoney.setTextSize(18);
                            tvHongBaoBottom.setTextSize(14);
                            itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                            tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                            break;
                    }
                } else {
                    //默认显示全场各种优惠券
                    itvHongBaoMoney.setText(mWalletBean.getHongbao_price() + "元");
                    lltvHongBaoMoney.setBackgroundResource(R.color.hb_fenshi);
                    tvHongBaoBottom.setText("全场优惠");
                    itvHongBaoMoney.setTextSize(18);
                    tvHongBaoBottom.setTextSize(14);
                    itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                    tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                }


                tvHongBaoName.setText(mWalletBean.getHongbao_content());

                if ("1".equals(mWalletBean.getIs_new())) {
                    imHongBaoNew.setVisibility(View.VISIBLE);
                }
                tvHongBaoCode.setText(mWalletBean.getHb_code());
                tvHongBaoValid.setText(mWalletBean.getValid());
                // From here on mHbId holds the theme id, not the id that was used to fetch the
                // packet.
                mHbId = mWalletBean.getHongbao_theme_id();
            }
            initWebView();
        }
    }

    /**
     * Loads the first page of stores for the packet and opens the list dialog only when at least
     * one store comes back; otherwise the user sees a message instead.
     */
    private void requestData() {
        if (mWalletBean == null) {
            showMsgInfo("获取数据失败！");
        } else {
            if (shopLists == null) {
                shopLists = new ArrayList<>();
            }
            // The list is cleared before each fresh load, so reopening the dialog does not show
            // duplicate stores.
            shopLists.clear();
            showLoading();
            // A fresh request starts at the first page with an empty keyword, so an earlier search
            // or paging step does not carry over.
            resetRequest();
            mCommonService.excute(mRequest, new TypeToken<ArrayData<ShopItem>>() {
            }, new UICallbackListener<ArrayData<ShopItem>>(this) {
                @Override
                public void handleSuccess(ArrayData<ShopItem> data) {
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

    /**
     * Runs a keyword search or a next-page load with the current mRequest and refreshes the
     * adapter, which reads the same shopLists.
     */
    private void getDataByKey(final ShopAdapter adapter, String key) {
        // The loading indicator is shown only when nothing is listed yet, so paging through a list
        // that is already shown does not cover it.
        if (shopLists.size() == 0) {
            showLoading();
        }
        mRequest.setKeyword(key);
        mCommonService.excute(mRequest, new TypeToken<ArrayData<ShopItem>>() {
        }, new UICallbackListener<ArrayData<ShopItem>>(this) {
            @Override
            public void handleSuccess(ArrayData<ShopItem> data) {
                // An offset of zero means a new search, so its results replace the old list; for
                // later pages the results are appended.
                if (mRequest.getOffset() == 0) {
                    shopLists.clear();
                }
                // An empty page keeps the current list and shows the no-store message.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    dismissLoading();
                    shopLists.addAll(data.getData());
                }else{
                    showShopListFailed("该红包暂无可用的店铺！");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                showShopListFailed("获取数据失败！");
            }
        });
    }

    private void showShopListFailed(String msg) {
        dismissLoading();
        showMsgInfo(msg);
    }

    /**
     * Needs a non-null mWalletBean, because the query is keyed by the packet's hongbao_id; the
     * position is sent as "longitude,latitude" from Session.
     */
    private void resetRequest() {
        mRequest = new StoreOfWalletRequest();
        // The page size of 10 is also the divisor used by the scroll listener to decide whether
        // another page may exist.
        mRequest.setLimit(10);
        mRequest.setKeyword("");
        mRequest.setHb_id(mWalletBean.getHongbao_id());
        mRequest.setPoints(Session.getCurrentLng() + "," + Session.getCurrentLat());
    }

    /**
     * Builds the store dialog around the already filled shopLists; requestData calls it only after
     * a non-empty first page.
     */
    private void showShopList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_shop_list_for_hongbao, null);
        builder.setView(v);
        final Dialog mDialog = builder.create();
        v.findViewById(R.id.dialog_wallet_img_close).setOnClickListener(v1 -> mDialog.dismiss());
        final RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.dialog_wallet_recycler);
        /**
         * 搜索框控件
         */
        final EditText editText = (EditText) v.findViewById(R.id.dialog_wallet_txt_key);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 10), false));
        final ShopAdapter adapter = new ShopAdapter(shopLists);
        // The adapter needs the dialog so that tapping a store can close it before opening the
        // store page.
        adapter.setDialog(mDialog);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑到底部且上一页是满页时加载下一页
                try {
                    // Loads the next page only when the last row is visible and the list length is
                    // a multiple of 10. For example, 20 stores means the last page was full, so
                    // page three is asked for; 15 stores means the last page was short, so loading
                    // stops.
                    if (manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && shopLists.size() % 10 == 0) {
                        mRequest.nextPage();
                        // Paging keeps the text currently in the search box, so later pages belong
                        // to the same search.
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
        // Tapping search rebuilds the request before querying, so the results start again at the
        // first page with the new keyword.
        v.findViewById(R.id.dialog_wallet_txt_search).setOnClickListener(v1 -> {
            resetRequest();
            getDataByKey(adapter, editText.getText().toString());
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v1, int actionId, KeyEvent event) {

                // Reacts to the keyboard's search action or to the Enter key; returning true
                // consumes the event so the editor does not handle it again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // search or enter key
                    if (event == null) {
                        resetRequest();
                        getDataByKey(adapter, editText.getText().toString());
                    } else {
                        switch (event.getAction()) {
                            case KeyEvent.ACTION_UP:
                                resetRequest();
                                getDataByKey(adapter, editText.getText().toString());
                                break;
                            default:
                                break;
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent_background);
        dialogWindow.setWindowAnimations(R.style.dialog_show_style); //添加动画
        mDialog.show();

        // A list of more than six stores makes the dialog 0.8 of the display height; for example,
        // a 1920-pixel-high display gives (int) (1920 × 0.8) = 1536 pixels.
        if (adapter.getItemCount() > 6) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.height = (int) (this.getWindowManager().getDefaultDisplay().getHeight() * 0.8); // 高度设置为屏幕的0.8
            dialogWindow.setAttributes(lp);
        }

        // Drops the request once the dialog closes; requestData creates a new one through
        // resetRequest the next time the list is opened.
        mDialog.setOnDismissListener(dialog -> {
            mRequest = null;
        });


    }

    @Override
    public void onClick(View view) {
        // Type "9" opens the car-info editor and type "7" loads the store list; any other type
        // does nothing here.
        switch (view.getId()) {
            case R.id.wallet_instructions_user_tv://更多信息
                if ("9".equals(mWalletBean.getType())) {
                    startActivity(new Intent(NewWalletDetailActivity.this, EditCarInfoActivity.class));
                } else if ("7".equals(mWalletBean.getType())) {
                    requestData();
                }
                break;
        }
    }

    private void toCarMaintenance() {
        if (mWalletBean != null) {
            Intent intent;
            if (TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
                intent = new Intent(NewWalletDetailActivity.this, BindCarActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(NewWalletDetailActivity.this, CarMaintenanceActivity.class);
                intent.putExtra("hb_id", mWalletBean.getHb_id());
                intent.putExtra("from", "HB");
                intent.putExtra("store_id", "700");
                intent.putExtra("hb_date", "" + "2016-12-31");
                intent.putExtra("hb_time", "" + "9:30");
                startActivity(intent);
            }

        }
    }

    /**
     * Binds ShopItem rows from the list it is given, which is shopLists itself, so the activity
     * changes the data and only needs to call notifyDataSetChanged.
     */
    class ShopAdapter extends RecyclerView.Adapter<ShopViewHolder> {
        private List<ShopItem> lists;
        private Dialog mDialog;

        /**
         * Must be called before any row is tapped, since the click handler dismisses this dialog.
         */
        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }

        public ShopAdapter(List<ShopItem> list) {
            lists = list;
        }

        @Override
        public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShopViewHolder(LayoutInflater.from(NewWalletDetailActivity.this).inflate(R.layout.item_for_shop_list_of_hongbao, parent, false));
        }

        @Override
        public void onBindViewHolder(ShopViewHolder holder, int position) {
            holder.name.setText(lists.get(position).getStore_name());
            holder.address.setText(lists.get(position).getStore_address());
            try {
                // If the logo fails to load, the launcher icon is shown instead; an exception
                // thrown while starting the load is caught so the row still binds its text.
                Picasso.with(NewWalletDetailActivity.this).load(lists.get(position).getStore_logo()).error(R.drawable.ic_launcher).into(holder.img);
            } catch (Exception e) {
            }
            // Tapping a row closes the dialog and opens the store page with the store's id in the
            // "storeid" extra.
            holder.itemView.setOnClickListener(view -> {
                mDialog.dismiss();
                Intent i = new Intent(NewWalletDetailActivity.this,ShopDetailActivity.class);
                i.putExtra("storeid",lists.get(position).getStore_id());
                startActivity(i);
            });
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }

    /**
     * Caches the logo, name and address views of one store row so binding does not look them up
     * again.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView name, address;

        public ShopViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_wallet_shop_img);
            name = (TextView) itemView.findViewById(R.id.item_wallet_shop_txt_name);
            address = (TextView) itemView.findViewById(R.id.item_wallet_shop_txt_address);

        }
    }


    /**
     * One store from the store query, filled by Gson from the ArrayData response; only its id,
     * name, address and logo are read.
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
}
