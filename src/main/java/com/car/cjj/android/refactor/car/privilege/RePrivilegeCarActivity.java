/*
 * Shows a paged list of discounted cars fetched with SearchCarRequest through mCommonService,
 * under a tab row (all, brand, price, sales count) and a search box. Each tab or search resets
 * carRequest, sets one filter and calls searchCar. Its callback either replaces carLists (offset
 * 0) or appends to it, and keeps one null footer row at the end. It also sets isMore from whether
 * a full page of 10 came back, and the scroll listener reads isMore to ask for the next page. The
 * brand tab opens a PopupWindow grid fed by brandLists, which is loaded once at start.
 */
package com.car.cjj.android.refactor.car.privilege;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.OnItemClickListener;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.query.FindCarActivity;
import com.car.cjj.android.ui.specialcar.detail.NewParameterCarActivity;
import com.google.gson.reflect.TypeToken;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RePrivilegeCarActivity extends CheJJBaseActivity {
    /**
     * Row view types returned by getItemViewType: TYPE_ITEM for a car, TYPE_FOOTER for the last
     * row while more pages may exist, and TYPE_LAST for the last row once they don't.
     */
    private static final int TYPE_ITEM = -11;
    private static final int TYPE_FOOTER = -22;
    private static final int TYPE_LAST = -33;
    @BindView(R.id.arpc_layout_all)
    View layoutAll;
    @BindView(R.id.arpc_layout_brand)
    View layoutBrand;
    @BindView(R.id.arpc_layout_price)
    View layoutPrice;
    @BindView(R.id.arpc_layout_nums)
    View layoutNums;
    @BindView(R.id.arpc_image_brand)
    ImageView imageBrand;
    @BindView(R.id.arpc_txt_all)
    TextView txtAll;
    @BindView(R.id.arpc_view_all)
    View viewAll;
    @BindView(R.id.arpc_txt_brand)
    TextView txtBrand;
    @BindView(R.id.arpc_view_brand)
    View viewBrand;
    @BindView(R.id.arpc_image_price)
    ImageView imagePrice;
    @BindView(R.id.arpc_view_price)
    View viewPrice;
    @BindView(R.id.arpc_txt_price)
    TextView txtPrice;
    @BindView(R.id.arpc_image_nums)
    ImageView imageNums;
    @BindView(R.id.arpc_txt_nums)
    TextView txtNums;
    @BindView(R.id.arpc_view_nums)
    View viewNums;
    private PopupWindow popupWindow;
    /**
     * Tab toggle state. resetSelectView clears all three. The price and sales flags decide which
     * sort value the next tap sends.
     */
    private boolean isLayoutBrandOpen = false;
    private boolean isPricesDown = false;
    private boolean isNumsDown = false;

    private MaterialSearchView mSearchView;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;

    private List<ReBrandItem> brandLists;
    private List<PrivilegeCarItem> carLists;
    private SearchCarRequest carRequest;
    private ThisBrandAdapter brandAdapter;
    private ThisAdapter adapter;
    /**
     * True only when the last non-empty page held a multiple of 10 cars. It gates loadMoreData and
     * picks the footer layout.
     */
    private boolean isMore = false;
    /**
     * Last submitted search text, handed to FindCarActivity from the empty-result view. It stays
     * null until a search is submitted.
     */
    private String keyTOFindCar = null;
    /**
     * Lets onResume skip its reload on the first resume, because initData has already sent the
     * first request.
     */
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_privilege_car);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * brandLists and brandAdapter are built here, before initData runs getBrandsList, which clears
     * and fills them.
     */
    private void initView() {
        brandLists = new ArrayList<>();
        brandAdapter = new ThisBrandAdapter();

        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.top_img_search).setOnClickListener(this);
        mSearchView = (MaterialSearchView) findViewById(R.id.arpc_search_view);
        mSearchView.setVoiceSearch(false);
        mSearchView.setHint("搜索特价车的品牌/车系/排量");
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                showingDialog(0);
                // reset followed by setKeywords means a search drops any brand, price or sales
                // filter set earlier.
                carRequest.reset();
                carRequest.setKeywords(query);
                searchReSetView();
                searchCar(carRequest);
                keyTOFindCar = query;
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        viewAll.setOnClickListener(this);
        viewBrand.setOnClickListener(this);
        viewPrice.setOnClickListener(this);
        viewNums.setOnClickListener(this);
        // mSearchView must be assigned above first, because resetSelectView calls closeSearch on
        // it.
        resetSelectView();
        selectAllView();

        recyclerView = (RecyclerView) findViewById(R.id.arpc_recycler_view);
        carLists = new ArrayList<>();
        adapter = new ThisAdapter();
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Adds a 16dp gap under every row, the footer included.
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 16.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // The last visible position plus one equals the item count only when the
                    // footer row is on screen. For 10 cars plus the footer, that is position 10 of
                    // 11. Any exception in this check is ignored.
                    if (manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        loadMoreData();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                // Returning false leaves the touch to the RecyclerView, so scrolling still works
                // after the brand popup is dismissed.
                return false;
            }
        });

        findViewById(R.id.arpc_null_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RePrivilegeCarActivity.this, FindCarActivity.class);
                intent.putExtra("search_from_home", true);
                intent.putExtra("search_keyword", keyTOFindCar);
                startActivity(intent);
            }
        });
    }

    /**
     * This moves carRequest to the next page only while isMore is set, and clears isMore until
     * that page arrives.
     */
    private void loadMoreData() {
        if (!isMore) {
            return;
        }
        // Cleared before the request so that further scroll-state changes while this page is
        // loading don't request the same page again.
        isMore = false;
        carRequest.nextPage();
        searchCar(carRequest);
    }

    private void initData() {
        getBrandsList();

        carRequest = new SearchCarRequest();
        // The limit of 10 matches the `% 10` test in searchCar that decides isMore.
        carRequest.setLimit(10);
        // Offset 0 tells searchCar's callback to clear carLists instead of appending.
        carRequest.setOffset(0);
        showingDialog(0);
        searchCar(carRequest);
    }

    private void getBrandsList() {
        brandLists.clear();
        BrandListRequest request = new BrandListRequest();
        // Runs once, from initData. Opening the popup only reuses brandLists; it does not fetch
        // the brands again.
        mCommonService.excute(request, new TypeToken<ArrayData<ReBrandItem>>() {
        }, new UICallbackListener<ArrayData<ReBrandItem>>(this) {

            @Override
            public void handleSuccess(ArrayData<ReBrandItem> data) {
                if (data != null && data.getData() != null) {
                    brandLists.addAll(data.getData());
                    brandAdapter.notifyDataSetChanged();
                } else {
                    showMsgInfo("数据加载失败！");
                }
            }

            @Override
            public void handleError(ErrorCode code) {
                showMsgInfo("数据加载失败！");
                HelperFromZhl.logi(code.getCode());
            }
        });
    }

    /**
     * Re-sends carRequest with its current filters from offset 0 each time the screen comes back
     * to the front after the first load. With offset 0 the list is replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        carRequest.setOffset(0);
        showingDialog(0);
        searchCar(carRequest);
    }
    /**
     * Every caller shows the loading dialog first, and both callback branches dismiss it. When
     * results arrive, the order of steps keeps exactly one null footer at the end of carLists. On
     * offset 0 the list is cleared, then the old footer is removed, the new page is appended, and
     * a fresh null is added.
     */
    private void searchCar(final SearchCarRequest request){
        mCommonService.excute(request, new TypeToken<ArrayData<PrivilegeCarItem>>() {
        }, new UICallbackListener<ArrayData<PrivilegeCarItem>>(this) {

            @Override
            public void handleSuccess(ArrayData<PrivilegeCarItem> data) {
                dismissingDialog();
                if (data != null && data.getData() != null && data.getData().size() > 0){
                    // Example: a page of 10 sets isMore to true, so the footer shows the loading
                    // layout. A page of 7 sets it to false, so the footer shows the no-more layout
                    // and loadMoreData stops.
                    isMore = data.getData().size() % 10 == 0 ? true:false;
                    if (request.getOffset() == 0){
                        carLists.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Removes the previous page's null footer, so the new cars follow the earlier
                    // ones directly.
                    clearLastView();
                    carLists.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    // null entry stands for the footer row
                    carLists.add(null);
                    if (request.getOffset() == 0) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                    showResultView();
                }else {
                    HelperFromZhl.logi("---null");
                    // An empty first page shows the empty-result view. An empty later page only
                    // stops paging, and the list already shown stays.
                    if (request.getOffset() == 0) {
                        showSearchErrorView();
                    }else {
                        isMore = false;
                    }
                }
            }

            @Override
            public void handleError(ErrorCode code) {
                HelperFromZhl.logi("---:"+code.getNote());
                dismissingDialog();
                // Any failure, on the first page or a later one, hides the list and shows the
                // empty-result view.
                showSearchErrorView();
            }
        });
    }

    /**
     * Removes the footer null if there is one. When there is none, pi stays null and
     * `remove(null)` finds nothing, so the list is unchanged.
     */
    private void clearLastView() {
        PrivilegeCarItem pi = null;
        for (PrivilegeCarItem info: carLists) {
            if (info == null) {
                pi = info;
            }
        }
        carLists.remove(pi);
    }
    private void showResultView() {
        findViewById(R.id.arpc_null_view).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showSearchErrorView() {
        findViewById(R.id.arpc_null_view).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Puts every tab back to black text with down arrows, clears the three flags, closes the brand
     * popup and closes the search box.
     */
    private void resetSelectView() {
        viewAll.setVisibility(View.GONE);
        viewBrand.setVisibility(View.GONE);
        viewPrice.setVisibility(View.GONE);
        viewNums.setVisibility(View.GONE);

        imageBrand.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        imageNums.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        imagePrice.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);

        txtAll.setTextColor(Color.BLACK);
        txtBrand.setTextColor(Color.BLACK);
        txtPrice.setTextColor(Color.BLACK);
        txtNums.setTextColor(Color.BLACK);

        isNumsDown = false;
        isPricesDown = false;
        isLayoutBrandOpen = false;

        closePopupWindow();
        mSearchView.closeSearch();
    }
    /**
     * Does the same as resetSelectView, except that it leaves the search box open. It then
     * highlights the "all" tab for a keyword search.
     */
    private void searchReSetView() {
        viewAll.setVisibility(View.GONE);
        viewBrand.setVisibility(View.GONE);
        viewPrice.setVisibility(View.GONE);
        viewNums.setVisibility(View.GONE);

        imageBrand.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        imageNums.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        imagePrice.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);

        txtAll.setTextColor(Color.BLACK);
        txtBrand.setTextColor(Color.BLACK);
        txtPrice.setTextColor(Color.BLACK);
        txtNums.setTextColor(Color.BLACK);

        isNumsDown = false;
        isPricesDown = false;
        isLayoutBrandOpen = false;

        closePopupWindow();
        txtAll.setTextColor(ContextCompat.getColor(this, R.color.xsqg_red));
    }
    private void selectAllView() {
        resetSelectView();
        txtAll.setTextColor(ContextCompat.getColor(this, R.color.xsqg_red));
    }
    private void selectBrandOpenView() {
        resetSelectView();
        imageBrand.setImageResource(R.drawable.ic_keyboard_arrow_up_red_24dp);
        txtBrand.setTextColor(ContextCompat.getColor(this, R.color.xsqg_red));
        isLayoutBrandOpen = true;
        showBrandView();
    }
    /**
     * Does not call resetSelectView, so the other tabs keep their look. This method also runs from
     * the popup's dismiss listener.
     */
    private void selectBrandCloseView() {

        imageBrand.setImageResource(R.drawable.ic_keyboard_arrow_down_red_24dp);
        txtBrand.setTextColor(ContextCompat.getColor(this, R.color.xsqg_red));
        isLayoutBrandOpen = false;
        closePopupWindow();
    }
    /**
     * Second price tap: switches to the down-arrow look and clears isPricesDown, so the next tap
     * goes back to the first branch.
     */
    private void selectPriceUpView() {
        imagePrice.setImageResource(R.drawable.ic_keyboard_arrow_down_red_24dp);
        txtPrice.setTextColor(ContextCompat.getColor(this, R.color.xsqg_red));
        isPricesDown = false;
    }
    private void selectPriceDownView() {
        resetSelectView();
        imagePrice.setImageResource(R.drawable.ic_keyboard_arrow_up_red_24dp);
        txtPrice.setTextColor(ContextCompat.getColor(this, R.color.xsqg_red));
        isPricesDown = true;
    }
    private void selectNumsUpView() {
        imageNums.setImageResource(R.drawable.ic_keyboard_arrow_up_red_24dp);
        txtNums.setTextColor(ContextCompat.getColor(this, R.color.xsqg_red));
        isNumsDown = false;
    }
    /**
     * On the first sales tap the arrow points down and isNumsDown becomes true. selectNumsUpView
     * reverses both on the next tap.
     */
    private void selectNumsDownView() {
        resetSelectView();
        imageNums.setImageResource(R.drawable.ic_keyboard_arrow_down_red_24dp);
        txtNums.setTextColor(ContextCompat.getColor(this, R.color.xsqg_red));
        isNumsDown = true;
    }

    /**
     * Bound through ButterKnife, separate from onClick below. Every branch except brand clears
     * carRequest before setting its one filter, so filters don't combine.
     */
    @OnClick({R.id.arpc_layout_all, R.id.arpc_layout_brand,
            R.id.arpc_layout_price, R.id.arpc_layout_nums})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.arpc_layout_all:
                resetSelectView();
                selectAllView();
                showingDialog(0);
                carRequest.reset();
                searchCar(carRequest);
                break;
            case R.id.arpc_layout_brand:
                mSearchView.closeSearch();
                if (!isLayoutBrandOpen) {
                    selectBrandOpenView();
                } else {
                    selectBrandCloseView();
                }
                break;
            case R.id.arpc_layout_price:
                mSearchView.closeSearch();
                // The price tab alternates: the first tap sends price "1" and sets isPricesDown,
                // the next sends "2" and clears it, and so on.
                if (isPricesDown) {
                    selectPriceUpView();
                    showingDialog(0);
                    carRequest.reset();
                    carRequest.setPrice("2");
                    searchCar(carRequest);
                } else {
                    resetSelectView();
                    selectPriceDownView();
                    showingDialog(0);
                    carRequest.reset();
                    carRequest.setPrice("1");
                    searchCar(carRequest);
                }
                break;
            case R.id.arpc_layout_nums:
                mSearchView.closeSearch();
                // The sales tab alternates the other way round: the first tap sends sale "2", the
                // next sends "1".
                if (isNumsDown) {
                    selectNumsUpView();
                    showingDialog(0);
                    carRequest.reset();
                    carRequest.setSale("1");
                    searchCar(carRequest);
                } else {
                    resetSelectView();
                    selectNumsDownView();
                    showingDialog(0);
                    carRequest.reset();
                    carRequest.setSale("2");
                    searchCar(carRequest);
                }
                break;
        }
    }

    /**
     * A new PopupWindow is built on each open, but they all share brandAdapter. Dismissing it,
     * from the backdrop view, a recycler touch or closePopupWindow, runs selectBrandCloseView
     * through the dismiss listener.
     */
    private void showBrandView() {
        popupWindow = new PopupWindow();
        View popup = LayoutInflater.from(RePrivilegeCarActivity.this).
                inflate(R.layout.item_popup_privilege, null);
        RecyclerView rcView = (RecyclerView) popup.findViewById(R.id.ipp_recycler_view);
        // Five brands per row. The brand adapter sizes each icon to one fifth of the screen width
        // to match.
        rcView.setLayoutManager(new GridLayoutManager(this, 5));
        rcView.setAdapter(brandAdapter);
        popup.findViewById(R.id.ipp_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectBrandCloseView();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(txtBrand);
    }

    /**
     * Nulling the field lets the recycler's touch listener and item clicks skip dismiss once the
     * popup is gone.
     */
    private void closePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the back and search icons. The tab clicks are handled by onViewClicked.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_img_search:
                mSearchView.showSearch();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rows come from carLists. The trailing null entry is drawn as a loading or no-more footer,
     * depending on isMore.
     */
    class ThisAdapter extends RecyclerView.Adapter<ThisViewHolder> implements View.OnClickListener, OnItemClickListener {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The car item layout is inflated first and replaced only for the two footer types.
            View view = LayoutInflater.from(RePrivilegeCarActivity.this).
                    inflate(R.layout.item_car_privilege, parent, false);
            if (viewType == TYPE_FOOTER) {
                view = LayoutInflater.from(RePrivilegeCarActivity.this).
                        inflate(R.layout.foot_loading, parent, false);
            }else if (viewType == TYPE_LAST) {
                view = LayoutInflater.from(RePrivilegeCarActivity.this).
                        inflate(R.layout.foot_no_more, parent, false);
            }
            // Footer rows also get this listener, but onBindViewHolder returns before tagging
            // them. Their tag stays null and onClick ignores them.
            view.setOnClickListener(this);
            return new ThisViewHolder(view);
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                onItemClick(v, (int) v.getTag());
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // Guards against the null footer entry. The popup is dismissed before the detail
            // screen opens.
            if (carLists.get(position) != null) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Intent it = new Intent(getBaseContext(), NewParameterCarActivity.class);
                it.putExtra("goods_id", carLists.get(position).getGoods_id());
                startActivity(it);
            }
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            // The last position holds the footer null, so binding stops there, and a footer row's
            // holder fields are never read.
            if (position == carLists.size() - 1 || carLists.get(position) == null) {
                return;
            }
            holder.itemView.setTag(position);

            if (!HelperFromZhl.isNull(carLists.get(position).getGoods_image())) {
                try {
                    Picasso.with(RePrivilegeCarActivity.this).
                            load(carLists.get(position).getGoods_image()).
                            resizeDimen(R.dimen.dp_360, R.dimen.dp_150).
                            config(Bitmap.Config.RGB_565).error(R.drawable.header_eval).into(holder.image);
                } catch (Exception e) {
                    holder.image.setImageResource(R.drawable.header_eval);
                }
            } else {
                holder.image.setImageResource(R.drawable.header_eval);
            }
            holder.title.setText(carLists.get(position).getGoods_name());
            // Parsing and re-joining normalises the count, for example "007" shows as "7". A value
            // that is not an integer makes parseInt throw.
            holder.people.setText("" + Integer.parseInt(carLists.get(position).getGoods_person()));
            String prices = "特惠价：¥" + carLists.get(position).getGoods_store_price() + "万元";
            SpannableString sps = new SpannableString(prices);
            // The prefix "特惠价：" is 4 chars, so index 4 is "¥". The colour covers "¥" to the end,
            // while size and bold cover only the number before "万元". Example: for price "12.5" the
            // string has length 11, the colour spans 4–11 and bold spans 5–9.
            sps.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4C40")), 4, prices.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 范围的设置
            sps.setSpan(new AbsoluteSizeSpan(24, true), 5, prices.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//大小
            sps.setSpan(new StyleSpan(Typeface.BOLD), 5, prices.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体
            holder.price.setText(sps);
            holder.oldPrice.setText("原价：¥" + carLists.get(position).getGoods_price() + "万元");
            // setFlags replaces the paint's flags with the strike-through flag alone.
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        }

        @Override
        public int getItemCount() {
            return carLists.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final position is a footer. Example: with 10 cars plus the null there are
            // 11 rows, so position 10 is TYPE_FOOTER while isMore is true and TYPE_LAST otherwise.
            return position + 1 == getItemCount() ? (isMore ? TYPE_FOOTER:TYPE_LAST) : TYPE_ITEM;
        }
    }

    /**
     * For footer rows these lookups run against the footer layouts, but the fields are never read
     * there.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView people;
        private TextView price;
        private TextView oldPrice;

        public ThisViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.icp_image);
            title = (TextView) itemView.findViewById(R.id.icp_title);
            people = (TextView) itemView.findViewById(R.id.icp_people);
            price = (TextView) itemView.findViewById(R.id.icp_price);
            oldPrice = (TextView) itemView.findViewById(R.id.icp_old_price);
        }
    }

    /**
     * Feeds the brand popup grid from brandLists. A tap filters the car list by that brand alone.
     */
    class ThisBrandAdapter extends RecyclerView.Adapter<ThisBrandHolder> implements View.OnClickListener, OnItemClickListener {

        @Override
        public ThisBrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(RePrivilegeCarActivity.this).
                    inflate(R.layout.item_brand_privilege, parent, false);
            view.setOnClickListener(this);
            return new ThisBrandHolder(view);
        }

        @Override
        public void onClick(View v) {
            // The tag is always set in onBindViewHolder, so every brand cell carries its position.
            onItemClick(v, (int) v.getTag());
        }

        @Override
        public void onItemClick(View view, int position) {
            // Closes the popup and restores the brand tab's closed look before the filtered
            // request is sent.
            selectBrandCloseView();
            showingDialog(0);
            carRequest.reset();
            carRequest.setBrand(brandLists.get(position).getBrand_id());
            searchCar(carRequest);
        }

        @Override
        public void onBindViewHolder(ThisBrandHolder holder, int position) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Example: on a 1080-pixel-wide screen each icon becomes 216×216, a square matching
            // one of the five grid columns.
            params.width = dm.widthPixels / 5;
            params.height = dm.widthPixels / 5;
            holder.image.setLayoutParams(params);
            try {
                Picasso.with(RePrivilegeCarActivity.this).load(brandLists.get(position).getBrand_icon()).
                        error(R.drawable.ic_launcher).into(holder.image);
            }catch (Exception e){
            }
            holder.itemView.setTag(position);
            holder.title.setText(brandLists.get(position).getBrand_name());
        }

        @Override
        public int getItemCount() {
            return brandLists.size();
        }
    }

    class ThisBrandHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;

        public ThisBrandHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ibp_img);
            title = (TextView) itemView.findViewById(R.id.ibp_txt);
        }
    }

    /**
     * Adds the given pixel space below each row and nothing on the other sides.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }
}
