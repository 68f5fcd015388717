/*
 * Shows the shops offering the maintenance package on a chosen day and lets the user pick a shop's
 * time slot, then opens the order screen. A horizontal date wheel or a calendar dialog sets the
 * day; each change asks ShopPresenterImpl for data, which it hands back through the ShopView
 * callbacks setData, errorView, timeSuccessView and timeErrorView. The shop list holds one nested
 * slot list per shop. Tapping a bookable slot stores the shop and its discount in ACache
 * "package_shop" and asks the presenter for service times, and the bottom time-picker dialog then
 * starts OrderForPackageActivity. Location updates run while the screen is resumed and are written
 * to Session.
 */
package com.car.cjj.android.refactor.maintenance.chooseshop;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selvenor.component.utils.GsonUtil;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.entity.ShopPackage;
import com.car.cjj.android.refactor.maintenance.entity.ShopServiceTime;
import com.car.cjj.android.refactor.maintenance.orderfp.OrderForPackageActivity;
import com.car.cjj.android.refactor.maintenance.view.HorizontalWheelViewForDate;
import com.car.cjj.android.refactor.maintenance.view.ScreenInfo;
import com.car.cjj.android.refactor.maintenance.view.WheelMain;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//选择门店

public class ChooseShopActivity extends CheJJBaseActivity implements DatePickerDialog.OnDateSetListener, ShopView, AMapLocationListener {
    /**
     * Created in onCreate with this activity as the view, so its results come back through the
     * ShopView methods below.
     */
    private ShopPresenterImpl presenter;

    @BindView(R.id.acs_hweel_view)
    HorizontalWheelViewForDate wheelView;
    /**
     * Day entries from HelperFromZhl.getMonthDays(); the index into this list is also the wheel
     * index used by onDateSet.
     */
    private List<HorizontalWheelViewForDate.ChooseDate> items;

    @BindView(R.id.acs_recycler_view)
    RecyclerView recyclerView;
    private ShopAdapter shopAdapter;

    /**
     * Shared by ShopAdapter and every TimeAdapter; setData replaces its contents in place so the
     * adapters keep the same list.
     */
    private List<ShopPackage> shopLists;
    @BindView(R.id.fsr_layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.fsr_layout_text)
    TextView layoutText;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Set once the location permission has been asked for, so later onResume calls show the
     * settings-style dialog instead of asking again.
     */
    private boolean permissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_shop);
        ButterKnife.bind(this);
        CheJJApp.getInstance().addActivityMap(ChooseShopActivity.class.getSimpleName(), this);
        // initView must run before the first getData, because it fills the wheel and selects index
        // 0, which is the date sent to the presenter.
        presenter = new ShopPresenterImpl(this, mCommonService, this);
        initView();
        presenter.getData(wheelView.getDate(), getIntent().getStringExtra("city"));
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("选择店铺");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.acs_img_date).setOnClickListener(this);
        items = HelperFromZhl.getMonthDays();
        wheelView.setItems(items);
        // Index 0 is selected so the first fetch and wheelView.getDate() refer to the first day in
        // the list.
        wheelView.selectIndexOut(0);
        wheelView.setOnWheelItemSelectedListener(new HorizontalWheelViewForDate.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(HorizontalWheelViewForDate wheelView, int position) {

            }

            @Override
            public void onWheelItemSelected(HorizontalWheelViewForDate wheelView, int position) {
                // Each settled wheel position reloads the shop list for that date with the same
                // "city" extra from the launching intent.
                presenter.getData(wheelView.getDate(), getIntent().getStringExtra("city"));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopLists = new ArrayList<>();
        shopAdapter = new ShopAdapter();
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 10)));
        recyclerView.setAdapter(shopAdapter);
    }

    @Override
    public void timeErrorView() {
        showMsgInfo("该时间段工位已约满！");
    }

    @Override
    public void timeSuccessView(List<ShopServiceTime> data) {
        showTimeSelectDialog(data);
    }

    @Override
    public void setData(ArrayList<ShopPackage> list) {
        // The banner text comes from the first shop only; an empty list makes get(0) throw, and
        // the catch then hides the banner.
        shopLists.clear();
        shopLists.addAll(list);
        try {
            if (!HelperFromZhl.isNull(list.get(0).getLoudspeaker())) {
                layoutTop.setVisibility(View.VISIBLE);
                layoutText.setText(list.get(0).getLoudspeaker());
            } else {
                layoutTop.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            layoutTop.setVisibility(View.GONE);
        }
        refreshView();
    }

    @Override
    public void errorView() {
        // The list is hidden rather than cleared, and refreshView makes it visible again on the
        // next successful load.
        recyclerView.setVisibility(View.GONE);
        showMsgInfo("暂无数据");
    }

    @Override
    public void refreshView() {
        recyclerView.setVisibility(View.VISIBLE);
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Both ids get this activity as click listener in initView.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.acs_img_date:
                showDatePickerDialog();
                break;
        }
    }

    private void showDatePickerDialog() {
        Calendar cr = Calendar.getInstance();
        // m is the days left in the current month and n the length of next month (cr was moved
        // forward one month first). On the 20th of a 30-day month before a 31-day month, m = 10
        // and n = 31, so the last selectable date is 41 days from today.
        int m = cr.getActualMaximum(Calendar.DAY_OF_MONTH) - cr.get(Calendar.DAY_OF_MONTH);
        cr.add(Calendar.MONTH, 1);
        int n = cr.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        endCal.add(Calendar.DAY_OF_MONTH, m + n);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.autoDismiss(false);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setMinDate(startCal);
        datePickerDialog.setMaxDate(endCal);
        datePickerDialog.setTitle("选择保养日期");
        datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.blue));
        datePickerDialog.show(getFragmentManager(), "date");
    }

    /**
     * Handles the cancel and OK buttons of the time-picker dialog; setDialog must be called before
     * any click, since both branches dismiss mDialog. It reads the activity's wheelMain field,
     * which showTimeSelectDialog sets.
     */
    class DialogOnclickListener implements View.OnClickListener {
        Dialog mDialog;

        public void setDialog(Dialog dialog) {
            this.mDialog = dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ldp_txt_cancel:
                    mDialog.dismiss();
                    wheelMain = null;
                    break;
                case R.id.ldp_txt_ok:
                    // A null result and a slot already past today both show the same message; the
                    // dialog is dismissed only when a result exists.
                    if(wheelMain.getResult() != null){
                        mDialog.dismiss();
                        if (!compareTime(wheelMain.getResult())) {
                            afterSelectServiceTime(wheelMain.getResult());
                        } else {
                            showMsgInfo("该时间不可选，请选择其他时间");
                        }
                    }else{
                        showMsgInfo("该时间不可选，请选择其他时间");
                    }
                    break;
            }
        }
    }

    /**
     * Records the choice with the sensor helper, then passes the slot time and the wheel's day and
     * weekday to the order screen.
     */
    private void afterSelectServiceTime(String time) {
        // The string is the wheel date plus the slot time, matching the "yyyy-MM-dd HH:mm" pattern
        // parsed in sensorChooseStop.
        sensorChooseStop(wheelView.getDate() + " " + time);
        Intent intent = new Intent(ChooseShopActivity.this, OrderForPackageActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("day", wheelView.getDate());
        intent.putExtra("week", wheelView.getWeek());
        startActivity(intent);
    }

    /**
     * Holds the picker of the open time dialog; replaced each time the dialog is built and cleared
     * on cancel.
     */
    private WheelMain wheelMain;

    /**
     * Builds a bottom-anchored, full-width dialog 215 dp tall around the hour picker, filled with
     * the service times returned by the presenter.
     */
    private void showTimeSelectDialog(List<ShopServiceTime> data) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_yy_hour_picker, null);
        DialogOnclickListener listener = new DialogOnclickListener();
        ((TextView) contentView.findViewById(R.id.ldp_txt_title)).setText(wheelView.getDateNoYear() + "(" + wheelView.getWeek() + ")");
        contentView.findViewById(R.id.ldp_txt_cancel).setOnClickListener(listener);
        contentView.findViewById(R.id.ldp_txt_ok).setOnClickListener(listener);
        wheelMain = new WheelMain(contentView, true, this);
        ScreenInfo screenInfo = new ScreenInfo(this);
        // screenheight is assigned before initDateTimePicker so the picker is built with it
        // already set.
        wheelMain.screenheight = screenInfo.getHeight();
        wheelMain.initDateTimePicker(data, wheelView);
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.DialogThemeNoBoder)
                .create();
        dialog.setView(contentView);
        // The listener receives the dialog only after create(), because it was attached to the
        // buttons before the dialog existed.
        listener.setDialog(dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = HelperFromZhl.dip2px(ChooseShopActivity.this, 215);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar choose = Calendar.getInstance();
        choose.set(year, monthOfYear, dayOfMonth);
        // The millisecond difference is divided by 86,400,000 ms per day and rounded to the
        // nearest whole day; the whole-day count is used as the wheel index, where index 0 is
        // the first entry of HelperFromZhl.getMonthDays().
        long t = Math.round((choose.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / (double) (60 * 60 * 24 * 1000));
        // choose keeps the current time of day, because set(year, month, day) leaves hours and
        // minutes alone, so the difference is close to whole days. Picking tomorrow gives about
        // 86,400,000 ms, so t = 1 and the wheel moves to index 1.
        wheelView.selectIndexOut(Integer.parseInt(String.valueOf(t)));
    }

    //true  不可用   false  可用
    private boolean compareTime(String end) {
        // Stays false (slot usable) when the wheel is not on today or when parsing throws.
        boolean isLate = false;
        try {
            if (wheelView.isToday()) {
                String end_t = wheelView.getDate() + " " + end;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Calendar today = Calendar.getInstance();
                Calendar target = Calendar.getInstance();
                target.setTime(sdf.parse(end_t));
                long todayMill = today.getTimeInMillis();
                long targetMill = target.getTimeInMillis();
                // Example: with the wheel on today at 14:30 and end "12:00", the target is earlier
                // than now, so the slot counts as unusable.
                isLate = targetMill < todayMill;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLate;
    }


    /**
     * One card per shop; each bind builds a fresh TimeAdapter for that shop's slots.
     */
    class ShopAdapter extends RecyclerView.Adapter<ShopHolder> {

        @Override
        public ShopHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ShopHolder(LayoutInflater.from(ChooseShopActivity.this).inflate(R.layout.item_acs_shop, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ShopHolder shopHolder, int index) {
            // The "been" marker is always hidden for every card.
            shopHolder.been.setVisibility(View.GONE);
            shopHolder.name.setText(shopLists.get(index).getStore_name());
            if (!HelperFromZhl.isNull(shopLists.get(index).getStore_logo())) {
                Picasso.with(ChooseShopActivity.this).load(shopLists.get(index).getStore_logo()).error(R.drawable.ic_launcher).into(shopHolder.image);
            } else {
                Picasso.with(ChooseShopActivity.this).load(R.drawable.ic_launcher).into(shopHolder.image);
            }
            String point = shopLists.get(index).getStore_online_pay_point();
            if (HelperFromZhl.isNull(point)) {
                point = "0";
            }
            // The score is cut to three characters, for example "4.85" becomes "4.8".
            if (point.length() > 3) {
                point = point.substring(0, 3);
            }
            String describe = "评分"+point + "分  已售"+shopLists.get(index).getStore_online_pay_count() + "单";
            SpannableString desSS = new SpannableString(describe);
            // Colours the score only: it starts after the two-character "评分" prefix and spans
            // point.length() characters, so "4.8" covers indices 2 to 5.
            desSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ChooseShopActivity.this, R.color.yy_red)), 2, point.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopHolder.describe.setText(desSS);
            String distance = shopLists.get(index).getStore_distance();
            if (HelperFromZhl.isNull(distance)) {
                distance = "0";
            }
            distance += "km";
            String address = distance + " " + shopLists.get(index).getStore_address();
            SpannableString addSS = new SpannableString(address);
            // Colours the distance and its "km" suffix, which start the address string.
            addSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ChooseShopActivity.this, R.color.blue)), 0, distance.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shopHolder.address.setText(addSS);
            // The 4S guide price is the package total cached under "package_order"/"moneyAll", the
            // same for every shop.
            shopHolder.prices.setText("4S店指导价 ¥" + ACache.get(ChooseShopActivity.this, "package_order").getAsString("moneyAll"));
            shopHolder.recycler.setLayoutManager(new LinearLayoutManager(ChooseShopActivity.this));
            shopHolder.recycler.setAdapter(new TimeAdapter(index));
        }

        @Override
        public int getItemCount() {
            return shopLists.size();
        }
    }

    /**
     * Lists the time slots of the shop at index pos in shopLists, with price, discount tip and a
     * button whose state is expired, bookable or full.
     */
    class TimeAdapter extends RecyclerView.Adapter {
        private int pos;

        public TimeAdapter(int pos) {
            this.pos = pos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new TimeHolder(LayoutInflater.from(ChooseShopActivity.this).inflate(R.layout.item_acs_shop_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int index) {
            // Each row reads its slot from shopLists at bind time, so it follows the current list
            // contents.
            String start = shopLists.get(pos).getDetails().get(index).getStart_time();
            String end = shopLists.get(pos).getDetails().get(index).getEnd_time();
            ((TimeHolder) viewholder).tip.setVisibility(View.INVISIBLE);
            // A discount of exactly "10" means full price, so the tip is hidden; any other value,
            // an empty one included, shows it.
            if ("10".equals(shopLists.get(pos).getDetails().get(index).getStore_discount())) {
                ((TimeHolder) viewholder).tip.setVisibility(View.INVISIBLE);
            } else {
                ((TimeHolder) viewholder).tip.setVisibility(View.VISIBLE);
            }
            ((TimeHolder) viewholder).time.setText(start + " - " + end);
            // The package total comes from ACache "package_order"; parseDouble throws if it is
            // missing or not numeric.
            double allPrice = Double.parseDouble(ACache.get(ChooseShopActivity.this, "package_order").getAsString("moneyAll"));
            double discount;
            // Discount is in tenths, with an empty value treated as 10 (no discount).
            if (HelperFromZhl.isNull(shopLists.get(pos).getDetails().get(index).getStore_discount())) {
                discount = 10;
            } else {
                discount = Double.parseDouble(shopLists.get(pos).getDetails().get(index).getStore_discount());
            }
            // Example: total 500 and discount "8" give 500 × 8 / 10 = 400; the int cast then drops
            // any fraction, so 499.5 shows as 499.
            allPrice = allPrice * discount / 10;
            ((TimeHolder) viewholder).price.setText("¥" + (int) allPrice);
            // Expiry is checked before state, so a past slot on today shows "已过期" even when its
            // state is "1".
            if (compareTime(shopLists.get(pos).getDetails().get(index).getEnd_time())) {
                ((TimeHolder) viewholder).button.setText("已过期");
                ((TimeHolder) viewholder).button.setBackgroundResource(R.drawable.bg_null);
                ((TimeHolder) viewholder).button.setTextColor(ContextCompat.getColor(ChooseShopActivity.this, R.color.text_gray));
            } else if ("1".equals(shopLists.get(pos).getDetails().get(index).getStore_state())) {
                ((TimeHolder) viewholder).button.setBackgroundResource(R.drawable.bg_acp_red);
                ((TimeHolder) viewholder).button.setClickable(true);
                ((TimeHolder) viewholder).button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the service-time request for this shop, day and slot; the
                        // presenter answers through timeSuccessView or timeErrorView.
                        presenter.getTimeData(shopLists.get(pos).getStore_id(), wheelView.getDate(), shopLists.get(pos).getDetails().get(index).getStart_time(), shopLists.get(pos).getDetails().get(index).getEnd_time());
                        // The shop JSON and this slot's discount are stored for the next steps;
                        // sensorChooseStop later reads "shop" back.
                        ACache.get(ChooseShopActivity.this, "package_shop").put("shop", new Gson().toJson(shopLists.get(pos)));
                        ACache.get(ChooseShopActivity.this, "package_shop").put("discount", shopLists.get(pos).getDetails().get(index).getStore_discount());
                    }
                });
            } else {
                ((TimeHolder) viewholder).button.setText("已约满");
                ((TimeHolder) viewholder).button.setBackgroundResource(R.drawable.bg_null);
                ((TimeHolder) viewholder).button.setTextColor(ContextCompat.getColor(ChooseShopActivity.this, R.color.text_gray));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused at the same
            // position and button state set for one slot cannot show up on another.
            return position;
        }

        @Override
        public int getItemCount() {
            // A shop with null details shows no slot rows.
            return shopLists.get(pos).getDetails() == null ? 0 : shopLists.get(pos).getDetails().size();
        }
    }

    /**
     * Holds one text view bound from ist_text.
     */
    class STimeHoler extends RecyclerView.ViewHolder {
        TextView text;

        public STimeHoler(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.ist_text);
        }
    }

    /**
     * Holds the time and description views of a slot row layout.
     */
    class TimeNoneHolder extends RecyclerView.ViewHolder {
        private TextView time, des;

        public TimeNoneHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.iasi_time);
            des = (TextView) itemView.findViewById(R.id.iasi_des);
        }
    }

    /**
     * Caches the slot row views so TimeAdapter binds without repeated lookups.
     */
    class TimeHolder extends RecyclerView.ViewHolder {
        private TextView time, price, button;
        private View tip;

        public TimeHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.iasi_time);
            price = (TextView) itemView.findViewById(R.id.iasi_price);
            tip = itemView.findViewById(R.id.iasi_tip);
            button = (TextView) itemView.findViewById(R.id.iasi_btn);
        }
    }

    /**
     * Caches the shop card views, including the nested list that TimeAdapter fills.
     */
    class ShopHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name, describe, address, prices;
        private View been;
        private RecyclerView recycler;

        public ShopHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ias_image);
            name = (TextView) itemView.findViewById(R.id.ias_txt_name);
            describe = (TextView) itemView.findViewById(R.id.ias_txt_describe);
            address = (TextView) itemView.findViewById(R.id.ias_txt_address);
            prices = (TextView) itemView.findViewById(R.id.ias_txt_4s_price);
            been = itemView.findViewById(R.id.ias_view_been);
            recycler = (RecyclerView) itemView.findViewById(R.id.ias_recycler_view);
        }
    }

    /**
     * Adds the given gap below every item and no other offset; initView passes 10 dp.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so location starts again after the user returns from the
        // permission prompt or settings.
        checkPermission();
    }

    private void checkPermission() {
        // Coarse location is checked, fine location is requested with code 100 once per screen
        // when no rationale is due, and the settings-style dialog is shown otherwise.
        if (Build.VERSION.SDK_INT >= 23 && !HelperFromZhl.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) || permissionRequested) {
                HelperFromZhl.showPermissionDialog(this, "定位权限");
            } else {
                // The flag is set before the request, so the onResume that follows the system
                // prompt goes to the dialog branch instead of asking again.
                permissionRequested = true;
                ActivityCompat.requestPermissions(this, permissions, 100);
            }
        } else {
            // Reached when the API is below 23 or coarse location is already granted.
            initGps();
        }
    }

    /*初始化gps  定位*/
    public void initGps() {
        // Any earlier client is destroyed first, because each resume calls this method again.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setMockEnable(true);
        // Updates are requested every 3000 ms in high-accuracy mode, with mock locations allowed.
        mLocationOption.setInterval(3000);
        mlocationClient.setLocationListener(this);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client when the screen is destroyed; null-checked since initGps
        // may never have run.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Every update overwrites the app-wide current position in Session; the fix is stored
        // without checking its error code.
        Session.setCurrentLat(aMapLocation.getLatitude());
        Session.setCurrentLng(aMapLocation.getLongitude());
    }

    /**
     * Sends the store-choice event using the shop cached by the slot click and the combined "day
     * time" string; a missing cache entry or a parse failure throws, and the empty catch skips the
     * event.
     */
    private void sensorChooseStop(String time) {
        try {
            ACache aCache = ACache.get(this, "package_shop");
            String json = aCache.getAsString("shop");
            ShopPackage shop = GsonUtil.parseJsonToObj(json, new TypeToken<ShopPackage>() {
            });
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SensorHelper.packageChooseStore(this, sdf.parse(time), shop.getStore_id(), shop.getStore_name());
        } catch (Exception e) {

        }
    }
}
