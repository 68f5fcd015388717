/*
 * Shows the user's past car valuation records as a list and lets them open a sell sign-up form for
 * eligible ones. onCreate sets the layout, starts the record request, then binds the list view to
 * the adapter and adds a footer. A successful response refills mData and notifies the adapter,
 * which builds each row through a cached ViewHolder. Only rows whose status is "3" show a sell
 * control. Tapping it starts CarEstimateSellDialogActivity with the row's car id and car name as
 * the "car_id" and "brand" extras.
 */
package com.car.cjj.android.ui.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.EvaluationRecordRequest;
import com.car.cjj.android.transport.http.model.response.car.CarEstimate;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarEstimateHistoryActivity extends CheJJBaseActivity {

    /**
     * Backing list read directly by the adapter; it is cleared and refilled in place, so the
     * adapter never needs a new reference.
     */
    private List<CarEstimate.CarEstimateItem> mData = new ArrayList<>();
    /**
     * Created with the activity, so it already exists when the response callback notifies it or
     * initView binds it.
     */
    private CarEstimateAdapter mAdapter = new CarEstimateAdapter();
    private String mTv;
    private ListView mLvEstimate;
    private MyCarService mService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_estimate_activity_layout);
        initData();
        initView();

    }


    private void initView() {
        mLvEstimate = (ListView) getViewById(R.id.car_estimate_list);
        mLvEstimate.setAdapter(mAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.car_estimate_list_footer, null);
        mLvEstimate.addFooterView(view);
    }

    /**
     * Shows a progress dialog before requesting the records. The success branch dismisses it; the
     * error branch passes the error to defaultHandleError.
     */
    private void initData() {
        showingDialog();
        mService=ServiceManager.getInstance().getService(MyCarService.class);
        EvaluationRecordRequest mRequest=new EvaluationRecordRequest();
        mService.getEvaluationRecord(mRequest, new UICallbackListener<Data<CarEstimate>>(this) {

            @Override
            public void handleSuccess(Data<CarEstimate> bean) {
                Log.e("TAG",bean.getCode()+"成功++++++++++++");
                dismissingDialog();
                // Clearing first makes a repeated response replace the rows rather than append
                // them. If the response has no data or no list, mData is left empty and the
                // adapter is not notified here.
                mData.clear();
                if (bean.getData()!=null&&bean.getData().getList()!=null) {
                    mData.addAll(bean.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                Log.e("TAG",error.getCode()+"失败++++++++++++");
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Serves rows straight from mData, so getCount and getItem reflect the list at call time. The
     * item id is simply the position.
     */
    private class CarEstimateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates its layout and looks up its views once, storing them in the row's
            // tag. A recycled row reads the holder back from that tag and skips the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CarEstimateHistoryActivity.this).inflate(R.layout.car_estimate_list_item_layout, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.car_brand_icon);
                holder.number = (TextView) convertView.findViewById(R.id.car_estimate_number);
                holder.brand = (TextView) convertView.findViewById(R.id.car_estimate_brand);
                holder.type = (TextView) convertView.findViewById(R.id.car_estimate_type);
                holder.title = (TextView) convertView.findViewById(R.id.car_estimate_title);
                holder.name = (TextView) convertView.findViewById(R.id.car_estimate_name);
                holder.sell = (TextView) convertView.findViewById(R.id.car_estimate_sell);
                holder.price = (TextView) convertView.findViewById(R.id.car_estimate_value);
                holder.sellLayout=convertView.findViewById(R.id.car_estimate_value_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CarEstimate.CarEstimateItem estimateItem = mData.get(position);

            // Every field is written in both branches, so a recycled row never keeps the previous
            // row's text. The plate number is upper-cased, e.g. "abc123" is shown as "ABC123".
            if (!"".equals(estimateItem.getPlate_number())) {
                holder.number.setText(mData.get(position).getPlate_number().toUpperCase());
            } else {
                holder.number.setText("");
            }

            if (!"".equals(estimateItem.getCar_info())) {
                holder.brand.setText("" + mData.get(position).getCar_name());
            } else {
                holder.brand.setText("");
            }
            // Loads the brand icon from its URL into the row's image view through the shared
            // ImageLoader instance.
            ImageLoader.getInstance().displayImage(mData.get(position).getBrand_icon(), holder.icon);

            if (!"".equals(estimateItem.getStatus_txt())) {
                holder.type.setText("" + mData.get(position).getStatus_txt());
            } else {
                holder.type.setText("");
            }
            if (!"".equals(estimateItem.getEval_price())) {
                holder.price.setText("" + mData.get(position).getEval_price());
            } else {
                holder.price.setText("");
            }
            if (!"".equals(estimateItem.getUcar_man_title())) {
                // Title and name together form one label: title "X" and name "Y" give "(X: "
                // followed by "Y）".
                holder.title.setText("(" + mData.get(position).getUcar_man_title() + ": ");
            } else {
                holder.title.setText("");
            }
            if (!"".equals(estimateItem.getUcar_man_name())) {
                holder.name.setText(mData.get(position).getUcar_man_name() + "）");
            } else {
                holder.name.setText("");
            }

            // Status "3" shows both the sell control and the valuation layout. Any other status
            // sets both to GONE, which also collapses their space in the row.
            if (!estimateItem.getStatus().equals("3")) {
                holder.sell.setVisibility(View.GONE);
                holder.sellLayout.setVisibility(View.GONE);

            } else {
                holder.sell.setVisibility(View.VISIBLE);
                holder.sellLayout.setVisibility(View.VISIBLE);

            }

            // The listener is reassigned on every bind so that it captures this row's item rather
            // than the item a recycled view last showed.
            holder.sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CarEstimateHistoryActivity.this, CarEstimateSellDialogActivity.class);
                    intent.putExtra("car_id",estimateItem.getCar_id());
                    intent.putExtra("brand",estimateItem.getCar_name());

                    startActivity(intent);
                }
            });


            return convertView;
        }
    }

    /**
     * Holds the child views of one row, kept in the row view's tag so getView can reuse them
     * without calling findViewById again.
     */
    private class ViewHolder {
        public ImageView icon;
        public TextView number;
        public TextView brand;
        public TextView type;
        public TextView title;
        public TextView name;
        public TextView sell;
        public TextView price;
        public View sellLayout;
    }


}
