/*
 * Binds one grid cell per system to adapter_sys_detect_item views. It takes the icon and name for
 * each position from the SysGridDatas tables and the fault flag from the SysGridItem at that
 * position. A faulty system gets the gridUnCheckImages icon and a red name; any other system gets
 * the gridImages icon and a dark grey name.
 */
package com.brisalor.android.obd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.data.detect.InspectResponse;
import com.brisalor.android.obd.data.detect.SysGridDatas;
import com.brisalor.android.obd.data.detect.SysGridItem;
import com.car.cjj.android.transport.http.model.response.carnet.check.LatestDetectReportBean;
import com.car.cjj.android.ui.home.plus.adapter.BaseAdapter;
import com.car.cjj.android.ui.home.plus.holder.BaseViewHolder;

import java.util.List;

/**
 * 体检界面的六个系统格子：系统图标和名称，有故障的系统名称标红
 */
public class SysDetectRecAdapter extends BaseAdapter<SysGridItem, SysDetectRecAdapter.ViewHolder> {

    public SysDetectRecAdapter(Context context, List<InspectResponse.FaultsBean> faults) {
    }

    public SysDetectRecAdapter(List<LatestDetectReportBean.FaultCodesBean> faultCodes) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.adapter_sys_detect_item, parent));
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        SysGridItem item = getItem(position);
        // The position indexes the SysGridDatas arrays directly, so the item list must not be
        // longer than those tables and must follow their order.
        holder.icon.setImageResource(item.isFault() ? SysGridDatas.gridUnCheckImages[position] : SysGridDatas.gridImages[position]);
        holder.name.setText(SysGridDatas.gridDatas[position][0]);
        // The colour is set in both branches because holders are reused; #333333 restores the
        // normal colour after a red row.
        holder.name.setTextColor(item.isFault() ? Color.RED : Color.parseColor("#333333"));
    }

    static class ViewHolder extends BaseViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_sys_icon);
            name = (TextView) itemView.findViewById(R.id.tv_sys_name);
        }
    }
}
