/*
 * Displays one bucket of package orders in a RecyclerView, or a tappable error view when the
 * bucket is empty or loading failed. The owning activity creates each fragment through newInstance
 * and gives it a back-reference with setActivity. The activity then pushes data through showData
 * and failures through errorView, both of which assume onCreateView has already run. Tapping an
 * order opens its detail screen with the reservation id. Tapping the error view asks the activity
 * to reload all tabs.
 */
package com.car.cjj.android.refactor.maintenance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.refactor.maintenance.entity.OrderListItem;
import com.car.cjj.android.refactor.maintenance.orderdetail.OrderDetailForPackageActivity;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListForPackageFragment extends Fragment {
    private static final String TYPE = "type";
    /**
     * Read from the arguments in onCreate; the list shown comes only from what showData receives.
     */
    private String type;//区分类型
    /**
     * Set by the activity after creation; may be null, so the retry click checks it.
     */
    private OrderListForPackageActivity mActivity;
    private RecyclerView recyclerView;
    private View text;
    private ThisAdapter adapter;
    /**
     * The adapter's backing list. It is created in onCreateView and then only cleared and
     * refilled, never replaced, so the adapter always reads the current contents.
     */
    private List<OrderListItem> lists;

    public void setActivity(OrderListForPackageActivity activity) {
        mActivity = activity;
    }

    /**
     * The type goes into the arguments Bundle, so it survives the fragment being recreated by the
     * framework.
     */
    public static OrderListForPackageFragment newInstance(String type) {
        OrderListForPackageFragment fragment = new OrderListForPackageFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, list and adapter are created here. Calling showData or errorView before this
        // would hit null fields.
        View view = inflater.inflate(R.layout.fragment_order_list_for_package, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.folfp_recycle);
        text = view.findViewById(R.id.folfp_text);
        text.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lists = new ArrayList<>();
        adapter = new ThisAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void showData(List<OrderListItem> listItems) {
        // Resets both views first, since a previous call may have left the error view showing.
        text.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (listItems == null || listItems.size() == 0) {
            // Clears old rows before showing the error view, so a stale list is not left behind
            // the now-hidden RecyclerView.
            lists.clear();
            adapter.notifyDataSetChanged();
            errorView();
        } else {
            lists.clear();
            lists.addAll(listItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used both for request failure and for an empty bucket. It hides the list and makes the
     * message view a retry button.
     */
    public void errorView() {
        text.setVisibility(View.VISIBLE);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null) {
                    // requestData also calls showLoading, so the indicator is shown twice on a
                    // retry.
                    mActivity.showLoading();
                    mActivity.requestData();
                }
            }
        });
        recyclerView.setVisibility(View.GONE);
    }

    class ThisAdapter extends RecyclerView.Adapter<OrderHolder> {
        @Override
        public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderHolder(getLayoutInflater().inflate(R.layout.item_order_package, parent, false));
        }

        @Override
        public void onBindViewHolder(OrderHolder holder, int position) {
            // Each bind installs a fresh listener that opens the detail screen with this row's
            // reservation id under the "id" extra.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), OrderDetailForPackageActivity.class);
                intent.putExtra("id", lists.get(position).getReservation_id());
                startActivity(intent);
            });
            holder.carNumber.setText(lists.get(position).getPlate_number());
            holder.oederNumber.setText("订单号：" + lists.get(position).getReservation_id());
            holder.shop.setText("保养店铺：" + lists.get(position).getStore_name());
            holder.packageName.setText("保养套餐：" + lists.get(position).getPackage_name());
            holder.time.setText("保养时间：" + lists.get(position).getPackage_time());
            // Holders are recycled, so both status views are reset on every bind. Without this, a
            // row reusing a holder from a "6" order would keep the done image and hide its label.
            holder.state.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.GONE);

            // Several codes share a label but differ in color: "2" and "3" get one blue label
            // while "4" gets a red one. "6" swaps the text for the done image. "7", "8" and "10"
            // share one black label, while "9" and "11" each have their own. An unlisted code
            // shows neither view.
            switch (lists.get(position).getStatus()) {
                case "1":
                    holder.state.setText("待支付");
                    holder.state.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    break;
                case "2":
                case "3":
                    holder.state.setText("待服务");
                    holder.state.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    break;
                case "4":
                    holder.state.setText("服务中");
                    holder.state.setTextColor(ContextCompat.getColor(getActivity(), R.color.yy_red));
                    break;
                case "5":
                    holder.state.setText("待评价");
                    holder.state.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    break;
                case "6":
                    holder.state.setText("已完成");
                    holder.state.setVisibility(View.GONE);
                    holder.done.setVisibility(View.VISIBLE);
                    break;
                case "9":
                    holder.state.setText("退款申请中");
                    holder.state.setTextColor(ContextCompat.getColor(getActivity(), R.color.yy_red));
                    break;
                // "12" is never put into a status bucket by the activity, so this label appears
                // only on the all-orders tab.
                case "12":
                    holder.state.setText("已取消");
                    holder.state.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                    break;
                case "11":
                    holder.state.setText("已退款");
                    holder.state.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    break;
                case "10":
                case "8":
                case "7":
                    holder.state.setText("退款中");
                    holder.state.setTextColor(Color.BLACK);
                    break;
                default:
                    holder.state.setVisibility(View.GONE);
                    holder.done.setVisibility(View.GONE);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        private TextView carNumber, oederNumber, shop, packageName, time, state;
        private ImageView done;

        public OrderHolder(View itemView) {
            super(itemView);
            carNumber = (TextView) itemView.findViewById(R.id.iop_txt_car_number);
            oederNumber = (TextView) itemView.findViewById(R.id.iop_txt_order_number);
            shop = (TextView) itemView.findViewById(R.id.iop_txt_shop);
            packageName = (TextView) itemView.findViewById(R.id.iop_txt_package);
            time = (TextView) itemView.findViewById(R.id.iop_txt_time);
            state = (TextView) itemView.findViewById(R.id.iop_txt_state);
            done = (ImageView) itemView.findViewById(R.id.iop_img_done);
        }
    }

}
