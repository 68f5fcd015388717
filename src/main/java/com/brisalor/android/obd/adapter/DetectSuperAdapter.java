/*
 * Fills an outer list of detection-report sections, where each row shows a formatted title and a
 * nested child RecyclerView fed by a new DetectRecAdapter. The four-argument constructor stores a
 * current inspection and a report bean, and the three-argument one stores the pieces of a latest
 * report. bindView picks the current-inspection data only when mDatas, mReportFaults and mFaults
 * are all non-null; otherwise it passes the latest-report fields. Row position then decides the
 * content: 0 lists faults with system icons, 1 shows one inspection result, 2 lists data-flow
 * entries, and anything else gets a single null child.
 */
package com.brisalor.android.obd.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.car.cjj.android.component.util.ContextHolder;
import com.car.cjj.android.transport.http.model.response.carnet.check.DetectReportBean;
import com.car.cjj.android.transport.http.model.response.carnet.check.LatestDetectReportBean;
import com.car.cjj.android.ui.home.plus.adapter.BaseAdapter;
import com.car.cjj.android.ui.home.plus.custom.CustomLinearLayoutManager;
import com.car.cjj.android.ui.home.plus.holder.BaseViewHolder;
import com.brisalor.android.R;
import com.brisalor.android.obd.data.detect.DetectListChildItem;
import com.brisalor.android.obd.data.detect.DetectListItem;
import com.brisalor.android.obd.data.detect.InspectResponse;

import java.util.List;

public class DetectSuperAdapter extends BaseAdapter<DetectListItem, DetectSuperAdapter.ViewHolder> {
    private String mExaminationTime;//检测报告时间
    private Context mContext;
    /**
     * Current-inspection state, set only by the four-argument constructor; mInspection itself is
     * read again directly when rows 0 and 1 are built.
     */
    private InspectResponse mInspection;
    private List<InspectResponse.FaultsBean> mFaults;
    private List<InspectResponse.DatasBean> mDatas;
    private DetectReportBean mInspectionResp;
    private List<DetectReportBean.FaultCodesBean> mReportFaults;
    private List<DetectReportBean.DataFlowBean> mReportDataFlow;
    private String mInspectionResult;

    /**
     * Latest-report state, set only by the three-argument constructor; all three stay null under
     * the other constructor.
     */
    private List<LatestDetectReportBean.DataFlowsBean> mLatestDataFlow;
    private List<LatestDetectReportBean.FaultCodesBean> mLatestFaultDatas;
    private LatestDetectReportBean.ReportBean mLatestReportsBean;

    public DetectSuperAdapter(Context mContext, InspectResponse mInspection, DetectReportBean mInspectionResp, String examination_time) {
        this.mContext = mContext;
        this.mInspection = mInspection;
        this.mInspectionResp = mInspectionResp;

        // Either argument may be null, which leaves its derived fields null. Then bindView takes
        // the latest-report path with all-null fields, so every row gets one null child.
        if (mInspection != null) {
            mFaults = mInspection.getFaults();
            mDatas = mInspection.getDatas();
        }
        if (mInspectionResp != null) {
            mReportFaults = mInspectionResp.getFault_codes();
            mReportDataFlow = mInspectionResp.getData_flow();
            mInspectionResult = mInspectionResp.getInspection_result();
        }
    }

    public DetectSuperAdapter(List<LatestDetectReportBean.DataFlowsBean> mLatestDataFlow, List<LatestDetectReportBean.FaultCodesBean> mLatestFaultDatas, LatestDetectReportBean.ReportBean mLatestReportsBean) {
        this.mLatestDataFlow = mLatestDataFlow;
        this.mLatestFaultDatas = mLatestFaultDatas;
        this.mLatestReportsBean = mLatestReportsBean;
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        // The list item supplies only the title; the child content comes from the adapter's
        // fields, chosen by position.
        DetectListItem item = getItem(position);
        holder.setDetectTitle(item.getTitle());
        // All three lists must be non-null for the current-inspection path. For example, an
        // InspectResponse with no datas list sends every row to the latest-report overload, even
        // under the four-argument constructor.
        if (mDatas != null && mReportFaults != null && mFaults != null) {
            holder.setChildListAdapter(position, mDatas, mReportFaults, mFaults);
        } else {
            holder.setChildListAdapter(position, mLatestDataFlow, mLatestFaultDatas, mLatestReportsBean);
        }
        // Runs after the child list is set up; only rows 0 and 2 show a divider.
        holder.setDividerLine(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(R.layout.adapter_detect_list_super_item, parent);
        return new ViewHolder(view);
    }

    /**
     * 加载详细检测报告数据
     */
    private void initChildRecyclerView(RecyclerView mChildRecyclerView, int pos, List<InspectResponse.DatasBean> mDatas, List<DetectReportBean.FaultCodesBean> mReportFaults, List<InspectResponse.FaultsBean> mFaults) {
        // A new layout manager and child adapter are built on every bind, so a recycled holder
        // never keeps children from the row it showed before.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setScrollEnabled(false);
        mChildRecyclerView.setLayoutManager(linearLayoutManager);
        DetectRecAdapter mDetectChildAdapter = new DetectRecAdapter(ContextHolder.getContext(), pos, mDatas, mReportFaults);
        // Row 0 walks the faults of mInspection, not the mFaults argument. A system with
        // sub-faults adds one child per sub-fault: its title is the code followed by the state,
        // with black text and the icon for the system's name. A system without sub-faults adds a
        // null child. For example, two systems with three and zero sub-faults give four children:
        // three items, then a null.
        if (pos == 0 && mInspection != null) {
            for (int fs = 0; fs < mInspection.getFaults().size(); fs++) {
                if (mInspection.getFaults().get(fs).getSysFaults() != null && mInspection.getFaults().get(fs).getSysFaults().size() > 0) {
                    for (int cs = 0; cs < mInspection.getFaults().get(fs).getSysFaults().size(); cs++) {
                        DetectListChildItem childItem = new DetectListChildItem(
                                mInspection.getFaults().get(fs).getSysFaults().get(cs).getCode() + mInspection.getFaults().get(fs).getSysFaults().get(cs).getState(),
                                mInspection.getFaults().get(fs).getSysFaults().get(cs).getContent(),
                                ContextCompat.getColor(ContextHolder.getContext(), R.color.text_common_black),
                                showIcons(mInspection.getFaults().get(fs).getSystem())
                        );
                        mDetectChildAdapter.add(childItem);
                    }
                    // setAdapter runs once per system, so this branch sets an adapter only when
                    // the fault list has at least one entry.
                    mChildRecyclerView.setAdapter(mDetectChildAdapter);
                } else {
                    mDetectChildAdapter.add(null);
                    mChildRecyclerView.setAdapter(mDetectChildAdapter);
                }
            }
        } else if (pos == 2 && mReportDataFlow != null) {
            //数据流listdata
            for (int ds = 0; ds < mReportDataFlow.size(); ds++) {
                DetectListChildItem childItem = new DetectListChildItem(mReportDataFlow.get(ds).getName(), mReportDataFlow.get(ds).getStatus());
                mDetectChildAdapter.add(childItem);
            }
            mChildRecyclerView.setAdapter(mDetectChildAdapter);
        } else if (pos == 1 && mInspection != null) {
            DetectListChildItem inspectChildItem = new DetectListChildItem(mInspectionResult, "");
            mDetectChildAdapter.add(inspectChildItem);
            mChildRecyclerView.setAdapter(mDetectChildAdapter);
        } else {
            mDetectChildAdapter.add(null);
            mChildRecyclerView.setAdapter(mDetectChildAdapter);
        }
    }

    /**
     * 加载上一次检测报告内容
     */
    private void initChildRecyclerView(RecyclerView mChildRecyclerView, int pos, List<LatestDetectReportBean.DataFlowsBean> mLatestDataFlow, List<LatestDetectReportBean.FaultCodesBean> mLatestFaultDatas, LatestDetectReportBean.ReportBean mLatestReportsBean) {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setScrollEnabled(false);
        mChildRecyclerView.setLayoutManager(linearLayoutManager);
        DetectRecAdapter mDetectChildAdapter = new DetectRecAdapter(pos, mLatestDataFlow, mLatestFaultDatas);

        // Latest-report row 0 adds one child per fault code, with its description, the
        // heavy-condition colour and an icon chosen from the numeric system type.
        if (pos == 0 && mLatestFaultDatas != null) {
            for (int fs = 0; fs < mLatestFaultDatas.size(); fs++) {
                DetectListChildItem childItem = new DetectListChildItem(mLatestFaultDatas.get(fs).getCode(),
                        mLatestFaultDatas.get(fs).getFaultDescription(),
                        ContextCompat.getColor(ContextHolder.getContext(), R.color.inspect_condition_heavy_color),
                        showIcons(mLatestFaultDatas.get(fs).getSystemType()));
                mDetectChildAdapter.add(childItem);
            }
            mChildRecyclerView.setAdapter(mDetectChildAdapter);
        } else if (pos == 2 && mLatestDataFlow != null) {
            //数据流listdata
            for (int ds = 0; ds < mLatestDataFlow.size(); ds++) {
                DetectListChildItem childItem = new DetectListChildItem(
                        mLatestDataFlow.get(ds).getName(),
                        mLatestDataFlow.get(ds).getStatus(),
                        mLatestDataFlow.get(ds).getStatus().equals("正常") ? ContextCompat.getColor(ContextHolder.getContext(), R.color.text_common_black) :
                                mLatestDataFlow.get(ds).getStatus().equals("异常") ? ContextCompat.getColor(ContextHolder.getContext(), R.color.inspect_condition_exception_color) :
                                        ContextCompat.getColor(ContextHolder.getContext(), R.color.inspect_condition_heavy_color),
                        0);
                mDetectChildAdapter.add(childItem);
            }
            mChildRecyclerView.setAdapter(mDetectChildAdapter);
        } else if (pos == 1 && mLatestReportsBean != null) {
            // Row 1 shows the report's inspection result in black, with an empty second text and
            // icon 0.
            DetectListChildItem inspectChildItem = new DetectListChildItem(mLatestReportsBean.getInspectionResult(), "", ContextCompat.getColor(ContextHolder.getContext(), R.color.text_common_black), 0);
            mDetectChildAdapter.add(inspectChildItem);
            mChildRecyclerView.setAdapter(mDetectChildAdapter);
        } else {
            mDetectChildAdapter.add(null);
            mChildRecyclerView.setAdapter(mDetectChildAdapter);
        }
    }

    /**
     * 显示当前上一条检测报告的文件对应类型Icon
     */
    private int showIcons(int systemType) {
        // Maps a numeric system type to one of six drawables. Each case is a single bit, so a
        // combined value such as 0x03 matches no case and returns 0, like any unknown type.
        int i = 0;
        switch (systemType) {
            case 0x01:
                i = R.drawable.detection_icons_fuel;
                break;
            case 0x02:
                i = R.drawable.detection_icons_ignition;
                break;
            case 0x04:
                i = R.drawable.detection_icons_exhaust;
                break;
            case 0x08:
                i = R.drawable.detection_icons_speed;
                break;
            case 0x10:
                i = R.drawable.detection_icons_computer;
                break;
            case 0x20:
                i = R.drawable.detection_icons_network;
                break;
        }

        return i;
    }

    /**
     * 显示当前检测报告的文件对应类型Icon
     */
    private int showIcons(String system) {
        // Maps the system-name strings of the current inspection to the same six drawables as the
        // numeric overload, and returns 0 for an unmatched name. A switch on a String calls
        // hashCode, so a null name throws NullPointerException.
        int i = 0;
        switch (system) {
            case "燃油和空气侦查系统":
                i = R.drawable.detection_icons_fuel;
                break;
            case "点火系统":
                i = R.drawable.detection_icons_ignition;
                break;
            case "废气控制系统":
                i = R.drawable.detection_icons_exhaust;
                break;
            case "车速怠速控制系统":
                i = R.drawable.detection_icons_speed;
                break;
            case "电脑控制系统":
                i = R.drawable.detection_icons_computer;
                break;
            case "网络连接系统":
                i = R.drawable.detection_icons_network;
                break;
        }

        return i;
    }


    /**
     * Row holder whose four view fields are filled when ButterKnife.bind runs in its constructor.
     * It hands child-list setup to the adapter's private initChildRecyclerView overloads, since it
     * is an inner class of the adapter.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.recycler_child_list)
        RecyclerView mChildRecyclerView;
        @BindView(R.id.iv_first_line)
        View mViewFirstLine;
        @BindView(R.id.view_last_line)
        View mViewLastLine;
        @BindView(R.id.tv_super_item)
        TextView tv_super_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Row 0 shows only the first line, row 2 shows only the last line, and every other row
         * hides both; both views are set on each call, so a recycled holder never keeps a stale
         * divider.
         */
        public void setDividerLine(int pos) {
            if (pos == 0) {
                mViewFirstLine.setVisibility(View.VISIBLE);
                mViewLastLine.setVisibility(View.GONE);
            } else if (pos == 2) {
                mViewFirstLine.setVisibility(View.GONE);
                mViewLastLine.setVisibility(View.VISIBLE);
            } else {
                mViewFirstLine.setVisibility(View.GONE);
                mViewLastLine.setVisibility(View.GONE);
            }
        }

        /**
         * The argument types fix the overload at compile time; the null check in bindView decides
         * which of the two is called.
         */
        public void setChildListAdapter(int pos, List<InspectResponse.DatasBean> mDatas, List<DetectReportBean.FaultCodesBean> mReportFaults, List<InspectResponse.FaultsBean> mFaults) {
            initChildRecyclerView(mChildRecyclerView, pos, mDatas, mReportFaults, mFaults);
        }

        public void setChildListAdapter(int pos, List<LatestDetectReportBean.DataFlowsBean> mLatestDataFlow, List<LatestDetectReportBean.FaultCodesBean> mLatestFaultDatas, LatestDetectReportBean.ReportBean mLatestReportsBean) {
            initChildRecyclerView(mChildRecyclerView, pos, mLatestDataFlow, mLatestFaultDatas, mLatestReportsBean);
        }

        /**
         * The item title is inserted into a formatted string resource, so the shown text is that
         * template with the title filled in.
         */
        public void setDetectTitle(String title) {
            String superTitle = ContextHolder.getContext().getString(R.string.string_inspect_car_super_title, title);
            tv_super_item.setText(superTitle);
        }
    }
}
