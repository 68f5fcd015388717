/*
 * Shows the contents of one bag, fetched by the "id" intent extra, as three sections: red
 * envelopes, project vouchers and exchange vouchers. Each section has its own RecyclerView inside
 * a single ScrollView. initView must run before initData, because it creates the backing lists and
 * the adapters that the success callback fills. The activity keeps the full list of each section.
 * Each adapter keeps its own copy, holding either the first two items or all of them, and a toggle
 * row switches between the two views. The header tabs scroll the page to each section.
 */
package com.car.cjj.android.refactor.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.view.CustomLinearLayoutManager;
import com.car.cjj.android.refactor.wallet.entity.FuDaiDetail;
import com.car.cjj.android.refactor.wallet.entity.OtherVoucher;
import com.car.cjj.android.refactor.wallet.entity.RedEnvelope;
import com.car.cjj.android.refactor.wallet.entity.Voucher;
import com.car.cjj.android.refactor.wallet.request.FuDaiDetailRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 福袋详情
 */
public class FuDaiDetailActivity extends CheJJBaseActivity {

    @BindView(R.id.layout_fudai_detail_recycler_xianjin)
    RecyclerView recyclerXianjin;
    @BindView(R.id.layout_fudai_detail_recycler_xiangmu)
    RecyclerView recyclerXiangmu;
    @BindView(R.id.layout_fudai_detail_recycler_duihuan)
    RecyclerView recyclerDuihuan;
    /**
     * The adapters are created in initView and reused for the life of the activity. They are
     * refilled through showTwoItem or showAllList, never replaced.
     */
    private FuDaiRedEnvelopeAdapter redEnvelopeAdapter;
    private FuDaiVoucherAdapter voucherAdapter;
    private FuDaiOtherVoucherAdapter otherVoucherAdapter;

    /**
     * These three lists hold every item the server returned for each section. The adapters copy
     * from them, so the lists stay complete while a section is collapsed.
     */
    private List<RedEnvelope> listXianJin;   //现金券
    private List<Voucher> listXiangMuQuan;   //项目券
    private List<OtherVoucher> listDuiHuan;  //兑换券

    @BindView(R.id.layout_fudai_detail_scroll)
    ScrollView scrollView;
    @BindView(R.id.layout_wallet_fudai_txt_xianjin_open)
    TextView txtXianjinOpen;
    @BindView(R.id.layout_wallet_fudai_txt_xiangmu_open)
    TextView txtXiangmuOpen;
    @BindView(R.id.layout_wallet_fudai_txt_duihuan_open)
    TextView txtDuihuanOpen;
    @BindView(R.id.layout_wallet_fudai_img_xianjin_open)
    ImageView imgXianjinOpen;
    @BindView(R.id.layout_wallet_fudai_img_xiangmu_open)
    ImageView imgXiangmuOpen;
    @BindView(R.id.layout_wallet_fudai_img_duihuansss_open)
    ImageView imgDuihuanOpen;
    /**
     * These flags record whether each section is expanded. All three start collapsed, matching the
     * two-item view that getDataSuccess sets up. onClick flips each flag together with its text
     * and arrow.
     */
    private boolean isOpenXianJin = false, isOpenXiangMu = false, isOpenDuiHuan = false;


    /**
     * The order matters: ButterKnife.bind must run before initView touches the bound
     * RecyclerViews. initView must create the lists and adapters before initData can deliver
     * results into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_dai_detail);
        ButterKnife.bind(this);

        initView();
        initData();
    }


    /**
     * Every toggle row and header tab routes its click to this activity's onClick, which
     * dispatches on view id. The lists are created before the recycler setup methods because each
     * adapter is built from them.
     */
    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("福袋详情");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);

        findViewById(R.id.layout_wallet_fudai_layout_xiangmu_open).setOnClickListener(this);
        findViewById(R.id.layout_wallet_fudai_layout_xianjin_open).setOnClickListener(this);
        findViewById(R.id.layout_wallet_fudai_layout_duihuan_open).setOnClickListener(this);
        findViewById(R.id.layout_fudai_detail_top_xiangmu).setOnClickListener(this);
        findViewById(R.id.layout_fudai_detail_top_xianjin).setOnClickListener(this);
        findViewById(R.id.layout_fudai_detail_top_duihuan).setOnClickListener(this);

        listXianJin = new ArrayList<>();
        listXiangMuQuan = new ArrayList<>();
        listDuiHuan = new ArrayList<>();

        initXianJinRecycler();
        intiXiangMuQuanRecycler();
        initDuiHuanRecycler();
    }

    /**
     * The loading indicator is shown before the request. Both the success branch and the failure
     * branch call dismissLoading, so every outcome hides it again.
     */
    private void initData() {
        showLoading();
        FuDaiDetailRequest request = new FuDaiDetailRequest(getIntent().getStringExtra("id"));
        mCommonService.excute(request, new TypeToken<Data<FuDaiDetail>>() {
        }, new UICallbackListener<Data<FuDaiDetail>>(this) {
            @Override
            public void handleSuccess(Data<FuDaiDetail> data) {
                // A response with no envelope, or with an envelope whose payload is null, counts
                // as a failure, the same as a transport error.
                if (data != null && data.getData() != null) {
                    getDataSuccess(data.getData());
                } else {
                    getDataFail();
                }
            }

            @Override
            public void handleError(ErrorCode code) {
                getDataFail();
            }
        });
    }

    /**
     * Each section is filled only when its list is non-null and non-empty. An empty section keeps
     * the toggle row visibility that the layout gives it. addAll appends, so this method assumes
     * it runs once per activity instance on empty lists.
     */
    private void getDataSuccess(FuDaiDetail data) {
        dismissLoading();

        if (data.getHb_details() != null && data.getHb_details().size() > 0) {
            listXianJin.addAll(data.getHb_details());
            // The section starts collapsed, which matches isOpenXianJin being false.
            redEnvelopeAdapter.showTwoItem(listXianJin);

            // The toggle row appears only when there is something hidden. With exactly 2 items,
            // showTwoItem already shows all of them. INVISIBLE hides the row but keeps its space
            // in the layout.
            if (listXianJin.size() > 2) {
                findViewById(R.id.layout_wallet_fudai_layout_xianjin_open).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_wallet_fudai_layout_xianjin_open).setVisibility(View.INVISIBLE);
            }
        }
        // This block follows the same rule as the red-envelope section: start with two items, and
        // show the toggle only for three or more.
        if (data.getXm_details() != null && data.getXm_details().size() > 0) {
            listXiangMuQuan.addAll(data.getXm_details());
            voucherAdapter.showTwoItem(listXiangMuQuan);
            if (listXiangMuQuan.size() > 2) {
                findViewById(R.id.layout_wallet_fudai_layout_xiangmu_open).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_wallet_fudai_layout_xiangmu_open).setVisibility(View.INVISIBLE);
            }
        }
        // This block applies the same two-item rule to the exchange vouchers.
        if (data.getThird_details() != null && data.getThird_details().size() > 0) {
            listDuiHuan.addAll(data.getThird_details());
            otherVoucherAdapter.showTwoItem(listDuiHuan);

            if (listDuiHuan.size() > 2) {
                findViewById(R.id.layout_wallet_fudai_layout_duihuan_open).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_wallet_fudai_layout_duihuan_open).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The failure path is shared by a null payload and a network or server error.
     */
    private void getDataFail() {
        dismissLoading();
        showMsgInfo("数据获取失败！");
    }


    /**
     * The layout manager is given setScrollEnabled(false) while the RecyclerView sits inside the
     * ScrollView, so the page scrolls as a whole. dip2px converts the 26 spacing value before
     * SpaceItemDecoration uses it.
     */
    private void initXianJinRecycler() {
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setScrollEnabled(false);
        recyclerXianjin.setLayoutManager(manager);
        recyclerXianjin.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 26)));
        // At this point listXianJin is still empty, so the adapter starts with no items until
        // getDataSuccess runs.
        redEnvelopeAdapter = new FuDaiRedEnvelopeAdapter(listXianJin);
        recyclerXianjin.setAdapter(redEnvelopeAdapter);
    }

    /**
     * This method is set up the same way as the red-envelope recycler, with its own manager and
     * decoration instance.
     */
    private void intiXiangMuQuanRecycler() {
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setScrollEnabled(false);
        recyclerXiangmu.setLayoutManager(manager);
        recyclerXiangmu.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 26)));
        voucherAdapter = new FuDaiVoucherAdapter(listXiangMuQuan);
        recyclerXiangmu.setAdapter(voucherAdapter);

    }

    /**
     * This method is set up the same way for the exchange vouchers.
     */
    private void initDuiHuanRecycler() {
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setScrollEnabled(false);
        recyclerDuihuan.setLayoutManager(manager);
        recyclerDuihuan.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 26)));
        otherVoucherAdapter = new FuDaiOtherVoucherAdapter(listDuiHuan);
        recyclerDuihuan.setAdapter(otherVoucherAdapter);
    }

    /**
     * Each toggle case flips its flag, then refills the adapter from the activity's full list.
     * Collapsing always goes back to the first two items.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.layout_wallet_fudai_layout_xianjin_open:  //现金券
                if (isOpenXianJin) {
                    isOpenXianJin = false;
                    redEnvelopeAdapter.showTwoItem(listXianJin);
                    txtXianjinOpen.setText("展开查看所有现金券");
                    imgXianjinOpen.setRotation(0);
                } else {
                    isOpenXianJin = true;
                    redEnvelopeAdapter.showAllList(listXianJin);
                    txtXianjinOpen.setText("收起更多");
                    // A rotation of -180 turns the arrow to point the opposite way while the
                    // section is expanded. Collapsing resets it to 0.
                    imgXianjinOpen.setRotation(-180);
                }
                break;
            case R.id.layout_wallet_fudai_layout_xiangmu_open:  //项目券
                if (isOpenXiangMu) {
                    isOpenXiangMu = false;
                    voucherAdapter.showTwoItem(listXiangMuQuan);
                    txtXiangmuOpen.setText("展开查看所有项目券");
                    imgXiangmuOpen.setRotation(0);
                } else {
                    isOpenXiangMu = true;
                    voucherAdapter.showAllList(listXiangMuQuan);
                    txtXiangmuOpen.setText("收起更多");
                    imgXiangmuOpen.setRotation(-180);
                }
                break;
            case R.id.layout_wallet_fudai_layout_duihuan_open: //兑换券

                if (isOpenDuiHuan) {
                    isOpenDuiHuan = false;
                    otherVoucherAdapter.showTwoItem(listDuiHuan);
                    txtDuihuanOpen.setText("展开查看所有兑换券");
                    imgDuihuanOpen.setRotation(0);
                } else {
                    isOpenDuiHuan = true;
                    otherVoucherAdapter.showAllList(listDuiHuan);
                    txtDuihuanOpen.setText("收起更多");
                    imgDuihuanOpen.setRotation(-180);
                }
                break;
            case R.id.layout_fudai_detail_top_xiangmu:   //项目券
                // The tabs do not follow the order of the ids. The project-voucher tab scrolls to
                // the center label, and the exchange tab scrolls to the bottom label. getTop is
                // measured from the label's parent, so the offset matches the scroll position when
                // that parent is the ScrollView's content.
                scrollView.smoothScrollTo(0, getViewById(R.id.layout_fudai_detail_txt_center).getTop());
                break;
            case R.id.layout_fudai_detail_top_xianjin:   //现金券
                // The red-envelope section is at the top of the page, so its tab simply scrolls to
                // 0.
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.layout_fudai_detail_top_duihuan:   //兑换券
                scrollView.smoothScrollTo(0, getViewById(R.id.layout_fudai_detail_txt_bottom).getTop());
                break;
        }
    }


    //红包
    class FuDaiRedEnvelopeAdapter extends RecyclerView.Adapter<FuDaiItemViewHolder> {

        private List<RedEnvelope> items;

        /**
         * The adapter keeps its own ArrayList instead of the caller's list. Because of that, the
         * clear() in showTwoItem and showAllList never empties the activity's list. Had the two
         * lists been the same object, clear() would wipe the source before addAll read it.
         */
        public FuDaiRedEnvelopeAdapter(List<RedEnvelope> items) {
            this.items = new ArrayList<>();
            showTwoItem(items);
        }

        public void showAllList(List<RedEnvelope> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * The method copies at most the first two entries. For example, 5 items give indexes 0 and
         * 1, 1 item gives just that one, and an empty list leaves the adapter empty.
         * notifyDataSetChanged redraws every row, since the change is not tracked per item.
         */
        public void showTwoItem(List<RedEnvelope> items) {
            this.items.clear();
            if (items.size() >= 2) {
                this.items.add(items.get(0));
                this.items.add(items.get(1));
            } else {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(FuDaiItemViewHolder holder, int position) {
            RedEnvelope item = items.get(position);

            // The status image is hidden first because holders are recycled, and a row may have
            // been bound to an item with a different state before.
            holder.img.setVisibility(View.GONE);
            int color;
            // State "0" is the only state drawn in full color, red with the red triangle and black
            // body text. Every other state is grey. In the grey branch, state "3" picks the
            // overdue image and state "2" picks the used image.
            if (!"0".equals(item.getState())) {
                color = getResources().getColor(R.color.cjj_color_gray_default);
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));
                holder.describe.setTextColor(color);
                holder.time.setTextColor(color);
                holder.img.setVisibility(View.VISIBLE);
                if ("3".equals(item.getState()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_overdue);
                if ("2".equals(item.getState()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_used);
            } else {
                holder.img.setVisibility(View.GONE);
                color = getResources().getColor(R.color.cjj_color_red);
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_red_triangle));
                holder.describe.setTextColor(Color.BLACK);
                holder.time.setTextColor(Color.BLACK);
            }
            // The color chosen above is reused for the title, the label span and the left bar, so
            // all three always match the item's state.
            holder.title.setTextColor(color);
            // Discount types "1" and "2" show a price, for example "¥ 20". The 16dp size applies
            // only to "¥" (index 0 to 1), and bold covers everything after it.
            if ("1".equals(item.getDiscount_type()) || "2".equals(item.getDiscount_type())) {
                String str = "¥ " + item.getHongbao_price();
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(ss);
            } else if ("3".equals(item.getDiscount_type()) || "4".equals(item.getDiscount_type())) {
                // Discount types "3" and "4" show a rate instead. For example, a discount_cost of
                // "0.5" becomes 0.5 × 100 / 10 = 5.0, and String.valueOf gives "5.0 折".
                // Double.parseDouble throws if discount_cost is null or not numeric.
                String str = String.valueOf(Double.parseDouble(item.getDiscount_cost()) * 100 / 10) + " 折";
                SpannableString ss = new SpannableString(str);
                // Here the span ranges are reversed compared with the price format. The final
                // character "折" gets the 16dp size, and bold covers the number and the space
                // before it.
                ss.setSpan(new AbsoluteSizeSpan(16, true), str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(ss);
            }

            // These checks are independent ifs, so when more than one matches, the last match
            // wins. "7,8" gets the same label as "7", and "7,9" gets two labels. A type that
            // matches none, including null, leaves the label empty. The color span below then
            // covers nothing.
            String str_label = "";
            if ("1".equals(item.getType())) str_label = "[汽车商品] ";
            if ("2".equals(item.getType())) str_label = "[到店保养] ";
            if ("3".equals(item.getType())) str_label = "[上门保养] ";
            if ("4".equals(item.getType())) str_label = "[积分商城] ";
            if ("5".equals(item.getType())) str_label = "[全场通用] ";
            if ("6".equals(item.getType())) str_label = "[车生活] ";
            if ("7".equals(item.getType())) str_label = "[优惠买单] ";
            if ("8".equals(item.getType())) str_label = "[分时优惠] ";
            if ("7,8".equals(item.getType())) str_label = "[优惠买单] ";
            if ("9".equals(item.getType())) str_label = "[保养套餐] ";
            if ("7,9".equals(item.getType())) str_label = "[保养套餐] [优惠买单] ";
            String str_describe = str_label + item.getHongbao_content();
            // The deadline passes through HelperFromZhl.timeStamp2Date with a year-month-day
            // Chinese pattern, and the result is prefixed with "有效期至".
            String t = "有效期至" + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", item.getDeadline_time());

            SpannableString ss_des = new SpannableString(str_describe);
            // Only the bracketed label takes the state color. The content after it keeps the
            // describe view's text color set above.
            ss_des.setSpan(new ForegroundColorSpan(color), 0, str_label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.describe.setText(ss_des);
            holder.time.setText(t);
            // Tapping a row opens the red-envelope detail screen and passes this item's hongbao_id
            // as "id".
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(FuDaiDetailActivity.this, WalletRedEnvelopeDetailActivity.class).putExtra("id", item.getHongbao_id())));
            holder.left.setBackgroundColor(color);
        }

        @Override
        public FuDaiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All three adapters inflate the same item layout and share FuDaiItemViewHolder, so
            // they differ only in how they bind.
            return new FuDaiItemViewHolder(getLayoutInflater().inflate(R.layout.item_wallet_fudai_list_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    //项目券
    class FuDaiVoucherAdapter extends RecyclerView.Adapter<FuDaiItemViewHolder> {

        private List<Voucher> items;

        /**
         * This constructor copies into its own list, so the clear-and-refill calls never touch
         * listXiangMuQuan.
         */
        public FuDaiVoucherAdapter(List<Voucher> items) {
            this.items = new ArrayList<>();
            showTwoItem(items);
        }

        public void showAllList(List<Voucher> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * The same two-item rule applies here: the first two entries, or all of them when there
         * are fewer than two.
         */
        public void showTwoItem(List<Voucher> items) {
            this.items.clear();
            if (items.size() >= 2) {
                this.items.add(items.get(0));
                this.items.add(items.get(1));
            } else {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(FuDaiItemViewHolder holder, int position) {
            Voucher item = items.get(position);

            holder.img.setVisibility(View.GONE);
            int color;

            // For project vouchers, uc_state "1" is the full-color state, drawn in orange_special.
            // The grey states map "2" to the write-off image, "3" to overdue and "4" to failure.
            if (!"1".equals(item.getUc_state())) {
                color = getResources().getColor(R.color.cjj_color_gray_default);
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));
                holder.describe.setTextColor(color);
                holder.time.setTextColor(color);

                holder.img.setVisibility(View.VISIBLE);
                if ("2".equals(item.getUc_state()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_write_off);
                if ("3".equals(item.getUc_state()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_overdue);
                if ("4".equals(item.getUc_state()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_failure);
            } else {
                holder.img.setVisibility(View.GONE);
                color = getResources().getColor(R.color.cjj_color_orange_special);
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_red_triangle));
                holder.describe.setTextColor(Color.BLACK);
                holder.time.setTextColor(Color.BLACK);
            }
            holder.title.setTextColor(color);

            // The title always uses the price format here, because this adapter does not branch on
            // a discount type.
            String str = "¥ " + item.getUc_deduction_price();
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(ss);
            // The label is built from the voucher's class name, so its length varies. The color
            // span below uses str_label.length() to cover exactly the brackets, the name and the
            // trailing space.
            String str_label = "[" + item.getUc_class_name() + "] ";
            String str_describe = str_label + item.getUc_pc_name();
            String t = "有效期至" + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", item.getUc_endtime());

            SpannableString ss_des = new SpannableString(str_describe);
            ss_des.setSpan(new ForegroundColorSpan(color), 0, str_label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.describe.setText(ss_des);
            holder.time.setText(t);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This opens the voucher detail screen with the voucher's own id, not a class
                    // or template id.
                    startActivity(new Intent(FuDaiDetailActivity.this, WalletVoucherDetailActivity.class).putExtra("id", item.getId()));
                }
            });
            holder.left.setBackgroundColor(color);
        }

        @Override
        public FuDaiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FuDaiItemViewHolder(getLayoutInflater().inflate(R.layout.item_wallet_fudai_list_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    //兑换券
    class FuDaiOtherVoucherAdapter extends RecyclerView.Adapter<FuDaiItemViewHolder> {

        private List<OtherVoucher> items;

        /**
         * This constructor copies into its own list, so the activity's listDuiHuan is never
         * emptied by clear().
         */
        public FuDaiOtherVoucherAdapter(List<OtherVoucher> items) {
            this.items = new ArrayList<>();
            showTwoItem(items);
        }

        public void showAllList(List<OtherVoucher> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * The same two-item rule applies here as in the other two adapters.
         */
        public void showTwoItem(List<OtherVoucher> items) {
            this.items.clear();
            if (items.size() >= 2) {
                this.items.add(items.get(0));
                this.items.add(items.get(1));
            } else {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(FuDaiItemViewHolder holder, int position) {
            OtherVoucher item = items.get(position);

            holder.img.setVisibility(View.GONE);
            int color;

            // For exchange vouchers, tcu_state "1" is the full-color state, drawn in orange_light.
            // The grey images map differently from project vouchers: "2" is used, "4" is overdue
            // and "3" is failure.
            if (!"1".equals(item.getTcu_state())) {
                color = getResources().getColor(R.color.cjj_color_gray_default);
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));
                holder.describe.setTextColor(color);
                holder.time.setTextColor(color);

                holder.img.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);
                if ("2".equals(item.getTcu_state()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_used);
                if ("4".equals(item.getTcu_state()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_overdue);
                if ("3".equals(item.getTcu_state()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_failure);
            } else {
                holder.img.setVisibility(View.GONE);
                color = getResources().getColor(R.color.cjj_color_orange_light);
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_red_triangle));
                holder.describe.setTextColor(Color.BLACK);
                holder.time.setTextColor(Color.BLACK);
            }
            holder.title.setTextColor(color);

            // The title is always a price here, using the same span layout as the red-envelope
            // price: a 16dp "¥" followed by a bold amount.
            String s = "¥ " + item.getTcu_price();
            SpannableString ss = new SpannableString(s);
            ss.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(ss);
            // The label is a fixed string, and the color span below measures that same literal so
            // the range covers exactly the bracketed tag and its space.
            String str_des = "[三方兑换] " + item.getTc_name();
            String t = "有效期至" + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", item.getTcu_endtime());

            SpannableString ss_des = new SpannableString(str_des);
            ss_des.setSpan(new ForegroundColorSpan(color), 0, "[三方兑换] ".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.describe.setText(ss_des);
            holder.time.setText(t);
            // Tapping a row opens the exchange-voucher detail screen with tc_id as "id".
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(FuDaiDetailActivity.this, WalletOtherVoucherDetailActivity.class).putExtra("id", item.getTc_id())));
            holder.left.setBackgroundColor(color);
        }

        @Override
        public FuDaiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FuDaiItemViewHolder(getLayoutInflater().inflate(R.layout.item_wallet_fudai_list_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * This holder caches the six views of item_wallet_fudai_list_item that every bind method sets:
     * two decorative side views, the title, the description, the deadline and the status image.
     */
    class FuDaiItemViewHolder extends RecyclerView.ViewHolder {

        private View left, right;
        private TextView title;
        private TextView describe;
        private TextView time;
        private ImageView img;

        public FuDaiItemViewHolder(View itemView) {
            super(itemView);

            left = itemView.findViewById(R.id.item_fudai_detail_view_left);
            title = (TextView) itemView.findViewById(R.id.item_fudai_detail_txt_title);
            describe = (TextView) itemView.findViewById(R.id.item_fudai_detail_txt_describe);
            time = (TextView) itemView.findViewById(R.id.item_fudai_detail_txt_time);
            right = itemView.findViewById(R.id.item_fudai_detail_view_right);
            img = (ImageView) itemView.findViewById(R.id.item_fudai_detail_image_state);
        }
    }

    /**
     * This decoration adds the same space above, left of and right of every item, and none below.
     * The gap between two rows is therefore one space, taken from the top offset of the lower row,
     * and nothing extra follows the last row.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
        }

    }
}
