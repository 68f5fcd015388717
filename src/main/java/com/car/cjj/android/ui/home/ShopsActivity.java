/*
 * Shows a paged list of shops fetched from the server, which the user can sort, filter and search.
 * onCreate fills a shared GetShopListRequest with the launching intent's keyword and the default
 * sort. requestData sends that request with the session's area and converted coordinates, and adds
 * each successful page to mShopData, which ShopAdapter draws as rows. A search, a sort choice or a
 * filter item builds a new request and empties the list before fetching, while a footer pull moves
 * the same request on to its next page. mRetryPage links the error callback to the footer
 * listener, so a page that failed is fetched again instead of being skipped.
 */
package com.car.cjj.android.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.gps.LatLng;
import com.car.cjj.android.component.util.gps.WorldToMars;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.transport.http.model.request.carservice.GetShopListRequest;
import com.car.cjj.android.transport.http.model.response.carservice.ShopListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ShopsActivity extends CheJJBaseActivity {

    private PullToRefreshView mRefreshView;
    private ListView mLvShops;
    private TextView mTvNoResult;
    private EditText mTvSearchKey;

    /**
     * Holds every page fetched since the last reset. Only sort and search empty it, and
     * ShopAdapter reads it directly for its count and rows.
     */
    private List<ShopListBean> mShopData = new ArrayList<ShopListBean>();
    private ShopAdapter mShopAdapter = new ShopAdapter();

    /**
     * sort and search replace this object entirely, so a keyword or sort key set on one instance
     * is not carried to the next. requestData reads this field when it sends, so the callbacks
     * always see the current instance.
     */
    private GetShopListRequest request = new GetShopListRequest();

    /**
     * The default sort key, used only in onCreate. sort(String) uses its own parameter and never
     * updates this field.
     */
    private String sort = "distance";

    /**
     * handleError sets this and the footer listener reads it. While it is true, the next footer
     * pull skips nextPage and fetches the offset that failed again. It is cleared whenever a new
     * request is built.
     */
    private boolean mRetryPage = false;

    private LinearLayout LlTitleAllShop, LlTitleDistance, LlTitleSort, LlTitleGo;
    private TextView tvItemDisShopShow, tvItemSortShow;
    private LinearLayout llDisOne, llDisTwo, llDisThree, llDisfour, llDisFive;
    private ImageView ivItemDisShopShow, ivItemSortShow;
    private LinearLayout llDisList, llSortList, llSortPrePay, llSortPoint;

    /**
     * Intent extra key under which the tapped shop's store id is passed to ShopDetailActivity.
     */
    public static final String STORE_ID = "storeid";

    private int constellationPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before the intent is read, because it assigns mTvSearchKey, which is
        // filled next.
        setContentView(R.layout.activity_shops);
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            String keyWord = intent.getStringExtra("keyword");
            // A missing or empty extra becomes "" on both the request and the search box. The
            // first fetch therefore always carries a keyword, and the box never shows null.
            request.setKeyword(StringUtils.isEmpty(keyWord) ? "" : keyWord);
            mTvSearchKey.setText(StringUtils.isEmpty(keyWord) ? "" : keyWord);
        }
        // Only this first request gets both a keyword and the "distance" sort. Later requests
        // built by sort or search get just one of the two.
        request.setSort(sort);
        requestData();
    }

    private void initView() {

        mRefreshView = (PullToRefreshView) getViewById(R.id.shop_pull_refresh_view);
        mTvNoResult = (TextView) getViewById(R.id.tv_shop_no_result);

        mTvSearchKey = (EditText) getViewById(R.id.et_value_search);

        getViewById(R.id.back).setOnClickListener(this);
        getViewById(R.id.et_value_search_icon).setOnClickListener(this);

        mLvShops = (ListView) getViewById(R.id.shop_lv_shops);
        mLvShops.setAdapter(mShopAdapter);
        mTvSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDown = false;
                // Handles both the soft keyboard's search action and a hardware Enter key; event
                // is null for keyboard actions, hence the null check. Returning true marks the
                // action as handled, and any other action falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//搜索btn
                    search();
                    isDown = true;
                }
                return isDown;
            }
        });

        mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {

                // The offset advances before the fetch unless the previous fetch failed, and
                // handleSuccess appends the new page to mShopData instead of replacing it.
                if (!mRetryPage) {
                    request.nextPage();
                }
                // Cleared before the fetch, so the next pull advances normally. If this fetch also
                // fails, handleError sets it again.
                mRetryPage = false;
                requestData();
            }
        });


        // The eleven header and drop-down views wired below all send their clicks to onClick,
        // which tells them apart by id.
        LlTitleAllShop = (LinearLayout) findViewById(R.id.ll_shop_list_item_all_shop);
        LlTitleDistance = (LinearLayout) findViewById(R.id.ll_shop_list_item_distance_shop);
        LlTitleSort = (LinearLayout) findViewById(R.id.ll_shop_list_item_sort);
        LlTitleGo = (LinearLayout) findViewById(R.id.ll_shop_list_item_go_shop);

        tvItemDisShopShow = (TextView) findViewById(R.id.tv_shop_list_item_distance_shop_show);
        ivItemDisShopShow = (ImageView) findViewById(R.id.iv_shop_list_item_distance_shop_show);

        tvItemSortShow = (TextView) findViewById(R.id.tv_shop_list_item_sort_show);
        ivItemSortShow = (ImageView) findViewById(R.id.iv_shop_list_item_sort_show);

        llDisList = (LinearLayout) findViewById(R.id.ll_shop_list_item_distance_list);
        llDisOne = (LinearLayout) findViewById(R.id.ll_shop_list_item_distance_one);
        llDisTwo = (LinearLayout) findViewById(R.id.ll_shop_list_item_distance_two);
        llDisThree = (LinearLayout) findViewById(R.id.ll_shop_list_item_distance_three);
        llDisfour = (LinearLayout) findViewById(R.id.ll_shop_list_item_distance_four);
        llDisFive = (LinearLayout) findViewById(R.id.ll_shop_list_item_distance_five);
        llSortList = (LinearLayout) findViewById(R.id.ll_shop_list_item_sort_item);
        llSortPrePay = (LinearLayout) findViewById(R.id.ll_shop_list_item_sort_prepay);
        llSortPoint = (LinearLayout) findViewById(R.id.ll_shop_list_item_sort_point);

        LlTitleAllShop.setOnClickListener(this);
        LlTitleDistance.setOnClickListener(this);
        LlTitleSort.setOnClickListener(this);
        LlTitleGo.setOnClickListener(this);
        llDisOne.setOnClickListener(this);
        llDisTwo.setOnClickListener(this);
        llDisThree.setOnClickListener(this);
        llDisfour.setOnClickListener(this);
        llDisFive.setOnClickListener(this);
        llSortPrePay.setOnClickListener(this);
        llSortPoint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There are two kinds of case. The distance and sort headers open or close their drop-down
        // panels, with at most one panel open at a time. Every other filter item starts a new
        // sorted fetch, closes both panels and resets the arrow icons.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.et_value_search_icon:
                search();
                break;
            // Goes back to the default "distance" sort. Unlike the other choices, it leaves the
            // distance arrow showing its selected icon after closing the panels.
            case R.id.ll_shop_list_item_all_shop:
                sort("distance");
                llDisList.setVisibility(View.GONE);
                llSortList.setVisibility(View.GONE);
                ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_selected_icon);
                ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                break;
            case R.id.ll_shop_list_item_distance_shop:
                // Opening one panel always closes the other and highlights only its own arrow.
                // Tapping a header whose panel is already open closes both panels and unhighlights
                // both arrows.
                if (llDisList.getVisibility() == View.GONE) {
                    llDisList.setVisibility(View.VISIBLE);
                    llSortList.setVisibility(View.GONE);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_selected_icon);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                } else {
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                }
                break;
            case R.id.ll_shop_list_item_sort:
                if (llSortList.getVisibility() == View.GONE) {
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.VISIBLE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_selected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                } else {
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                }
                break;
            case R.id.ll_shop_list_item_go_shop:
                sort("go");
                llDisList.setVisibility(View.GONE);
                llSortList.setVisibility(View.GONE);
                ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                break;
            // The five distance items pass "distance1", "distance2", "distance5", "distance10" and
            // "distance" as sort keys. The last one matches the default sort.
            case R.id.ll_shop_list_item_distance_one:
                sort("distance1");
                llDisList.setVisibility(View.GONE);
                llSortList.setVisibility(View.GONE);
                ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                break;
            case R.id.ll_shop_list_item_distance_two:
                sort("distance2");
                llDisList.setVisibility(View.GONE);
                llSortList.setVisibility(View.GONE);
                ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                break;
            case R.id.ll_shop_list_item_distance_three:
                sort("distance5");
                llDisList.setVisibility(View.GONE);
                llSortList.setVisibility(View.GONE);
                ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                break;
            case R.id.ll_shop_list_item_distance_four:
                sort("distance10");
                llDisList.setVisibility(View.GONE);
                llSortList.setVisibility(View.GONE);
                ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                break;
            case R.id.ll_shop_list_item_distance_five:
                sort("distance");
                llDisList.setVisibility(View.GONE);
                llSortList.setVisibility(View.GONE);
                ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                break;
            case R.id.ll_shop_list_item_sort_prepay:
                // This choice sends an empty string as the sort key.
                sort("");
                llDisList.setVisibility(View.GONE);
                llSortList.setVisibility(View.GONE);
                ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                break;
            case R.id.ll_shop_list_item_sort_point:
                sort("point");
                llDisList.setVisibility(View.GONE);
                llSortList.setVisibility(View.GONE);
                ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the listing again from the first page. The new request has its default offset and
     * only the sort key, and mRetryPage is cleared so no old retry state carries over. The list is
     * emptied and redrawn before the fetch, so old rows never appear beside the new results.
     */
    public void sort(String sort) {
        request = new GetShopListRequest();
        mRetryPage = false;
        request.setSort(sort);
        mShopData.clear();
        mShopAdapter.notifyDataSetChanged();
        requestData();
    }

    private void requestData() {
        // Each call shows the dialog. Both callbacks dismiss it and end the footer refresh, so the
        // pull indicator stops whether the fetch succeeds or fails.
        showingDialog();
        // Area and position are read from Session on every call, so a footer page uses the current
        // location rather than the one from the first page.
        request.setArea_id(Session.getsAreaId());
        LatLng ll = WorldToMars.transcodesFromGcj02toBD09(new LatLng(Session.getCurrentLat(), Session.getCurrentLng()));
        // Sent as "longitude,latitude" after conversion. For example, a converted point at
        // longitude 116.4 and latitude 39.9 gives "116.4,39.9".
        request.setPoints(String.valueOf(ll.getLongitude())+","+String.valueOf(ll.getLatitude()));
        TypeToken<ArrayData<ShopListBean>> type = new TypeToken<ArrayData<ShopListBean>>() {
        };
        mCommonService.excute(request, type, new UICallbackListener<ArrayData<ShopListBean>>(this) {

            @Override
            public void handleError(ErrorCode errorCode) {
                dismissingDialog();
                // The empty view appears only when the adapter has no rows, so a failed later page
                // keeps the rows already loaded.
                mLvShops.setEmptyView(mTvNoResult);
                mRetryPage = true;
                mRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void handleSuccess(ArrayData<ShopListBean> t) {
                dismissingDialog();

                // Only an empty first page (offset 0) replaces the list with the no-result text.
                // An empty later page keeps the list visible and adds nothing.
                if ((t == null || t.getData() == null) && request.getOffset() == 0) {
                    mRefreshView.setVisibility(View.GONE);
                    mTvNoResult.setVisibility(View.VISIBLE);
                } else {
                    mTvNoResult.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.VISIBLE);
                    if (t != null && t.getData() != null) {
                        // Adds to the list instead of replacing it, because footer pages build the
                        // list up. Resets happen in sort and search before they fetch.
                        mShopData.addAll(t.getData());
                    }
                }

                mShopAdapter.notifyDataSetChanged();
                mRefreshView.onFooterRefreshComplete();
            }

        });
    }

    /**
     * Builds a new request whose only keyword is the box's current text, and sets no sort key on
     * it. Like sort, it empties the list and clears mRetryPage before fetching the first page.
     */
    public void search() {
        request = new GetShopListRequest();
        mRetryPage = false;
        request.setKeyword(mTvSearchKey.getText().toString());
        mShopData.clear();
        mShopAdapter.notifyDataSetChanged();
        requestData();
    }


    /**
     * Draws one row per entry in mShopData. A ViewHolder kept in each row's tag lets a recycled
     * row skip the findViewById lookups.
     */
    public class ShopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the list live, so every change to mShopData must be followed by
            // notifyDataSetChanged, as sort, search and handleSuccess do.
            return mShopData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A null convertView means a new row, so the layout is inflated and its views are
            // cached. Otherwise the holder saved in the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShopsActivity.this).inflate(R.layout.item_car_service_shop, parent, false);
                holder = new ViewHolder();
                holder.imgShop = (ImageView) convertView.findViewById(R.id.img_shop);
                holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_shop_address);
                holder.tvPoint = (TextView) convertView.findViewById(R.id.item_shop_tvpoint);
                holder.tvPreferential = (TextView) convertView.findViewById(R.id.item_shop_tvpreferential);
                holder.tvDiscountName = (TextView) convertView.findViewById(R.id.item_shop_tvdiscount_name);
                holder.tvDistance = (TextView) convertView.findViewById(R.id.item_shop_tvdistance);
                holder.ivShopGo = (ImageView) convertView.findViewById(R.id.iv_shop_go);
                holder.layoutGo = convertView.findViewById(R.id.item_shop_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // position comes from the ListView and stays below getCount, so this lookup stays in
            // range while the list is unchanged.
            final ShopListBean bean = mShopData.get(position);
            if (bean != null) {
                // If Picasso throws, the same logo URL is loaded through the universal ImageLoader
                // with the activity's display options instead.
                try {
                    Picasso.with(ShopsActivity.this).load(bean.getStore_logo()).into(holder.imgShop);
                } catch (Exception e) {
                    ImageLoader.getInstance().displayImage(bean.getStore_logo(), holder.imgShop, mDisplayImageOptions);
                }

                holder.tvShopName.setText(bean.getStore_name());
                holder.tvAddress.setText("地址：" + bean.getStore_address());
                holder.tvDistance.setText("距您约" + bean.getStore_distance() + "公里");
                holder.tvPoint.setText(bean.getStore_online_pay_point());
                String yiuhui = "已优惠" + bean.getStore_online_pay_count() + "单";
                SpannableString spannableString = new SpannableString(yiuhui);
                // Colours only the count. The fixed prefix is three characters long, so the span
                // runs from index 3 up to, but not including, the last character. With a count of
                // 12 the text is six characters, and the span covers indices 3 and 4, which hold
                // "12".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4C41")), 3, yiuhui.length() - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvPreferential.setText(spannableString);
                // The listener is set again on every bind and captures this row's bean, so a
                // recycled row opens the shop it now shows. When HelperFromZhl.IsNeiWork returns
                // false, HelperFromZhl.toOpenNetSetting is called instead of opening the details
                // screen.
                holder.layoutGo.setOnClickListener(v -> {
                    if (!HelperFromZhl.IsNeiWork(ShopsActivity.this)) {
                        HelperFromZhl.toOpenNetSetting(ShopsActivity.this);
                    } else {
                        Intent intent = new Intent(ShopsActivity.this, ShopDetailActivity.class);
                        intent.putExtra(STORE_ID, bean.getStore_id());
                        startActivity(intent);
                    }
                });
                // Any discount name that is not null and not empty gets the yellow style and a
                // fixed message; the name itself is not shown. Both branches set the background,
                // colour and text, so a recycled row never keeps the previous shop's style.
                if (!"".equals(bean.getDiscount_name()) && bean.getDiscount_name() != null) {
                    holder.tvDiscountName.setBackgroundResource(R.drawable.module_cb_shop_item_yellow);
                    holder.tvDiscountName.setTextColor(getResources().getColor(R.color.yy_red));
                    holder.tvDiscountName.setText("支持在线支付 方便快捷");
                } else {
                    holder.tvDiscountName.setBackgroundResource(R.drawable.module_cb_shop_item_gray);
                    holder.tvDiscountName.setTextColor(getResources().getColor(R.color.white));
                    holder.tvDiscountName.setText("该店铺暂无优惠信息");
                }

                // Only the exact string "1" shows the icon. Any other value, including null, hides
                // it, and both states are set explicitly because rows are recycled.
                if ("1".equals(bean.getBefore_store())) {
                    holder.ivShopGo.setVisibility(View.VISIBLE);
                } else {
                    holder.ivShopGo.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Holds a row's views, found once when the row is inflated. layoutGo is the clickable area
         * that opens the shop's details.
         */
        private class ViewHolder {
            ImageView imgShop;
            TextView tvShopName;
            TextView tvAddress;
            TextView tvDistance;
            TextView tvDiscountName;
            TextView tvPoint;
            TextView tvPreferential;
            ImageView ivShopGo;
            View layoutGo;
        }
    }
}
