/*
 * Renders a wallet's red-packet list, inflating a fresh row for each item. The caller supplies the
 * list through setData, and getCount treats a null list as empty. getView picks the value text,
 * left-panel colour and caption from the packet type, and outside type "7,8" from discount_type as
 * well. It then fills in the name, code and validity. Last, it greys out and hides parts of any
 * row whose state is not "0".
 */
package com.car.cjj.android.ui.newwallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean;
import com.brisalor.android.R;

import java.util.ArrayList;

/**
 * 红包列表适配器
 */
public class HongBaoAdapter extends BaseAdapter {
    /**
     * Replaced by setData, which does not call notifyDataSetChanged, so the caller has to refresh
     * the list after setting it.
     */
    private ArrayList<MyWalletBean.SubWalletBean> mListData;
    Context mContext;

    public void setData(ArrayList<MyWalletBean.SubWalletBean> list) {
        this.mListData = list;
    }

    public HongBaoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Reports no rows until setData has supplied a non-null list.
        return mListData == null ? 0 : mListData.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // 每次都重新加载条目布局，因为下面对视图的修改不会被还原
        if (true) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.mywallet_red_packets_list_item_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.tvHongBaoBottom = (TextView) view.findViewById(R.id.mywallet_red_packets_list_item_left_bottom_tv);
            holder.itvHongBaoMoney = (TextView) view.findViewById(R.id.mywallet_red_packets_list_item_left_tv);
            holder.lltvHongBaoMoney = (LinearLayout) view.findViewById(R.id.ll_mywallet_red_packets_list_item_left_tv);
            holder.tvHongBaoCode = (TextView) view.findViewById(R.id.mywallet_red_packets_list_item_code_right_tv2);
            holder.tvHongBaoName = (TextView) view.findViewById(R.id.mywallet_red_packets_list_item_name_right_tv1);
            holder.tvHongBaoValid = (TextView) view.findViewById(R.id.mywallet_red_packets_list_item_date_right_tv3);
            holder.imHongBaoNew = (ImageView) view.findViewById(R.id.hongbao_icon_new);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // Reading by position relies on the list still having the size that getCount reported.
        MyWalletBean.SubWalletBean bean = mListData.get(i);
        // Matches only a type equal to the whole string "7,8"; such packets show hongbao_price in
        // yuan on the time-sharing colour.
        if("7,8".equals(bean.getType())){
            holder.itvHongBaoMoney.setText(bean.getHongbao_price() + "元");
            holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_fenshi);
            holder.tvHongBaoBottom.setText("分时优惠");

            holder.itvHongBaoMoney.setTextSize(18);
            holder.tvHongBaoBottom.setTextSize(14);

            // White text is set only for state "0"; other states keep the layout's text colour and
            // are greyed further down.
            if("0".equals(bean.getState())){
                holder.itvHongBaoMoney.setTextColor(mContext.getResources().getColor(android.R.color.white));
                holder.tvHongBaoBottom.setTextColor(mContext.getResources().getColor(android.R.color.white));
            }

        }else{
            //获得红包类型
            String money_hb_price = ToolUtil.stringIsBlank(bean.getDiscount_type()) ? "0"
                    : bean.getDiscount_type();
            // A blank discount_type becomes "0", which falls to default and leaves the value and
            // caption as they were inflated.
            switch (money_hb_price){
                // Types 1 and 2 show discount_cost as a yuan amount; type 2 also adds a
                // minimum-spend caption built from discount_min.
                case "1":
                    holder.itvHongBaoMoney.setText(bean.getDiscount_cost() + "元");
                    holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_zhekou);
                    holder.tvHongBaoBottom.setText("全场优惠");

                    holder.itvHongBaoMoney.setTextSize(18);
                    holder.tvHongBaoBottom.setTextSize(14);

                    if("0".equals(bean.getState())){
                        holder.itvHongBaoMoney.setTextColor(mContext.getResources().getColor(android.R.color.white));
                        holder.tvHongBaoBottom.setTextColor(mContext.getResources().getColor(android.R.color.white));
                    }
                    break;
                case "2":
                    holder.itvHongBaoMoney.setText(bean.getDiscount_cost() + "元");
                    holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_manjian);
                    holder.tvHongBaoBottom.setText("满" + bean.getDiscount_min() + "可用");

                    holder.itvHongBaoMoney.setTextSize(18);
                    holder.tvHongBaoBottom.setTextSize(14);

                    if("0".equals(bean.getState())){
                        holder.itvHongBaoMoney.setTextColor(mContext.getResources().getColor(android.R.color.white));
                        holder.tvHongBaoBottom.setTextColor(mContext.getResources().getColor(android.R.color.white));
                    }
                    break;
                // Types 3 and 4 store the discount as a fraction, so a discount_cost of "0.5"
                // becomes 0.5 * 10 = 5.0 followed by the discount character. A non-numeric cost
                // makes Double.valueOf throw NumberFormatException.
                case "3":
                    holder.itvHongBaoMoney.setText(Double.valueOf(bean.getDiscount_cost()) * 10 + "折");
                    holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_zhekou);
                    holder.tvHongBaoBottom.setText("折扣劵");

                    holder.itvHongBaoMoney.setTextSize(18);
                    holder.tvHongBaoBottom.setTextSize(14);

                    if("0".equals(bean.getState())){
                        holder.itvHongBaoMoney.setTextColor(mContext.getResources().getColor(android.R.color.white));
                        holder.tvHongBaoBottom.setTextColor(mContext.getResources().getColor(android.R.color.white));
                    }
                    break;
                case "4":
                    holder.itvHongBaoMoney.setText(Double.valueOf(bean.getDiscount_cost()) * 10 + "折");
                    holder.lltvHongBaoMoney.setBackgroundResource(R.color.hb_manjian);
                    holder.tvHongBaoBottom.setText("满" + bean.getDiscount_min() + "可用");

                    holder.itvHongBaoMoney.setTextSize(18);
                    holder.tvHongBaoBottom.setTextSize(14);

                    if("0".equals(bean.getState())){
                        holder.itvHongBaoMoney.setTextColor(mContext.getResources().getColor(android.R.color.white));
                        holder.tvHongBaoBottom.setTextColor(mContext.getResources().getColor(android.R.color.white));
                    }
                    break;
                default:
                    break;
            }
        }

        holder.tvHongBaoName.setText(bean.getHongbao_content());

        // The new badge is made visible only when is_new is "1"; otherwise it keeps the layout's
        // visibility.
        if("1".equals(bean.getIs_new()))
            holder.imHongBaoNew.setVisibility(View.VISIBLE);
        holder.tvHongBaoCode.setText(bean.getHb_code());
        holder.tvHongBaoValid.setText(bean.getValid());

        //如果过期或使用，设置所有红包图标为灰色。

        if("已过期".equals(bean.getState_show())||"已使用".equals(bean.getState_show())||!"0".equals(bean.getState())){

            // Runs after the type branch, so the grey replaces the coloured panel set above.
            // Because any state other than "0" matches, the two state_show checks only add rows
            // whose state is "0".
            view.findViewById(R.id.ll_mywallet_red_packets_list_item_left_tv)
                    .setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            // INVISIBLE hides the detail link and shop icon but keeps their space, so the row
            // layout does not shift.
            view.findViewById(R.id.mrplil_txt_detail).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.item_shop_icon_layout).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Filled once for each inflated row and stored as that view's tag.
     */
    private class ViewHolder {
        TextView itvHongBaoMoney;
        TextView tvHongBaoName, tvHongBaoValid, tvHongBaoCode, tvHongBaoBottom;
        LinearLayout lltvHongBaoMoney;
        ImageView imHongBaoNew;
    }
}
