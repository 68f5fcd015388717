/*
 * Shows the user's bound car and its traffic-violation records grouped by year, with expandable
 * per-year detail lists. Each onResume calls initData. The first resume reads the car cached in
 * Session, while later resumes refetch the account, store it in Session and then do the same.
 * setCarInfo fills the header with zero placeholders and then calls queryViolations. A non-empty
 * result goes to showList, which shows the totals and hands the years to YearAdapter, and anything
 * else goes to queryNoResultView. YearAdapter and the click handlers share mapOPen, the set of
 * expanded year labels, and every toggle rebinds the whole list.
 */
package com.car.cjj.android.refactor.car.violation;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.CarListActivity;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.personal.ViolationListRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.plus.custom.CustomLinearLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViolationActivity extends CheJJBaseActivity {

    /**
     * These fields stay package-private so ViolationActivity_ViewBinding can assign them, and they
     * are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.av_img_logo)
    ImageView imgLogo;
    @BindView(R.id.av_txt_car_number)
    TextView txtCarNumber;
    @BindView(R.id.av_txt_car_describe)
    TextView txtCarDescribe;
    @BindView(R.id.av_txt_records)
    TextView txtRecords;
    @BindView(R.id.av_txt_msg)
    TextView txtMsg;

    @BindView(R.id.av_recycler_view)
    RecyclerView recyclerView;

    /**
     * This stays true until the first onResume has run initData. It picks the cached-session path
     * in initData and decides whether queryViolations shows its own loading.
     */
    private boolean first = true;

    // Years ("yyyy年") whose detail list is expanded
    private Map<String, String> mapOPen;

    /**
     * This is created once in initView and reused, and each query result replaces its contents
     * through setList.
     */
    private YearAdapter mYearAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_violation);

        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // initView then uses recyclerView.
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("违章查询");
        ((TextView) findViewById(R.id.top_txt_right)).setText("换车");
        findViewById(R.id.top_txt_right).setVisibility(View.VISIBLE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        // The back and change-car views both route to this activity's onClick, which tells them
        // apart by id.
        findViewById(R.id.top_txt_right).setOnClickListener(this);

        // The key format, calendar year plus "年", matches yearText in
        // YearAdapter.onBindViewHolder, so the current year's group starts expanded.
        String now = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "年";
        mapOPen = new HashMap<>();
        mapOPen.put(now, now);

        mYearAdapter = new YearAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // HelperFromZhl.dip2px turns 10dp into pixels for the gap below each year row.
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 10)));
        recyclerView.setAdapter(mYearAdapter);
    }


    /**
     * The first resume trusts the login data already in Session. Later resumes, for example after
     * returning from CarListActivity, fetch the account again before showing anything.
     */
    private void initData() {
        if (first) {
            setCarInfo();
        } else {
            // Clearing the map collapses every year on refresh, including the current year that
            // initView opened.
            mapOPen.clear();
            getAccount2();
        }
    }


    /**
     * A failed request, a null payload that throws inside handleSuccess, or a missing car all end
     * in noCarView.
     */
    private void getAccount2() {
        showLoading();
        mCommonService.excute(new UrlRequest("user/getAccount2"), new TypeToken<Data<LoginBean>>() {
        }, new UICallbackListener<Data<LoginBean>>(this) {
            @Override
            public void handleSuccess(Data<LoginBean> data) {
                try {
                    // Session is updated first because setCarInfo and queryViolations read the car
                    // from it, not from this response.
                    Session.setsLoginBean(data.getData());
                    LoginBean.MemberCars mc = data.getData().getMember_cars();
                    // A missing car, or an id that HelperFromZhl.isNull rejects, is treated as no
                    // bound car.
                    if (mc == null || HelperFromZhl.isNull(mc.getId()))
                        noCarView();
                    else setCarInfo();
                } catch (Exception e) {
                    noCarView();
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                noCarView();
            }
        });
    }

    private void queryViolations() {
        // On later resumes getAccount2 has already shown the loading indicator, so it is shown
        // here only on the first pass.
        if (first)
            showLoading();
        ViolationListRequest violationListRequest = new ViolationListRequest();
        // This assumes setCarInfo has already read a non-null car from Session, which is the only
        // path that calls here.
        violationListRequest.setCar_id(Session.getsLoginBean().getMember_cars().getId());
        mCommonService.excute(violationListRequest, new TypeToken<Data<Violation>>() {
        }, new UICallbackListener<Data<Violation>>(this) {
            @Override
            public void handleSuccess(Data<Violation> data) {
                // A null response, null data, null cache or empty cache all count as having no
                // records.
                if (data == null || data.getData() == null || data.getData().getCache() == null || data.getData().getCache().size() <= 0)
                    queryNoResultView();
                else
                    showList(data.getData());
            }

            @Override
            public void handleError(ErrorCode error) {
                // Default error handling runs first, and queryNoResultView then dismisses the
                // loading indicator.
                ViolationActivity.this.defaultHandleError(error);
                queryNoResultView();
            }
        });
    }

    /**
     * This replaces setCarInfo's zero placeholders with the server totals and shows the year list.
     * Each of the three values is drawn in red.
     */
    private void showList(Violation mViolation) {
        dismissLoading();
        String number = mViolation.getAll().getAll_handled();
        String money = "¥" + mViolation.getAll().getAll_money();
        String kouFen = mViolation.getAll().getAll_fen();
        StringBuffer sb = new StringBuffer();
        sb.append("未处理：").append(number).append("    罚款：").append(money).append("    扣分：").append(kouFen);
        // Offsets skip the fixed labels so only the values are highlighted
        int start1 = 4;
        int end1 = start1 + number.length();
        // The label "未处理：" is 4 characters and each "    罚款：" or "    扣分：" separator is 7. With
        // number "2", money "¥200" and kouFen "6", the spans come out as [4,5), [12,16) and
        // [23,24), covering exactly "2", "¥200" and "6".
        int start2 = end1 + 7;
        int end2 = start2 + money.length();
        int start3 = end2 + 7;
        int end3 = start3 + kouFen.length();


        SpannableString s = new SpannableString(sb);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yy_red)), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yy_red)), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yy_red)), start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        txtRecords.setVisibility(View.VISIBLE);
        txtRecords.setText(s);
        // This hides any message left visible by an earlier no-result view.
        txtMsg.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The cache was already checked non-null and non-empty in handleSuccess, so setList never
        // receives null from here.
        mYearAdapter.setList(mViolation.getCache());
    }

    /**
     * The records line from setCarInfo stays visible, so the user still sees the zero totals above
     * the message.
     */
    private void queryNoResultView() {
        dismissLoading();
        recyclerView.setVisibility(View.GONE);
        txtMsg.setVisibility(View.VISIBLE);
        txtMsg.setText("无违章记录或未录入");
    }


    /**
     * This fills the car header and shows zero totals while the list stays hidden. Any exception,
     * such as a missing login bean or car, switches to noCarView and skips the query.
     */
    private void setCarInfo() {
        try {
            LoginBean.MemberCars mc = Session.getsLoginBean().getMember_cars();
            // Picasso loads the brand icon asynchronously and falls back to bg_null if loading
            // fails.
            Picasso.with(this).load(mc.getBrand_icon()).error(R.drawable.bg_null).into(imgLogo);
            txtCarNumber.setVisibility(View.VISIBLE);
            txtCarNumber.setText(mc.getPlate_number());
            txtCarDescribe.setText(mc.getCar_name());

            String number = "0";
            String money = "¥00.00";
            String kouFen = "0";

            StringBuffer sb = new StringBuffer();
            sb.append("未处理：").append(number).append("    罚款：").append(money).append("    扣分：").append(kouFen);
            // These are the same offsets as in showList. With the placeholders "0", "¥00.00" and
            // "0", the spans are [4,5), [12,18) and [25,26).
            int start1 = 4;
            int end1 = start1 + number.length();
            int start2 = end1 + 7;
            int end2 = start2 + money.length();
            int start3 = end2 + 7;
            int end3 = start3 + kouFen.length();


            SpannableString s = new SpannableString(sb);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yy_red)), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yy_red)), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yy_red)), start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            txtRecords.setVisibility(View.VISIBLE);
            txtRecords.setText(s);
            // The list stays hidden until queryViolations has a result to show.
            recyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            noCarView();
            // Without a bound car there is nothing to query
            return;
        }
        // The query sits outside the try block so the early return in catch prevents querying
        // without a car.
        queryViolations();
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // Clearing the flag after initData means only the very first resume takes the
        // cached-session path.
        first = false;
    }

    /**
     * This shows the add-car icon and prompt and hides the plate, totals and list. It is reached
     * when there is no car, on account errors and on exceptions in setCarInfo.
     */
    private void noCarView() {
        dismissDialog();
        imgLogo.setImageResource(R.drawable.ic_add_bd_gray);
        txtCarNumber.setVisibility(View.GONE);
        txtCarDescribe.setText("请先绑定车辆，即可享受此项服务");
        txtRecords.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }


    /**
     * The back arrow closes the activity and "换车" opens CarListActivity. Any other id is ignored.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_txt_right:
                startActivity(new Intent(ViolationActivity.this, CarListActivity.class));
                break;
            default:
        }
    }


    /**
     * This adapter shows one row per year with that year's point and fine totals. A year's detail
     * list is shown only while its label is in mapOPen.
     */
    class YearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Violation.Item> mList = new ArrayList<>();

        private boolean open = true;

        public void setOpen(boolean open) {
            this.open = open;
        }

        /**
         * The items are copied into the adapter's own list, so later changes to the caller's list
         * do not affect what is shown.
         */
        public void setList(List<Violation.Item> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new YearItemHolder(LayoutInflater.from(ViolationActivity.this).inflate(R.layout.item_layout_violation_list, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a holder is only ever
            // reused for the same position.
            return position;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            String kouFen = mList.get(position).getFen();
            String money = mList.get(position).getMoney();

            StringBuffer sb = new StringBuffer();
            sb.append("累计扣分：").append(kouFen).append("分 累计罚款：").append("¥").append(money);
            // "累计扣分：" is 5 characters and "分 累计罚款：" is 7, and end2 adds 1 for the "¥" sign. With
            // kouFen "6" and money "200", the spans are [5,6) and [13,17), coloring "6" and
            // "¥200".
            int start1 = 5;
            int end1 = start1 + kouFen.length();
            int start2 = end1 + 7;
            int end2 = start2 + money.length() + 1;

            SpannableString s = new SpannableString(sb);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ViolationActivity.this, R.color.yy_red)), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ViolationActivity.this, R.color.yy_red)), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ((YearItemHolder) holder).money.setText(s);

            final String yearText = mList.get(position).getDate() + "年";
            ((YearItemHolder) holder).year.setText(yearText);

            // In an expanded row the arrow is turned 180°, and a new ItemAdapter is built on every
            // bind. The nested layout manager has scrolling disabled so that only the outer list
            // scrolls.
            if (mapOPen.containsKey(yearText)) {
                ((YearItemHolder) holder).img.setRotation(180);
                ItemAdapter itemAdapter = new ItemAdapter(mList.get(position).getDetails());
                CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(ViolationActivity.this);
                linearLayoutManager.setScrollEnabled(false);
                ((YearItemHolder) holder).recycler.setVisibility(View.VISIBLE);
                ((YearItemHolder) holder).recycler.setLayoutManager(linearLayoutManager);
                ((YearItemHolder) holder).recycler.setAdapter(itemAdapter);
            } else {
                ((YearItemHolder) holder).img.setRotation(0);
                ((YearItemHolder) holder).recycler.setVisibility(View.GONE);
            }

            ((YearItemHolder) holder).layout.setOnClickListener(v -> {
                // A click toggles this year's membership in mapOPen. notifyDataSetChanged then
                // rebinds every row so the arrows and nested lists follow the map.
                if (mapOPen.containsKey(yearText)) {
                    mapOPen.remove(yearText);
                } else {
                    mapOPen.put(yearText, yearText);
                }
                notifyDataSetChanged();
            });

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    class YearItemHolder extends RecyclerView.ViewHolder {

        private TextView year, money;
        private ImageView img;
        private View layout;
        private RecyclerView recycler;

        public YearItemHolder(View itemView) {
            super(itemView);
            year = itemView.findViewById(R.id.ilrl_txt_title);
            money = itemView.findViewById(R.id.ilrl_txt_money);
            img = itemView.findViewById(R.id.ilrl_img);
            layout = itemView.findViewById(R.id.ilrl_layout);
            recycler = itemView.findViewById(R.id.ilrl_recycler);
        }
    }

    /**
     * This lists one year's violation details. It keeps the list it is given rather than a copy.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        private List<Violation.Detail> mList;

        public ItemAdapter(List<Violation.Detail> list) {
            mList = list;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(ViolationActivity.this).inflate(R.layout.item_layout_violation_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.top1.setText("违法内容：" + mList.get(position).getAct());
            StringBuffer sb = new StringBuffer();
            sb.append("处罚内容：").append("扣").append(mList.get(position).getFen()).append("分  ").append("罚款").append("¥").append(mList.get(position).getMoney());
            SpannableString s = new SpannableString(sb);
            // Everything after the 5-character "处罚内容：" label, both points and fine, is drawn in
            // red.
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ViolationActivity.this, R.color.yy_red)), 5, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.top2.setText(s);
            holder.center.setText("违法地点：" + mList.get(position).getArea());
            holder.bottom.setText("违法时间：" + mList.get(position).getDate());
            // Only a handled value of exactly "0" shows as 未处理 in blue. Any other value, null
            // included, shows as 已处理 in green.
            if ("0".equals(mList.get(position).getHandled())) {
                holder.state.setText("未处理");
                holder.state.setTextColor(ContextCompat.getColor(ViolationActivity.this, R.color.blue));
            } else {
                holder.state.setText("已处理");
                holder.state.setTextColor(ContextCompat.getColor(ViolationActivity.this, R.color.edj_green));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private TextView top1, top2, center, bottom, state;

        public ItemHolder(View itemView) {
            super(itemView);
            top1 = itemView.findViewById(R.id.ilrli_txt_top1);
            top2 = itemView.findViewById(R.id.ilrli_txt_top2);
            center = itemView.findViewById(R.id.ilrli_txt_center);
            state = itemView.findViewById(R.id.ilrli_txt_money);
            bottom = itemView.findViewById(R.id.ilrli_txt_bottom);
        }
    }

    /**
     * This adds the given pixel gap below every item and leaves the other sides at zero.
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
