/*
 * Binds the rows of one detect-report section to adapter_detect_child_item views, with mPos
 * selecting the section and so the placeholder text of an empty row. The base adapter's getItem
 * supplies each DetectListChildItem. bindView either fills title, result, colour and icon from
 * that item or, for a null item, shows only a placeholder title and hides the icon.
 */
package com.brisalor.android.obd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.data.detect.DetectListChildItem;
import com.brisalor.android.obd.data.detect.InspectResponse;
import com.car.cjj.android.transport.http.model.response.carnet.check.DetectReportBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.LatestDetectReportBean;
import com.car.cjj.android.ui.home.plus.adapter.BaseAdapter;
import com.car.cjj.android.ui.home.plus.holder.BaseViewHolder;

import java.util.List;

/**
 * 检测报告一节（pos 0 故障码，1 体检结论，2 检测数据）的各行；空行表示该节没有内容
 */
public class DetectRecAdapter extends BaseAdapter<DetectListChildItem, DetectRecAdapter.ViewHolder> {

    /**
     * Section number: 0 is the fault-code section, whose empty row reads 未发现故障; any other value
     * shows 暂无数据.
     */
    private final int mPos;

    public DetectRecAdapter(Context context, int pos, List<InspectResponse.DatasBean> datas, List<DetectReportBean.FaultCodesBean> reportFaults) {
        mPos = pos;
    }

    public DetectRecAdapter(int pos, List<LatestDetectReportBean.DataFlowsBean> dataFlows, List<LatestDetectReportBean.FaultCodesBean> faultCodes) {
        mPos = pos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.adapter_detect_child_item, parent));
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        DetectListChildItem item = getItem(position);
        // A null item stands for an empty section, so the row shows only a placeholder and clears
        // result text left over from a recycled view.
        if (item == null) {
            holder.title.setText(mPos == 0 ? "未发现故障" : "暂无数据");
            holder.result.setText("");
            holder.icon.setVisibility(View.GONE);
            return;
        }
        holder.title.setText(item.getTitle());
        holder.result.setText(item.getResult());
        // A colour value of 0 means no colour is given, and the result text keeps the colour it
        // already has.
        if (item.getColorId() != 0) holder.result.setTextColor(item.getColorId());
        // Visibility is set in both cases, so a recycled holder that showed an icon hides it when
        // the item has none.
        holder.icon.setVisibility(item.getImgId() != 0 ? View.VISIBLE : View.GONE);
        if (item.getImgId() != 0) holder.icon.setImageResource(item.getImgId());
    }

    static class ViewHolder extends BaseViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView result;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_child_icon);
            title = (TextView) itemView.findViewById(R.id.tv_child_title);
            result = (TextView) itemView.findViewById(R.id.tv_child_result);
        }
    }
}
