/*
 * Shows a dialog that lists discount entries (PrePayHBBean) for online payment and reports the one
 * the user taps. A caller registers an OnHongBaoSelecedListener and fills the dialog through
 * setData, which copies the items into the list that MyAdapter reads. A tap hands that row's bean
 * to the listener and then closes the dialog through dismissDialog. Each row's left badge takes
 * its text, colour and caption from the bean's type and discount type, while the name, code and
 * validity lines are filled the same way for every row.
 */
package com.car.cjj.android.ui.myonlinepay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.transport.http.model.response.carservice.PrePayHBBean;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上付款 我的红包选择弹窗
 */
public class MyHongBaoView extends BaseDialogView {

    /**
     * Called once per accepted tap; it may stay null, and then a tap only closes the dialog.
     */
    private OnHongBaoSelecedListener mListener;

    private ListView mLvTimes;
    /**
     * This view owns the backing list. setData replaces its contents but never the reference, so
     * MyAdapter keeps reading the same list object.
     */
    private List<PrePayHBBean> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();

    /**
     * initView must run before setListener, because setListener attaches the click handler to
     * mLvTimes, which initView looks up; in the reverse order mLvTimes would still be null.
     */
    public MyHongBaoView(Context context) {
        super(context);
        initView();
        setListener();
    }

    public void setOnHongBaoSelecedListener(OnHongBaoSelecedListener listener) {

        this.mListener = listener;
    }

    /**
     * Copies the given elements into mData and refreshes the list. data must not be null, since
     * addAll throws on null; an empty list just empties the dialog.
     */
    public void setData(List<PrePayHBBean> data){
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // Inflates the layout into this view itself, so the findViewById below searches the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_time, this);

        mLvTimes = ((ListView) findViewById(R.id.lv_times));
        mLvTimes.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mLvTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // MyAdapter does not override isEnabled, and BaseAdapter's default returns true,
                // so every row passes this check. The listener receives the bean before
                // dismissDialog runs.
                if (mAdapter.isEnabled(position)) {
                    if (mListener != null) {
                        // position can index mData directly because getCount is mData.size() and
                        // the list has no header rows.
                        mListener.onHongBaoSeleced(mData.get(position));
                    }
                    dismissDialog();
                }
            }
        });
    }

    /**
     * 选择红包回调
     */
    public interface OnHongBaoSelecedListener {

        void onHongBaoSeleced(PrePayHBBean bean);
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return mData.size();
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
            // 每次都重新创建条目视图
            if (null == holder) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.prepay_red_packets_list_item_layout, parent, false);
                holder = new ViewHolder();
                holder.tvHongBaoBottom = convertView.findViewById(R.id.prepay_red_packets_list_item_left_bottom_tv);
                holder.itvHongBaoMoney = convertView.findViewById(R.id.prepay_red_packets_list_item_left_tv);
                holder.lltvHongBaoMoney = convertView.findViewById(R.id.ll_prepay_red_packets_list_item_left_tv);
                holder.tvHongBaoCode = convertView.findViewById(R.id.prepay_red_packets_list_item_code_right_tv2);
                holder.tvHongBaoName = convertView.findViewById(R.id.prepay_red_packets_list_item_name_right_tv1);
                holder.tvHongBaoValid = convertView.findViewById(R.id.prepay_red_packets_list_item_date_right_tv3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The type must equal the exact string "7,8" to get the time-share badge; a type of
            // "7" or "8" alone goes to the discount-type switch. Calling equals on the literal
            // sends a null type to the switch instead of throwing.
            PrePayHBBean itemData = mData.get(position);

            //7， 8 代表分时
            if("7,8".equals(itemData.getType())){
                holder.itvHongBaoMoney.setText(itemData.getDiscount_cost() + "元");
                holder.itvHongBaoMoney.setTextSize(14);
                holder.itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_fenshi);

                holder.tvHongBaoBottom.setText("分时优惠");
                holder.tvHongBaoBottom.setTextSize(10);
                holder.tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));

            } else {

                //1全场折扣（元）
                //2满减（元）
                //3全场折扣（折）
                //4满减（折）
                switch (itemData.getDiscount_type()) {
                    // The string switch needs a non-null discount type. Cases 1 and 3 share the
                    // hb_zhekou colour and cases 2 and 4 share hb_manjian; 1 and 2 show the cost
                    // in yuan, 3 and 4 as a rate. A value outside 1 to 4 matches no case, and the
                    // badge keeps what the inflated layout shows.
                    case "1":

                        holder.itvHongBaoMoney.setText(itemData.getDiscount_cost() + "元");
                        holder.itvHongBaoMoney.setTextSize(14);
                        holder.itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                        holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_zhekou);

                        holder.tvHongBaoBottom.setText("全场优惠");
                        holder.tvHongBaoBottom.setTextSize(10);
                        holder.tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                        break;
                    case "2":

                        holder.itvHongBaoMoney.setText(itemData.getDiscount_cost() + "元");
                        holder.itvHongBaoMoney.setTextSize(14);
                        holder.itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                        holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_manjian);

                        // Example: a discount_min of "100" gives the caption 满100可用.
                        holder.tvHongBaoBottom.setText("满" + itemData.getDiscount_min() + "可用");
                        holder.tvHongBaoBottom.setTextSize(10);
                        holder.tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                        break;
                    case "3":

                        // The cost is read as a fraction and scaled by ten: a discount_cost of
                        // "0.8" gives 0.8 * 10 = 8.0 and the text 8.0折. A non-numeric cost makes
                        // Double.valueOf throw NumberFormatException.
                        holder.itvHongBaoMoney.setText(Double.valueOf(itemData.getDiscount_cost()) * 10 + "折");
                        holder.itvHongBaoMoney.setTextSize(14);
                        holder.itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                        holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_zhekou);

                        holder.tvHongBaoBottom.setText("折扣");
                        holder.tvHongBaoBottom.setTextSize(10);
                        holder.tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                        break;
                    case "4":
                        // Same rate conversion as case 3, paired with the minimum-spend caption
                        // and colour used by case 2.
                        holder.itvHongBaoMoney.setText(Double.valueOf(itemData.getDiscount_cost()) * 10 + "折");
                        holder.itvHongBaoMoney.setTextSize(14);
                        holder.itvHongBaoMoney.setTextColor(getResources().getColor(android.R.color.white));
                        holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_manjian);

                        holder.tvHongBaoBottom.setText("满" + itemData.getDiscount_min() + "可用");
                        holder.tvHongBaoBottom.setTextSize(10);
                        holder.tvHongBaoBottom.setTextColor(getResources().getColor(android.R.color.white));
                        break;
                }

            }

            // These three lines are filled for every row whatever its type; the validity text
            // joins the start and deadline strings unchanged, as 有效期：start至end.
            holder.tvHongBaoName.setText(itemData.getHongbao_content());
            holder.tvHongBaoCode.setText("编码:" + itemData.getHb_code());
            String time = "有效期：" + itemData.getStart_time() + "至" + itemData.getDeadline_time();
            holder.tvHongBaoValid.setText(time);
            return convertView;
        }

        /**
         * Groups the row's six views so getView can fill them after one lookup each.
         */
        private class ViewHolder {
            TextView itvHongBaoMoney;
            TextView tvHongBaoBottom;
            TextView tvHongBaoName;
            TextView tvHongBaoValid;
            TextView tvHongBaoCode;
            LinearLayout lltvHongBaoMoney;

        }
    }
}
