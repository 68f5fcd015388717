/*
 * A screen showing the bound car's header, a summary line, and yearly groups of maintenance
 * records that can be expanded. It implements MaintenanceRecordsView, and each view method
 * switches which of the booking button, package image and list are visible. onResume hands the
 * first-load flag to the presenter, and the presenter later calls back into these methods.
 * YearAdapter shows one row per year. A year row nests an ItemAdapter list only when that year is
 * a key in mapOPen, and tapping the row toggles that key and rebinds every row.
 */
package com.car.cjj.android.refactor.car.records;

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

import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.CarListActivity;
import com.car.cjj.android.refactor.maintenance.EditCarInfoActivity;
import com.car.cjj.android.refactor.maintenance.entity.RepairItem;
import com.car.cjj.android.refactor.maintenance.entity.RepairYear;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.home.plus.custom.CustomLinearLayoutManager;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout starts in the no-car state from initView, and the presenter switches it once data
 * arrives.
 */
public class NewMaintenanceRecordsActivity extends CheJJBaseActivity implements MaintenanceRecordsView {
    private MaintenanceRecordsPresenter presenter;
    /**
     * Cleared after the first onResume, so every later resume, such as returning from the car
     * list, asks the presenter to refetch the account.
     */
    private boolean first = true;// 是否第一次加载数据
    private YearAdapter mYearAdapter;
    @BindView(R.id.amr_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.amr_img_logo)
    ImageView imgLogo;
    @BindView(R.id.amr_txt_car_number)
    TextView txtCarNumber;
    @BindView(R.id.amr_txt_car_describe)
    TextView txtCarDescribe;
    @BindView(R.id.amr_txt_records)
    TextView txtRecords;
    @BindView(R.id.amr_btn_YuYue)
    TextView txtYuYue;
    @BindView(R.id.amr_btn_tc)
    ImageView imgTaoCan;

    /**
     * The keys are the year labels in the same "2024年" form that RepairYear.getYear returns; a
     * year's records are shown only while its label is a key.
     */
    private Map<String, String> mapOPen;// 已展开的年份，key与value均为年份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_recerds);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The activity serves as both the view and the context for the presenter's request
        // callbacks.
        presenter = new MaintenanceRecordsPresenterImpl(this, mCommonService, this);

        ((TextView) findViewById(R.id.top_txt_title)).setText("维修履历");
        ((TextView) findViewById(R.id.top_txt_right)).setText("换车");
        findViewById(R.id.top_txt_right).setVisibility(View.VISIBLE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.top_txt_right).setOnClickListener(this);
        txtYuYue.setOnClickListener(this);
        imgTaoCan.setOnClickListener(this);

        // 默认展开今年
        String firstTitle = Calendar.getInstance().get(Calendar.YEAR) + "年";
        mapOPen = new HashMap<>();
        // The current year's label is put in by default, so its group is shown expanded the first
        // time records load.
        mapOPen.put(firstTitle, firstTitle);

        // recyclerView初始化
        mYearAdapter = new YearAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10dp below every year row through SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 10)));
        recyclerView.setAdapter(mYearAdapter);

        // 默认没有车的情况
        noCarView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read before it is cleared, so only the very first resume uses the cached
        // login bean.
        presenter.initData(first);
        first = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping 换车 opens the car list; the refetch on the next resume then shows the newly
            // chosen car.
            case R.id.top_txt_right:// 换车
                startActivity(new Intent(this, CarListActivity.class));
                break;
            case R.id.amr_btn_YuYue:// 预约
                startActivity(new Intent(this, CarMaintenanceActivity.class));
                break;
            case R.id.top_img_back:// 返回
                finish();
                break;
            case R.id.amr_btn_tc:// 套餐支付
                startActivity(new Intent(this, EditCarInfoActivity.class));
                break;
        }
    }

    @Override
    public void initCarInfo() {
        // Reads the car straight from Session, so the presenter calls this only after checking
        // that member_cars and its id are present.
        LoginBean.MemberCars carBean = Session.getsLoginBean().getMember_cars();
        // 加载品牌图片
        Picasso.with(this)
                .load(carBean.getBrand_icon())
                .error(R.drawable.ic_yy_add)
                .into(imgLogo);
        txtCarNumber.setVisibility(View.VISIBLE);
        txtCarNumber.setText(carBean.getPlate_number());
        txtCarDescribe.setText(carBean.getCar_name());
        // This default no-records text stays in place on both no-records layouts, because those
        // methods do not change txtRecords.
        txtRecords.setText("您尚没有保养记录，去预约保养吧");
        txtRecords.setTextColor(ContextCompat.getColor(this, R.color.yy_red));
    }

    /**
     * Resets the header and hides every action and the list; it is used both as the initial state
     * and by the presenter.
     */
    @Override
    public void noCarView() {
        // 加载品牌图片
        Picasso.with(this)
                .load(R.drawable.ic_yy_add)
                .error(R.drawable.ic_add_bd_gray)
                .into(imgLogo);
        txtYuYue.setVisibility(View.GONE);
        imgTaoCan.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtCarNumber.setVisibility(View.GONE);
        txtCarDescribe.setText("请先绑定车辆，即可享受此项服务");
        txtRecords.setText("记录维修保养项目/时间/费用等信息，更有保养提醒服务");
        txtRecords.setTextColor(ContextCompat.getColor(this, R.color.yy_red));
    }

    /**
     * Changes only the visibility of the two action views and the list; the car header set by
     * initCarInfo stays as it is.
     */
    @Override
    public void carNoRecordsViewSupportEdj() {
        txtYuYue.setVisibility(View.GONE);
        imgTaoCan.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void carNoRecordsViewNotSupportEdj() {
        txtYuYue.setVisibility(View.VISIBLE);
        imgTaoCan.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void carRecordsView(List<RepairYear> yearList, int all, String day, String moneyThisYear, String moneyAll) {
        txtYuYue.setVisibility(View.GONE);
        imgTaoCan.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The adapter copies the groups into its own list, so later changes to yearList do not
        // affect it.
        mYearAdapter.setList(yearList);

        // The currency sign is added before the span offsets are worked out, so its length counts
        // in seven.
        moneyThisYear = "¥" + moneyThisYear;
        moneyAll = "¥" + moneyAll;

        StringBuffer sb = new StringBuffer();
        sb.append("您有");
        sb.append(all);
        sb.append("个记录 ");
        sb.append("距离上次保养：");
        sb.append(day);
        sb.append("\n今年费用：");
        sb.append(moneyThisYear);
        sb.append(" 合计费用：");
        sb.append(moneyAll);

        // 设置颜色
        int one = 0, two = 2, three = two + String.valueOf(all).length(), four = three + 11, five = four + day.length() - 1, six = five + 7, seven = six + moneyThisYear.length(), eight = seven + 6;
        // Gray covers the label text and the default color covers the numbers. For example, with
        // all=12 and day="30天", 您有 is 0–2, 个记录 plus 距离上次保养： is 4–15, and 天 plus the newline and
        // 今年费用： is 17–24. Then 合计费用： follows the yearly amount.
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_gray)), one, two, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_gray)), three, four, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_gray)), five, six, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_gray)), seven, eight, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtRecords.setText(spannableString);
    }

    /**
     * 年份适配器
     */
    class YearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private boolean open = true;
        private List<RepairYear> mList;

        public YearAdapter() {
            mList = new ArrayList<>();
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        /**
         * Replaces the contents of its own list rather than keeping the caller's reference, then
         * redraws every row.
         */
        public void setList(List<RepairYear> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new YearItemHolder(LayoutInflater.from(NewMaintenanceRecordsActivity.this).inflate(R.layout.item_layout_repair_list, parent, false));
        }

        /**
         * Because every position gets its own view type, a holder is reused only for the same
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((YearItemHolder) holder).money.setText("¥" + mList.get(position).getMoney());
            ((YearItemHolder) holder).year.setText(mList.get(position).getYear());
            // An expanded row gets a new nested adapter on every bind, and its arrow is rotated
            // 180 degrees.
            if (mapOPen.containsKey(mList.get(position).getYear())) {
                ((YearItemHolder) holder).img.setRotation(180);
                ItemAdapter adapter = new ItemAdapter(mList.get(position).getItems());
                CustomLinearLayoutManager manager = new CustomLinearLayoutManager(NewMaintenanceRecordsActivity.this);
                // setScrollEnabled(false) is called on the nested layout manager, so scrolling is
                // left to the outer list.
                manager.setScrollEnabled(false);
                ((YearItemHolder) holder).recycler.setVisibility(View.VISIBLE);
                ((YearItemHolder) holder).recycler.setLayoutManager(manager);
                ((YearItemHolder) holder).recycler.setAdapter(adapter);
            } else {
                ((YearItemHolder) holder).img.setRotation(0);
                ((YearItemHolder) holder).recycler.setVisibility(View.GONE);
            }

            ((YearItemHolder) holder).layout.setOnClickListener(view -> {
                // The listener uses the bound position to toggle that year's key in mapOPen; more
                // than one year can be open at once.
                if (mapOPen.containsKey(mList.get(position).getYear())) {
                    mapOPen.remove(mList.get(position).getYear());
                } else {
                    mapOPen.put(mList.get(position).getYear(), mList.get(position).getYear());
                }
                // Rebinds every row, so each row redraws its arrow and nested list from mapOPen.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * 维修记录适配器
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        private List<RepairItem> mRepairItemList;

        /**
         * Keeps a reference to the year group's own item list rather than a copy.
         */
        public ItemAdapter(List<RepairItem> list) {
            mRepairItemList = list;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(NewMaintenanceRecordsActivity.this).inflate(R.layout.item_layout_repair_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.id.setText("订单ID：" + mRepairItemList.get(position).getRepairBillCode());
            // Passes the raw register time string to HelperFromZhl.timeStamp2Date with the
            // yyyy-MM-dd pattern.
            holder.time.setText("保养时间：" + HelperFromZhl.timeStamp2Date("yyyy-MM-dd", mRepairItemList.get(position).getRegisterDateTime()));
            holder.type.setText("项目内容：" + mRepairItemList.get(position).getRepairTypes());
            holder.money.setText("¥" + mRepairItemList.get(position).getRepairTotalFee());
        }

        @Override
        public int getItemCount() {
            return mRepairItemList.size();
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

    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView time, id, type, money;

        public ItemHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.ilrli_txt_time);
            id = itemView.findViewById(R.id.ilrli_txt_id);
            money = itemView.findViewById(R.id.ilrli_txt_money);
            type = itemView.findViewById(R.id.ilrli_txt_type);
        }
    }

    /**
     * Adds the given pixel gap only below each item; the other sides keep no offset.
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
