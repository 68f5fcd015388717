/*
 * Shows the user's points-mall exchange orders in a list, filtered by ListType to all, physical or
 * virtual goods. Each onResume fetches the whole order list from IntegralMallService, drops the
 * items that do not match the type, replaces mData and tells MyAdapter to redraw. The adapter and
 * the click listener both index mData, so a row position maps to the same order in each. Tapping a
 * row opens ExchangeCompleteActivity with that order's id and virtual flag. The host must be
 * MyExchangeListActivity, which supplies the dialog, error handling and image options.
 */
package com.car.cjj.android.ui.integralmall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.ExchangeListBean;
import com.car.cjj.android.ui.integralmall.ExchangeCompleteActivity;
import com.car.cjj.android.ui.integralmall.MyExchangeListActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExchangeListFragment extends ListFragment {
    /**
     * Selects which orders survive filtering: ALL keeps every one, GOODS drops those whose
     * pgoods_virtual is "1", and VIRTUAL drops those whose flag is "0".
     */
    public  enum ListType{
        ALL,
        GOODS,
        VIRTUAL
    }
    //----------------------------------------------------------
    //Attr
    //----------------------------------------------------------
    private MyExchangeListActivity mActivity;
    /**
     * Backing list shared by MyAdapter and the row click listener; requestData clears and refills
     * it on each successful load.
     */
    private List<ExchangeListBean.MyExchangeBean> mData=new ArrayList<>();
    private MyAdapter mAdapter=new MyAdapter();
    private ListType mType=ListType.ALL;
    //----------------------------------------------------------
    //Ctrl
    //----------------------------------------------------------
    public ExchangeListFragment(){
    }
    /**
     * The type goes into both the field and the arguments bundle under "type", the key that
     * onAttach reads back.
     */
    public ExchangeListFragment(ListType type){
        mType=type;
        Bundle args=new Bundle();
        args.putSerializable("type",type);
        setArguments(args);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment the framework makes anew (rotation, process restore) takes its type back here.
        if (getArguments()!=null){
            mType=(ListType)getArguments().getSerializable("type");
        }
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mActivity=(MyExchangeListActivity)activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is set here because getListView needs the view that was created in the
        // earlier onViewCreated step.
        setListener();
    }

    private void setListener() {
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mActivity,ExchangeCompleteActivity.class);
                // position indexes mData directly, which is the same list the adapter draws its
                // rows from.
                intent.putExtra("order_id",mData.get(position).getId());
                intent.putExtra("pgoods_virtual",mData.get(position).getPgoods_virtual());
                startActivity(intent);
            }
        });
    }

    //----------------------------------------------------------
    //Method
    //----------------------------------------------------------
    private void requestData() {
        mActivity.showingDialog();
        IntegralMallService service= ServiceManager.getInstance().getService(IntegralMallService.class);
        service.getExchangeList(new UrlRequest("pointsOrder/gets"), new UICallbackListener<Data<ExchangeListBean>>(mActivity) {
            @Override
            public void handleSuccess(Data<ExchangeListBean> dataArrayData) {
                mActivity.dismissingDialog();
                if (dataArrayData==null||dataArrayData.getData()==null||dataArrayData.getData().getList()==null){
                    return;
                }
                // The iterator walks the response's own list, so the removals below change that
                // list before it is copied into mData.
                Iterator<ExchangeListBean.MyExchangeBean> iterator= dataArrayData.getData().getList().iterator();

                /**
                 * 过滤不同类型的兑换列表。
                 */
                switch (mType){
                    // Items whose flag is neither "0" nor "1", including null, are kept under
                    // every type, because equals is called on the constant.
                    case GOODS: while(iterator.hasNext()){
                        if ("1".equals(iterator.next().getPgoods_virtual())){
                            iterator.remove();
                        }
                    }
                        break;
                    case VIRTUAL:while(iterator.hasNext()){
                        if ("0".equals(iterator.next().getPgoods_virtual())){
                            iterator.remove();
                        }
                    }break;
                }

                // Clearing before addAll replaces the rows rather than appending, so repeated
                // onResume loads never duplicate them.
                mData.clear();
                mData.addAll(dataArrayData.getData().getList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                mActivity.defaultHandleError(errorCode);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume reloads the orders after the user returns from
        // ExchangeCompleteActivity or any other screen.
        requestData();
    }
    private class MyAdapter extends BaseAdapter {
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when convertView is null, and its
            // looked-up views are cached in a ViewHolder tag for reuse.
            if (null==convertView){
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.item_my_exchange_list,parent,false);
                holder=new ViewHolder();
                holder.imgIcon= (ImageView) convertView.findViewById(R.id.img_goods_icon);
                holder.tvName= (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvOrder= (TextView) convertView.findViewById(R.id.tv_order);
                holder.tvStatus= (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            }else
            {holder=(ViewHolder)convertView.getTag();}
            ExchangeListBean.MyExchangeBean bean=(ExchangeListBean.MyExchangeBean)getItem(position);

            // Order images load with the host activity's shared display options.
            ImageLoader.getInstance().displayImage(bean.getGoods_image(),holder.imgIcon,((MyExchangeListActivity)mActivity).mDisplayImageOptions);
            holder.tvName.setText(bean.getGoods_name());
            holder.tvOrder.setText("订单号："+bean.getSn());
            String status=bean.getPoint_orderstate();
            // Text and color are reset first because a recycled row keeps the last order's status.
            // Any code not matched below, such as "50", therefore shows as completed.
            holder.tvStatus.setText("已完成");
            holder.tvStatus.setTextColor(Color.parseColor("#333333"));
            // Each later check overrides the earlier ones. For example, status "65" matches only
            // here and gets the awaiting-payment label and its color.
            if ("10".equals(status)||"65".equals(status)){
                holder.tvStatus.setText("待付款");
                holder.tvStatus.setTextColor(Color.parseColor("#f79226"));
            }
            if ("20".equals(status)){
                holder.tvStatus.setText("待发货");
                holder.tvStatus.setTextColor(Color.parseColor("#57a1e6"));
            }
            if ("30".equals(status)){
                holder.tvStatus.setText("待收货");
                holder.tvStatus.setTextColor(Color.parseColor("#8e6161"));
            }
            if ("40".equals(status)||"60".equals(status)){
                holder.tvStatus.setText("已完成");
                holder.tvStatus.setTextColor(Color.parseColor("#333333"));
            }
            // Codes "2" and "99" share one color and differ only in the cancelled versus closed
            // label.
            if ("2".equals(status)){
                holder.tvStatus.setText("已取消");
                holder.tvStatus.setTextColor(Color.parseColor("#7f7f7f"));
            }
            if ("99".equals(status)){
                holder.tvStatus.setText("已关闭");
                holder.tvStatus.setTextColor(Color.parseColor("#7f7f7f"));
            }
            return convertView;
        }
    }
    /**
     * Caches the four row views found once at inflation, so getView skips findViewById on reused
     * rows.
     */
    private class ViewHolder{
        ImageView imgIcon;
        TextView tvName;
        TextView tvOrder;
        TextView tvStatus;
    }
}
