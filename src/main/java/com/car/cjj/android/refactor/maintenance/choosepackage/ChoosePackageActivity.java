/*
 * Shows the maintenance items (packages) offered for the member's car and lets the user pick items
 * and a variant of each, showing the prices that result. onCreate asks the presenter for data
 * using the mileage, date and city. The ChoosePackageView callbacks then fill dataList and reset
 * the selection maps (setDataList), redraw the totals (refreshView), or clear everything
 * (errorView). Item rows and their horizontal variant strips all read and write the shared
 * selectMap and itemSelectMap, keyed by each item's type_id. Every selection change sends those
 * maps back to presenter.calculateTheAmount, which leads to another refreshView.
 */
package com.car.cjj.android.refactor.maintenance.choosepackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.chooseshop.ChooseShopActivity;
import com.car.cjj.android.refactor.maintenance.entity.Package;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for choosing maintenance package items. It also acts as the click listener for the top
 * bar and bottom buttons, which are handled in onClick.
 */
public class ChoosePackageActivity extends CheJJBaseActivity implements ChoosePackageView {

    /**
     * Mileage input. Its text is sent to presenter.getData when the screen opens and again
     * whenever an editor action fires with non-empty text.
     */
    @BindView(R.id.acp_txt_mill)
    EditText txtMill;

    private ChoosePackagePresenterImpl presenter;

    /**
     * True while nothing is selected. Set from the goods total in refreshView, and reset when
     * loading fails.
     */
    private boolean unselect = true;

    /**
     * Set in setDataList to the number of distinct type_ids in the loaded list.
     * sensorChoosePackage reports it as the baseline count.
     */
    private int baseSelect = 0;

    @BindView(R.id.acp_img_logo)
    ImageView imgLogo;
    @BindView(R.id.acp_txt_car_name)
    TextView txtCarName;
    @BindView(R.id.acp_txt_car_info)
    TextView txtCarInfo;

    /**
     * Items kept from the last setDataList call, in display order. Positions in the outer adapter
     * index into this list.
     */
    private List<Package> dataList;
    /**
     * type_id to whether the item is selected. onBindViewHolder unboxes values read from this map
     * directly, so every displayed type_id must have an entry; setDataList adds one for each item.
     */
    private Map<String, Boolean> selectMap;
    /**
     * type_id to the index of the chosen entry in that item's details list. -1 means nothing is
     * chosen and 0 means the first, default detail. It decides which price a row shows and which
     * strip cell is highlighted.
     */
    private Map<String, Integer> itemSelectMap;
    /**
     * type_id to the adapter position a variant strip scrolls back to when its row is rebound. It
     * is written only by strip cell clicks.
     */
    private Map<String, Integer> stripScrollPositionMap;
    /**
     * type_id to the pixel offset applied after scrolling to the position saved in stripScrollPositionMap.
     */
    private Map<String, Integer> stripScrollOffsetMap;

    /**
     * Discount multiplier applied to every displayed price. It stays 1.0, meaning no discount,
     * until setDataList parses the first item's discount. A failed parse keeps the previous value.
     */
    private double minDiscount = 1.0;

    @BindView(R.id.acp_txt_money_detail)
    TextView txtMoneyDetail;

    @BindView(R.id.acp_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.icn_txt_money_working_before)
    TextView txtMoneyWorking;

    @BindView(R.id.icn_txt_money_working)
    TextView txtMoneyWorkingAfterDiscount;

    @BindView(R.id.acp_txt_money)
    TextView txtMoney;

    private ThisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_package);
        ButterKnife.bind(this);
        CheJJApp.getInstance().addActivityMap("ChoosePackageActivity", this);
        // The presenter is built before initView, and initView runs before getData, so the mileage
        // extra is already in txtMill when the first request reads it.
        presenter = new ChoosePackagePresenterImpl(this, mCommonService, this);
        initView();
        presenter.getData(txtMill.getText().toString(), getIntent().getStringExtra("date"), getIntent().getStringExtra("city"));
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("选择套餐保养");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.acp_txt_book).setOnClickListener(this);
        findViewById(R.id.acp_txt_next).setOnClickListener(this);
        findViewById(R.id.acp_layout_mill).setOnClickListener(this);
        // The mileage comes from the launching intent's "mileage" extra. setSelection then puts
        // the cursor after the prefilled text.
        txtMill.setText(getIntent().getStringExtra("mileage"));
        txtMill.setImeOptions(EditorInfo.IME_ACTION_DONE);//修改回车键功能
        txtMill.setSelection(txtMill.getText().length());

        txtMill.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action with non-empty mileage reloads the package list for the same
                // date and city extras. A successful reload goes through setDataList, which resets
                // all selections.
                if (txtMill.getText().toString() != null &&
                        txtMill.getText().toString().length() > 0) {
                    presenter.getData(txtMill.getText().toString(), getIntent().getStringExtra("date"), getIntent().getStringExtra("city"));
                }
                // Returning false leaves the action unconsumed, so the platform's default handling
                // for IME_ACTION_DONE still runs.
                return false;
            }
        });

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        // The outer list cannot scroll by itself, because canScrollVertically returns false once
        // this is set.
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        dataList = new ArrayList<>();
        selectMap = new HashMap<>();
        itemSelectMap = new HashMap<>();
        stripScrollPositionMap = new HashMap<>();
        stripScrollOffsetMap = new HashMap<>();
        adapter = new ThisAdapter();

        //添加item之间的分割线
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 6.0F)));
        // The decoration adds a 6dp bottom gap under each item row.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshView(int moneyAll, int moneyAfterDiscount, int moneyOfWorking) {
        // The sensor timer starts on every refresh. sensorChoosePackage ends it when the user
        // moves on to choose a shop.
        SensorHelper.packageChoosePackageTimeBegin();

        // Reads the car through Session.getsLoginBean() with no null checks, so a member with no
        // car set would throw here.
        txtCarName.setText(Session.getsLoginBean().getMember_cars().getCar_name());
        if (!HelperFromZhl.isNull(Session.getsLoginBean().getMember_cars().getBrand_icon())) {
            Picasso.with(this).load(Session.getsLoginBean().getMember_cars().getBrand_icon()).error(R.drawable.ic_launcher).into(imgLogo);
        } else {
            Picasso.with(this).load(R.drawable.ic_launcher).into(imgLogo);
        }

        //判断是否选中
        unselect = moneyAll == 0;

        // The rows are redrawn before the totals, so the row prices and highlights match the
        // current selection maps.
        adapter.notifyDataSetChanged();

        // unselect is decided above from the goods total alone. Only after that is the labour fee
        // added, and the discount applied with truncation to a whole amount. Example: moneyAll
        // 300, moneyOfWorking 100, minDiscount 0.8 gives 400, then (int)(400*0.8) = 320.
        moneyAll = moneyAll + moneyOfWorking;
        int moneyAndWorkingAfterDiscount = (int) (moneyAll * minDiscount);

        //设置总金额
        txtMoney.setText("¥" + moneyAndWorkingAfterDiscount);

        //设置工时费
        txtMoneyWorkingAfterDiscount.setText("¥" + (moneyAndWorkingAfterDiscount - moneyAfterDiscount));
        // Continuing the example, with moneyAfterDiscount 240 the discounted labour shows ¥80 (320
        // - 240). The undiscounted labour ¥100 is shown struck through.
        txtMoneyWorking.setText("¥" + moneyOfWorking);
        txtMoneyWorking.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //金额计算
        String moneyStr = "¥" + moneyAll;
        // Builds a two-line label, undiscounted total then savings, for example "¥400\n省¥80". Only
        // the first line, up to moneyStr.length(), gets the strikethrough span.
        String moneyStrAll = moneyStr + "\n省¥" + (moneyAll - moneyAndWorkingAfterDiscount);
        SpannableString spannableString = new SpannableString(moneyStrAll);
        spannableString.setSpan(new StrikethroughSpan(),0,moneyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtMoneyDetail.setText(spannableString);
    }

    @Override
    public void setDataList(ArrayList<Package> list) {
        dataList.clear();
        for (int i=0;i<list.size();i++) {
            // Keeps every item whose details list is non-null, since size() >= 0 always holds.
            // Rows with an empty list are kept but left unbound by onBindViewHolder.
            if (list.get(i).getDetails() != null && list.get(i).getDetails().size() >= 0) {
                dataList.add(list.get(i));
            }
        }
        // All selection and scroll state is rebuilt from scratch, so a reload discards what the
        // user picked before.
        selectMap.clear();
        itemSelectMap.clear();
        stripScrollPositionMap.clear();
        stripScrollOffsetMap.clear();
        for (int i=0;i<dataList.size();i++) {
            // Items flagged if_package "1" start selected with their first detail. All others
            // start unselected at -1. If two items share a type_id, the later one's state wins.
            if ("1".equals(dataList.get(i).getIf_package())) {//只有套餐项目才默认选中
                selectMap.put(dataList.get(i).getType_id(),true);
                itemSelectMap.put(dataList.get(i).getType_id(),0);
            } else {
                selectMap.put(dataList.get(i).getType_id(),false);
                itemSelectMap.put(dataList.get(i).getType_id(),-1);
            }
        }

        //初始化折扣
        try {
            // The discount comes only from the first item. An empty list throws
            // IndexOutOfBoundsException here, which is caught, and minDiscount keeps its old
            // value.
            minDiscount = Double.parseDouble(dataList.get(0).getDiscount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the number of distinct type_ids, not the number of selected items.
        baseSelect = selectMap.size();
        // Asks the presenter to total the default selection. The updated amounts come back through
        // refreshView.
        presenter.calculateTheAmount(dataList,selectMap,itemSelectMap);
    }

    @Override
    public void errorView() {
        // Empties the list and selection maps so the outer adapter shows no rows. unselect is
        // forced true so "next" is blocked. The strip scroll maps are left as they are.
        dataList.clear();
        selectMap.clear();
        itemSelectMap.clear();
        unselect = true;
        adapter.notifyDataSetChanged();
        showMsgInfo("暂无套餐保养");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 自定义layoutmanager，能够禁止向下滑动
     */
    class CustomLinearLayoutManager extends LinearLayoutManager {

        // 是否可以滑动
        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        /**
         * Vertical scrolling is allowed only when both the flag and the base LinearLayoutManager
         * allow it.
         */
        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }

    }

    /**
     * Outer adapter with one row per item in dataList. Each row has a header that toggles the item
     * and a horizontal strip of the item's details to pick from.
     */
    class ThisAdapter extends RecyclerView.Adapter<TopHolder> {

        @Override
        public TopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TopHolder(LayoutInflater.from(ChoosePackageActivity.this).inflate(R.layout.item_cpa_top, parent, false));
        }

        /**
         * Each bind builds a new strip adapter and layout manager for the row. It then restores
         * any saved strip scroll and attaches a click listener bound to this position.
         */
        @Override
        public void onBindViewHolder(final TopHolder holder, final int position) {
            // A row with no details is left exactly as the inflated layout (or a previous bind)
            // had it. Nothing below runs.
            if (dataList.get(position).getDetails() == null || dataList.get(position).getDetails().size() < 1) {
                return;
            }

            holder.title.setText(dataList.get(position).getType_name());
            holder.from.setVisibility(View.VISIBLE);

            if ("1".equals(dataList.get(position).getIf_package())) {
                holder.describe.setVisibility(View.VISIBLE);
            } else {
                holder.describe.setVisibility(View.GONE);
            }

            // With nothing chosen the row shows detail 0's price; otherwise it shows the chosen
            // detail's price. Example: goods_price "199.5" and minDiscount 0.85 show ¥199 struck
            // through and ¥169, because (int)169.575 = 169. An unparsable price shows ¥0.
            if (itemSelectMap.get(dataList.get(position).getType_id()) < 0) {
                double thisPrice = 0.0;
                try {

                    thisPrice = Double.parseDouble(dataList.get(position).getDetails().get(0).getGoods_price());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.costPrice.setText("¥" + (int)thisPrice);
                holder.salePrice.setText("¥" + (int)(thisPrice * minDiscount));
                // The discounted price is hidden, keeping its space (INVISIBLE), when the detail's
                // goods_store_price is exactly "0".
                if ("0".equals(dataList.get(position).getDetails().get(0).getGoods_store_price())){
                    holder.salePrice.setVisibility(View.INVISIBLE);
                } else {
                    holder.salePrice.setVisibility(View.VISIBLE);
                }
            } else {
                double thisPrice = 0.0;
                try {
                    thisPrice = Double.parseDouble(dataList.get(position).getDetails()
                            .get(itemSelectMap.get(dataList.get(position).getType_id())).getGoods_price());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.costPrice.setText("¥" + (int)thisPrice);
                holder.salePrice.setText("¥" + (int) (thisPrice * minDiscount));
                if ("0".equals(dataList.get(position).getDetails()
                        .get(itemSelectMap.get(dataList.get(position).getType_id())).getGoods_store_price())){
                    holder.salePrice.setVisibility(View.INVISIBLE);
                } else {
                    holder.salePrice.setVisibility(View.VISIBLE);
                }
            }
            // 添加带删除线的文字
            holder.costPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The select icon follows selectMap, not itemSelectMap.
            if (selectMap.get(dataList.get(position).getType_id())) {
                holder.image.setImageResource(R.drawable.ic_acp_select);
            } else {
                holder.image.setImageResource(R.drawable.ic_acp_unselect);
            }

            //头部选择项
            LinearLayoutManager manager = new LinearLayoutManager(ChoosePackageActivity.this);
            // The strip scrolls horizontally inside the row and gets a fresh manager on each bind.
            // Scroll position therefore survives rebinding only through the two strip maps.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rcv.setLayoutManager(manager);

            // The strip adapter takes this row's position and type_id. It shares the row's
            // RecyclerView and manager so its click handler can read which cells are fully
            // visible.
            TopAdapter topAdapter = new TopAdapter(position, dataList.get(position).getType_id());
            topAdapter.setRcv(holder.rcv);
            topAdapter.setManager(manager);
            holder.rcv.setAdapter(topAdapter);
            // The saved position is restored only when a non-first detail is chosen and the saved
            // position is above 0. scrollToPosition brings that cell to the start, and scrollBy
            // then applies the saved offset from the last strip click.
            if (itemSelectMap.get(dataList.get(position).getType_id()) > 0
                    && stripScrollPositionMap.get(dataList.get(position).getType_id()) != null &&
                    stripScrollPositionMap.get(dataList.get(position).getType_id()) > 0) {
                holder.rcv.scrollToPosition(stripScrollPositionMap.get(dataList.get(position).getType_id()));
                if (stripScrollOffsetMap.get(dataList.get(position).getType_id()) != null) {
                    holder.rcv.scrollBy(stripScrollOffsetMap.get(dataList.get(position).getType_id()),0);
                }
            }

            //头部选项选择
            holder.top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // flag stays false if the map lookup throws, for example when a null value is
                    // unboxed. The row is then treated as unselected and gets selected.
                    boolean flag = false;
                    try {
                        flag = selectMap.get(dataList.get(position).getType_id());
                    } catch (Exception e) {

                    }
                    // Toggling deselects the item (-1) or selects it with its first detail (0).
                    // When connect_id is not "0", the linked item is switched the same way, so the
                    // two are always toggled together from here.
                    if (flag) {
                        selectMap.put(dataList.get(position).getType_id(),false);
                        itemSelectMap.put(dataList.get(position).getType_id(),-1);
                        if (!"0".equals(dataList.get(position).getConnect_id())) {
                            selectMap.put(dataList.get(position).getConnect_id(),false);
                            itemSelectMap.put(dataList.get(position).getConnect_id(),-1);
                        }
                    } else {
                        selectMap.put(dataList.get(position).getType_id(),true);
                        itemSelectMap.put(dataList.get(position).getType_id(),0);
                        if (!"0".equals(dataList.get(position).getConnect_id())) {
                            selectMap.put(dataList.get(position).getConnect_id(),true);
                            itemSelectMap.put(dataList.get(position).getConnect_id(),0);
                        }
                    }
                    // Every toggle recomputes the totals. The presenter's refreshView callback
                    // then redraws all rows.
                    presenter.calculateTheAmount(dataList,selectMap,itemSelectMap);
                }
            });

            //初始化是否展开
            if (dataList.get(position).getDetails() != null && dataList.get(position).getDetails().size() >= 2) {
                // The variant strip is shown only when there are at least two details to choose
                // from.
                holder.rcv.setVisibility(View.VISIBLE);
            } else {
                holder.rcv.setVisibility(View.GONE);
            }
        }

        /**
         * Returning the position as the view type gives each row its own type, so RecyclerView
         * never reuses one row's holder for another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * Holds the views of one item row. top is the clickable header and rcv is the horizontal
     * variant strip.
     */
    class TopHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView from;
        private TextView describe;
        private TextView costPrice;
        private TextView salePrice;
        private RecyclerView rcv;
        private View top;

        public TopHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.icn_img);
            title = (TextView) itemView.findViewById(R.id.icn_txt_title);
            from = (TextView) itemView.findViewById(R.id.icn_txt_from);
            describe = (TextView) itemView.findViewById(R.id.icn_txt_describe);
            costPrice = (TextView) itemView.findViewById(R.id.icn_txt_cost_price);
            salePrice = (TextView) itemView.findViewById(R.id.icn_txt_sale_price);
            rcv = (RecyclerView) itemView.findViewById(R.id.icn_recycler);
            top = itemView.findViewById(R.id.icn_top_view);
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView from;
        private TextView describe;
        private TextView costPrice;
        private TextView salePrice;

        public NormalHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.icn_img);
            title = (TextView) itemView.findViewById(R.id.icn_txt_title);
            from = (TextView) itemView.findViewById(R.id.icn_txt_from);
            describe = (TextView) itemView.findViewById(R.id.icn_txt_describe);
            costPrice = (TextView) itemView.findViewById(R.id.icn_txt_cost_price);
            salePrice = (TextView) itemView.findViewById(R.id.icn_txt_sale_price);
        }
    }

    //实现RecyclerView中的item之间支持有间隔的分割线
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels, added below every item.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    //实现RecyclerView中的item之间支持有间隔的分割线
    public class HSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public HSpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = space;
            }
            outRect.right = space;
        }
    }

    /**
     * Holds the views of one variant cell in a strip. base is the clickable area. line and selcet
     * are restyled to show the chosen cell.
     */
    class TopItemHolder extends RecyclerView.ViewHolder {

        private TextView txtTop;
        private TextView txtBottom;
        private TextView txtBottomRight;
        private View line;
        private View selcet;
        private View base;

        public TopItemHolder(View view) {
            super(view);
            txtTop = (TextView) view.findViewById(R.id.icti_txt_top);
            txtBottom = (TextView) view.findViewById(R.id.icti_txt_bottom);
            txtBottomRight = (TextView) view.findViewById(R.id.icti_txt_bottom_right);
            line = view.findViewById(R.id.icti_lint);
            selcet = view.findViewById(R.id.icti_select);
            base = view.findViewById(R.id.icti_base);
        }
    }

    /**
     * Adapter for one item's variant strip. parent is the item's type_id and parentPosition is its
     * row position in dataList. setRcv and setManager must be called before any cell is clicked,
     * because the click handler reads manager.
     */
    class TopAdapter extends RecyclerView.Adapter<TopItemHolder> {

        private List<Package.Detail> dlist;
        private RecyclerView rcv;
        private LinearLayoutManager manager;
        private int parentPosition;
        private String parent;

        public void setManager(LinearLayoutManager manager) {
            this.manager = manager;
        }

        public void setRcv(RecyclerView rcv) {
            this.rcv = rcv;
        }

        public TopAdapter(int parentPosition,String parent) {
            this.parent = parent;
            this.parentPosition = parentPosition;
            // The details list is captured when the adapter is built. A later setDataList has no
            // effect on it until the row is rebound.
            dlist = dataList.get(parentPosition).getDetails();
        }

        @Override
        public TopItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TopItemHolder(LayoutInflater.from(ChoosePackageActivity.this)
                    .inflate(R.layout.item_cpa_top_item, parent, false));
        }

        /**
         * Each cell shows a label, "推荐" for detail 0 and "精选" for the rest. It also shows its
         * price difference from detail 0, and red styling when it is the chosen detail.
         */
        @Override
        public void onBindViewHolder(TopItemHolder holder, final int position) {
            holder.txtTop.setText(dlist.get(position).getGoods_name());
            if (position == 0) {
                holder.txtBottom.setText("推荐");
            } else {
                holder.txtBottom.setText("精选");
            }
            holder.base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the old offset first, so that only the middle-scroll case below
                    // stores a new one.
                    stripScrollOffsetMap.remove(parent);

                    // Saves where the strip should return to after the rebuild that follows the
                    // click. It saves 0 when the strip is at its start or cell 0 was clicked. It
                    // saves the last index when the strip is at its end or the last cell was
                    // clicked. Otherwise it saves the first fully visible cell and the negated
                    // left edge of that cell.
                    if (manager.findFirstCompletelyVisibleItemPosition() == 0 || position == 0) {
                        stripScrollPositionMap.put(parent,0);
                    } else if (manager.findLastCompletelyVisibleItemPosition() == dlist.size() -1
                            || position == dlist.size() -1) {
                        stripScrollPositionMap.put(parent,dlist.size() -1);
                    } else {
                        View firstView = manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());
                        if (firstView != null && manager.findFirstCompletelyVisibleItemPosition() > 0) {
                            stripScrollPositionMap.put(parent,manager.findFirstCompletelyVisibleItemPosition());
                            stripScrollOffsetMap.put(parent,-firstView.getLeft());
                        }
                    }
                    // The clicked detail becomes the item's choice, and the item is marked
                    // selected if it was not.
                    itemSelectMap.put(parent,position);
                    if (!selectMap.get(parent)) {
                        selectMap.put(parent,true);
                    }

                    // A failed lookup, such as a missing connect_id entry, leaves flag false. The
                    // linked item is then selected with its first detail. Unlike the header
                    // toggle, a linked item that is already selected is left as it is.
                    boolean flag = false;
                    try {
                        flag = selectMap.get(dataList.get(parentPosition).getConnect_id());
                    } catch (Exception e) {

                    }
                    if (!flag) {
                        selectMap.put(dataList.get(parentPosition).getConnect_id(),true);
                        itemSelectMap.put(dataList.get(parentPosition).getConnect_id(),0);
                    }

                    // Recomputing triggers refreshView, which rebinds all rows and rebuilds this
                    // strip. The rebuilt strip then reads the scroll state saved above.
                    presenter.calculateTheAmount(dataList,selectMap,itemSelectMap);
                }
            });

            if (position == 0) {
                holder.txtBottomRight.setVisibility(View.GONE);
            } else {
                holder.txtBottomRight.setVisibility(View.VISIBLE);
                // The extra cost is the discounted store price of this detail minus that of detail
                // 0, truncated. Example: store prices 100 and 150 with minDiscount 0.8 give 120 -
                // 80 = 40, shown as "+40". A parse failure leaves the failed value at 0.
                double firstGoods = 0;
                double thisGoods = 0;
                try {
                    firstGoods = Double.parseDouble(dlist.get(0).getGoods_store_price()) * minDiscount;
                    thisGoods = Double.parseDouble(dlist.get(position).getGoods_store_price()) * minDiscount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                double result = thisGoods - firstGoods;
                // No label is shown when this detail costs the same as detail 0.
                if (result == 0) {
                    holder.txtBottomRight.setVisibility(View.GONE);
                    holder.txtBottomRight.setText("");
                } else {
                    holder.txtBottomRight.setText("+" + (int)result);
                }
            }

            // The Integer from itemSelectMap is unboxed for the comparison, so -1 highlights no
            // cell.
            if (position == itemSelectMap.get(parent)) {
                holder.base.setBackgroundResource(R.drawable.bd_icti_red);
                holder.line.setBackgroundResource(R.drawable.bd_line_red);
                holder.selcet.setVisibility(View.VISIBLE);
                holder.txtTop.setTextColor(ContextCompat.getColor(ChoosePackageActivity.this,R.color.yy_red));
                holder.txtBottom.setTextColor(ContextCompat.getColor(ChoosePackageActivity.this,R.color.yy_red));
                holder.txtBottomRight.setTextColor(ContextCompat.getColor(ChoosePackageActivity.this,R.color.yy_red));
                holder.txtBottom.setBackgroundResource(R.drawable.bd_red_for_select);
            } else {
                holder.base.setBackgroundResource(R.drawable.bd_icti_gray);
                holder.line.setBackgroundResource(R.drawable.bd_line_gray);
                holder.selcet.setVisibility(View.GONE);
                holder.txtTop.setTextColor(ContextCompat.getColor(ChoosePackageActivity.this,R.color.line));
                holder.txtBottom.setTextColor(ContextCompat.getColor(ChoosePackageActivity.this,R.color.line));
                holder.txtBottomRight.setTextColor(ContextCompat.getColor(ChoosePackageActivity.this,R.color.line));
                holder.txtBottom.setBackgroundResource(R.drawable.bd_gary_for_select);
            }
        }

        @Override
        public int getItemCount() {
            return dlist.size();
        }
    }

    /**
     * Handles the top back button, the booking link, the next button and the mileage row. The
     * mileage row focuses the input and opens the soft keyboard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.acp_txt_book:
                //进入html
                StringBuffer url = new StringBuffer();
                // Builds a web page URL from cached mileage, car brand ids, member id, client id,
                // token and version. If any lookup throws, the error is logged, the parameters
                // appended so far are kept, and the page is still opened.
                url.append("https://www.carcare.example/");
                url.append("index.php?act=hd&m=package_project");
                try {
                    url.append("&mileage=" + ACache.get(this, "package_mileage").getAsString("mileage"));
                    url.append("&brand_id=" + Session.getsLoginBean().getMember_cars().getBrand4_id());
                    url.append("&brand1_id=" + Session.getsLoginBean().getMember_cars().getBrand1_id());
                    url.append("&member_id=" + Session.getsLoginBean().getMember_attr().getMember_id());
                    url.append("&client_id=" + Session.getClientId());
                    url.append("&token=" + Session.getToken());
                    url.append("&ver=" + Session.getVer());
                }catch (Exception e){
                    HelperFromZhl.loge("NullPointException:","session is null!!");
                }
                startActivity(ParseActivity.getWebViewIntent(this, url.toString()));
                break;
            case R.id.acp_txt_next:
                // Moving on requires a non-zero goods total from the last refreshView.
                if (unselect) {
                    showMsgInfo("请至少选择一项保养套餐项目");
                    return;
                }
                // The sensor event is recorded before ChooseShopActivity starts. Only the city
                // extra is passed along.
                sensorChoosePackage();
                startActivity(new Intent(this, ChooseShopActivity.class)
                        .putExtra("city", getIntent().getStringExtra("city")));
                break;
            case R.id.acp_layout_mill:
                txtMill.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(txtMill, InputMethodManager.SHOW_IMPLICIT);
                break;
            default:
                break;
        }
    }

    /**
     * Reports baseSelect, the current selectMap size, and the displayed total with the "¥"
     * removed. Any exception from the sensor call is swallowed.
     */
    private void sensorChoosePackage() {
        try {
            SensorHelper.packageChoosePackageTimeEnd(this, String.valueOf(baseSelect)
                    , String.valueOf(selectMap.size())
                    , txtMoney.getText().toString().replace("¥",""));
        }catch (Exception e){

        }
    }
}
