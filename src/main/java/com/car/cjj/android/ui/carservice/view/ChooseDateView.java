/*
 * Shows a month calendar in a dialog for picking a repair date at one store, greying out past days
 * and marking days with no capacity left. setShopId triggers an availability request, and each
 * response adds fully booked dates to mUsedDate and redraws the grid for the month held by the
 * shared DateBean. The left arrow steps back only while a month other than the current one is
 * shown, and the right arrow steps forward only from the current month; every arrow tap requests
 * availability again. Tapping an open day passes a year-month-day string to the listener, resets
 * the DateBean and closes the dialog.
 */
package com.car.cjj.android.ui.carservice.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.GetRepairDateRequest;
import com.car.cjj.android.transport.http.model.response.carservice.RepairDateBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.bean.DateBean;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseDateView extends BaseDialogView implements GridView.OnItemClickListener, View.OnClickListener {


    public interface OnDateSelectedListener {
        void onDateSelected(String dateTime);
    }

    private OnDateSelectedListener mListener;


    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.mListener = listener;
    }

    private IconView mIcLeft, mIcRight;

    private TextView mTvDate;

    private GridView mGvDateView;

    private MyAdapter mAdapter = new MyAdapter();

    /**
     * Holds the displayed year and month and the current day; it is obtained from
     * DateBean.getInstance() and reset with destroy() on selection or on dismissal.
     */
    private DateBean mDateBean = DateBean.getInstance();

    private List<String> mDays = new ArrayList<String>();

    /**
     * Full dates of days whose remaining capacity is zero or less, matched in isUsed as year-MM-dd
     * strings; each response appends to this list and nothing here clears it.
     */
    private List<String> mUsedDate = new ArrayList<String>();

    /**
     * Sent as store_id; setShopId also fires the first availability request.
     */
    private String mShopId = "0";
    public void setShopId(String shopId) {
        this.mShopId = shopId;
        initData();
    }

    public ChooseDateView(Context context) {
        this(context, null);
    }

    public ChooseDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }

    /**
     * Moves the view 10 px to the right and back, with CycleInterpolator repeating the swing
     * counts times within the 500 ms duration.
     */
    public Animation shakeAnimation(int counts)//抖动次数
    {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_date, this);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mGvDateView = (GridView) findViewById(R.id.gv_calenderview);

        mIcLeft = (IconView) findViewById(R.id.ic_left);
        mIcRight = (IconView) findViewById(R.id.ic_right);

        mGvDateView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mGvDateView.setOnItemClickListener(this);
        mIcLeft.setOnClickListener(this);
        mIcRight.setOnClickListener(this);
        // The dismiss hook is attached one second after construction, when getDialog() is read,
        // rather than in the constructor itself.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mDateBean != null) mDateBean.destroy();
                    }
                });
            }
        },1000);


    }

    @Override
    public void initData() {
        // The first load sends an empty month; arrow taps send the month as year-MM.
        requestData("");
    }


    private synchronized void requestData(String month) {
        CarSerivce service = ServiceManager.getInstance().getService(CarSerivce.class);
        GetRepairDateRequest request = new GetRepairDateRequest();
        request.setStore_id(mShopId);
        request.setMonth(month);
        service.getRepairDate(request, new UICallbackListener<ArrayData<RepairDateBean>>((CheJJBaseActivity) getContext()) {
            @Override
            public void handleSuccess(ArrayData<RepairDateBean> bean) {
                if (bean != null && bean.getData() != null) {
                    // A day is full when total minus used is zero or less, e.g. total "8" and used
                    // "8"; both fields go through Integer.parseInt, so a non-numeric value throws.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        // 剩余量为0 则不可预约
                        if (Integer.parseInt(bean.getData().get(i).getTotal()) - Integer.parseInt(bean.getData().get(i).getUsed()) <= 0) {
                            mUsedDate.add(bean.getData().get(i).getDate());
                        }
                    }
                    // Redraws whichever month DateBean holds at this moment, not a month taken
                    // from the response.
                    setDate(mDateBean.getCurrrentYear(), mDateBean.getCurrentMonth());
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                ((CheJJBaseActivity) getContext()).defaultHandleError(error);
            }
        });
    }

    /**
     * 设置日历
     *
     * @param year
     * @param month
     */
    private void setDate(int year, int month) {
        // Rebuilds the cells: leading empty strings push day 1 into its weekday column, then one
        // entry is added per day; e.g. 3 blanks and a 30-day month give 33 cells.
        mDays.clear();
        // 设置时间
        if (month < 10) {
            // The header shows the month with two digits, using the same padding as getFullMonth.
            mTvDate.setText(year + "年" + "0" + month + "月");
        } else {
            mTvDate.setText(year + "年" + month + "月");
        }
        // 获取月天数
        int days = DateUtils.getMonthDays(year, month);
        // 获取在一周内的位置
        int dayOfWeek = DateUtils.getWeekDayFromDate(year, month);
        // 添加空格
        for (int i = 0; i < dayOfWeek; i++) {
            mDays.add("");
        }

        for (int i = 1; i <= days; i++) {
            mDays.add(String.valueOf(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pads to two digits so that built keys match the year-MM-dd form in mUsedDate and the year-MM
     * request month; e.g. 7 becomes "07".
     */
    private String getFullMonth(int currentMonth) {
        if (currentMonth < 10) {
            return "0" + currentMonth;
        }
        return String.valueOf(currentMonth);
    }

    private String getFullDay(int currentDay) {
        if (currentDay < 10) {
            return "0" + currentDay;
        }
        return String.valueOf(currentDay);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Blank cells are disabled by isEnabled, so position holds a day number here; past days
        // are checked before full ones.
        if (mAdapter.beforeToday(position)) {
            ToastUtil.showToast(getContext(), "不得早于当前日期");
        } else if(mAdapter.isUsed(position)) {
            ToastUtil.showToast(getContext(), "不可预约");
        } else {
            // Month and day are not padded here, so month 3 and day 5 give year-3-5, whereas
            // isUsed builds padded keys.
            String date = mDateBean.getCurrrentYear() + "-" + mDateBean.getCurrentMonth() + "-" + mDays.get(position);
            if (null != mListener) mListener.onDateSelected(date);
            // The DateBean is reset before the dialog closes; the delayed dismiss hook may call
            // destroy again.
            mDateBean.destroy();
            dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_left:
                lastMonth();
                break;
            case R.id.ic_right:
                nextMonth();
                break;
        }

        // Availability is requested after every arrow tap, even when the arrow did not change the
        // month.
        requestData(mDateBean.getCurrrentYear() + "-" + getFullMonth(mDateBean.getCurrentMonth()));

    }

    private void lastMonth() {
        // Calendar.MONTH is zero-based, hence the +1 when comparing it with DateBean's 1-based
        // month; only the month number is compared, not the year. Stepping back from January wraps
        // to December of the previous year.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        if (mDateBean.getCurrentMonth() != currentMonth + 1) {
            if (mDateBean.getCurrentMonth() == 1) {
                mDateBean.setCurrentMonth(12);
                mDateBean.setCurrrentYear(mDateBean.getCurrrentYear() - 1);
            } else {
                mDateBean.setCurrentMonth(mDateBean.getCurrentMonth() - 1);
            }
        }
    }

    private void nextMonth() {
        // Steps forward only while the current month is shown, so the calendar goes at most one
        // month ahead; December wraps to January of the next year.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int selectMonth = mDateBean.getCurrentMonth();

        if (selectMonth == currentMonth) {
            if (mDateBean.getCurrentMonth() + 1 > 12) {
                mDateBean.setCurrentMonth(1);
                mDateBean.setCurrrentYear(mDateBean.getCurrrentYear() + 1);
            } else {
                mDateBean.setCurrentMonth(mDateBean.getCurrentMonth() + 1);
            }
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDays.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            TextView tvDate;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_days, parent, false);
                tvDate = (TextView) convertView.findViewById(R.id.day);
                convertView.setTag(tvDate);
            } else {
                tvDate = (TextView) convertView.getTag();
            }

            tvDate.setText(isToday(mDays.get(position)) ? "今天" : mDays.get(position));
            // Blue is the default and orange marks full days or today; grey for past days takes
            // precedence because it is set last.
            tvDate.setTextColor(Color.parseColor("#57a1e6"));
            if (isUsed(position) || isToday(mDays.get(position))) {
                tvDate.setTextColor(Color.parseColor("#f79226"));
            }

            if (beforeToday(position)) {
                tvDate.setTextColor(Color.parseColor("#cccccc"));
            }
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only blank padding cells are disabled; past and full days stay clickable so that
            // onItemClick can show a toast.
            return !"".equals(mDays.get(position));
        }

        public boolean isToday(String str) {
            // Empty strings short-circuit before parseInt; today's cell shows 今天 instead of its
            // number.
            return !TextUtils.isEmpty(str) &&
                    mDateBean.getCurrrentYear() == DateUtils.getYear() &&
                    mDateBean.getCurrentMonth() == DateUtils.getMonth() &&
                    Integer.parseInt(str) == DateUtils.getCurrentMonthDay();
        }

        public boolean isUsed(int position) {
            // Builds a year-MM-dd key and scans mUsedDate linearly; e.g. month 3 and cell "5"
            // produce a key ending in "03-05". Blank cells count as used.
            if (!StringUtils.isEmpty(mDays.get(position))) {
                String month = getFullMonth(mDateBean.getCurrentMonth());
                String day = getFullDay(Integer.parseInt(mDays.get(position)));
                for (int i = 0; i < mUsedDate.size(); i++) {
                    if ((mDateBean.getCurrrentYear()+"-"+month+"-"+day).equals(mUsedDate.get(i))) {
                        Log.e("DEBUG",mDateBean.getCurrrentYear()+"-"+month+"-"+day);
                        return true;
                    }
                }
            } else {
                return true;
            }

            return false;
        }


        /**
         * 早于当前日期
         * @param position 位置
         * @return    true 显示置灰 false 显示正常
         */
        public boolean beforeToday(int position) {
            // Blank cells count as past. Otherwise the year is compared first, then the month, and
            // within the same month the cell's day is compared with DateBean's current day, not
            // with DateUtils.
            if (StringUtils.isEmpty(mDays.get(position))) {
                return true;
            }
            if (mDateBean.getCurrrentYear() < DateUtils.getYear()) {
                return true;
            } else if (mDateBean.getCurrrentYear() > DateUtils.getYear()) {
                return false;
            } else {
                if (mDateBean.getCurrentMonth() < DateUtils.getMonth()) {
                    return true;
                } else if (mDateBean.getCurrentMonth() == DateUtils.getMonth() && Integer.parseInt(mDays.get(position)) < mDateBean.getCurrentDay()) {
                    return true;
                }

                return false;
            }
        }

    }

}
