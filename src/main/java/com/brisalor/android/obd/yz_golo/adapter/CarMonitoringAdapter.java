/*
 * Feeds a list view one row per vehicle-status field. The left text comes from a fixed array of
 * Chinese labels, and the right text comes from the matching getter of a single CarMonitorBean.
 * Row count, item and item id all derive from the label array. getView maps each position to its
 * getter through a chain of index checks, so the array order and that chain must stay aligned.
 * Rows recycle their views through a ViewHolder kept in the view tag. The bean is fixed at
 * construction, and nothing here replaces it.
 */
package com.brisalor.android.obd.yz_golo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo.carmonitor.CarMonitorBean;
import com.brisalor.android.R;

/**
 * 实施监控适配器
 *
 */
public class CarMonitoringAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds 36 labels, and index i pairs with the getView branch for position i. For example,
     * index 8, "车速" (speed), pairs with getCarspeed. Adding a label without a matching branch
     * leaves that row's value text from whatever the recycled view last held.
     */
    String[] strChinese = {"油门踏板", "累计里程", "空气调节装置", "空气流动", "空气流入温度",
            "车尾箱", "刹车灯", "车锁状态", "车速", "连接器电压", "近光灯", "Ecm", "发动机速度", "雾灯",
            "档位", "危险灯", "远光灯", "左后门", "左前门", "加速踏板深度", "里程计", "平均油耗",
            "瞬时百公里油耗", "油量百分比", "停车状态", "剩余英里", "剩余油量", "右后门", "右前门",
            "安全带", "侧灯", "左转向灯", "右转向灯", "电池电压", "水温", "挡风玻璃擦拭"};

    /**
     * Read on every getView call, so a row shows the bean's values at the time the row is bound.
     */
    CarMonitorBean carMonitor;

    public CarMonitoringAdapter(Context context, CarMonitorBean carMonitor) {
        this.context = context;
        this.carMonitor = carMonitor;
        // Logs the label count, 36, once per adapter.
        Log.e("hui", "length" + strChinese.length);
    }

    @Override
    public int getCount() {
        // Gives 36 rows, so valid positions run from 0 to 35.
        return strChinese.length;
    }

    @Override
    public Object getItem(int position) {

        // Returns the label, not the monitored value.
        return strChinese[position];
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids follow row order rather than the data.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with a null parent, which is why the lint warning is suppressed. The layout
            // root's own layout parameters are therefore not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_carmonitor, null);
            viewHolder = new ViewHolder();
            viewHolder.carMonitot = (TextView) convertView
                    .findViewById(R.id.tv_carmonitor);// 车况上报数据
            viewHolder.carInfor = (TextView) convertView
                    .findViewById(R.id.tv_shuju);// 车况数据
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, because a recycled view still carries the previous
        // row's label and value.
        viewHolder.carMonitot.setText(strChinese[position]);

        // Each position picks exactly one getter. For example, position 8 reaches getCarspeed and
        // position 35 reaches getWindscreenwiper.
        if (position == 0) {
            viewHolder.carInfor.setText(carMonitor.getAccelerator());
        } else if (position == 1) {
            viewHolder.carInfor.setText(carMonitor.getAddmileage());
        } else if (position == 2) {
            viewHolder.carInfor.setText(carMonitor.getAircondition());
        } else if (position == 3) {
            viewHolder.carInfor.setText(carMonitor.getAirflow());
        } else if (position == 4) {
            viewHolder.carInfor.setText(carMonitor.getAirinflowtemp());
        } else if (position == 5) {
            viewHolder.carInfor.setText(carMonitor.getBackdoor());
        } else if (position == 6) {
            viewHolder.carInfor.setText(carMonitor.getBrakelamp());
        } else if (position == 7) {
            viewHolder.carInfor.setText(carMonitor.getCarlock());
        } else if (position == 8) {
            viewHolder.carInfor.setText(carMonitor.getCarspeed());
        } else if (position == 9) {
            viewHolder.carInfor.setText(carMonitor.getConnectorVoltage());
        } else if (position == 10) {
            viewHolder.carInfor.setText(carMonitor.getDippedheadlamp());
        } else if (position == 11) {
            viewHolder.carInfor.setText(carMonitor.getEcm());
        } else if (position == 12) {
            viewHolder.carInfor.setText(carMonitor.getEnginespeed());
        } else if (position == 13) {
            viewHolder.carInfor.setText(carMonitor.getFoglamp());
        } else if (position == 14) {
            viewHolder.carInfor.setText(carMonitor.getGears());
        } else if (position == 15) {
            viewHolder.carInfor.setText(carMonitor.getHazardlamp());
        } else if (position == 16) {
            viewHolder.carInfor.setText(carMonitor.getHighbeamlamp());
        } else if (position == 17) {
            viewHolder.carInfor.setText(carMonitor.getLeftbackdoor());
        } else if (position == 18) {
            viewHolder.carInfor.setText(carMonitor.getLeftfrontdoor());
        } else if (position == 19) {
            viewHolder.carInfor.setText(carMonitor.getMacceleratorfootboarddepth());
        } else if (position == 20) {
            viewHolder.carInfor.setText(carMonitor.getOdometer());
        } else if (position == 21) {
            viewHolder.carInfor.setText(carMonitor.getOilaverage());
        } else if (position == 22) {
            viewHolder.carInfor.setText(carMonitor.getOilinstantaneous());
        } else if (position == 23) {
            viewHolder.carInfor.setText(carMonitor.getOilpercent());
        } else if (position == 24) {
            viewHolder.carInfor.setText(carMonitor.getParking());
        } else if (position == 25) {
            viewHolder.carInfor.setText(carMonitor.getRemaimileage());
        } else if (position == 26) {
            viewHolder.carInfor.setText(carMonitor.getRemainoil());
        } else if (position == 27) {
            viewHolder.carInfor.setText(carMonitor.getRightbackdoor());
        } else if (position == 28) {
            viewHolder.carInfor.setText(carMonitor.getRightfrontdoor());
        } else if (position == 29) {
            viewHolder.carInfor.setText(carMonitor.getSeatbelt());
        } else if (position == 30) {
            viewHolder.carInfor.setText(carMonitor.getSidelamp());
        } else if (position == 31) {
            viewHolder.carInfor.setText(carMonitor.getTurnleftlamp());
        } else if (position == 32) {
            viewHolder.carInfor.setText(carMonitor.getTurnrightlamp());
        } else if (position == 33) {
            viewHolder.carInfor.setText(carMonitor.getVoltage());
        } else if (position == 34) {
            viewHolder.carInfor.setText(carMonitor.getWatertemp());
        } else if (position == 35) {
            viewHolder.carInfor.setText(carMonitor.getWindscreenwiper());
        } else if (position == 36) {
            viewHolder.carInfor.setText(carMonitor.getOdometer());
        }

        return convertView;
    }

    /**
     * Caches the two text views of one row so rebinding does not search the view tree.
     */
    class ViewHolder {

        /**
         * Label column.
         */
        TextView carMonitot;// 车况上报数据
        /**
         * Value column.
         */
        TextView carInfor;// 车况数据
    }

}
