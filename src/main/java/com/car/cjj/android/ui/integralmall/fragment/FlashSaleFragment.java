/*
 * Shows points-mall flash-sale goods in a grid and opens a product detail screen when one is
 * tapped. The grid and adapter are wired in initView, which reads mRootView and so depends on
 * onCreateView having inflated it. Each time the fragment becomes visible to the user, requestData
 * fetches the goods from IntegralMallService, refreshUI replaces mData and MyAdapter redraws. The
 * adapter, the item click and the detail launch all index the same mData list. Subclasses can
 * replace requestData and the position-based onItemClick.
 */
package com.car.cjj.android.ui.integralmall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.selvenor.ui.BaseV4HttpFragment;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.FlashSaleListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralMallHomeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleFragment extends BaseV4HttpFragment implements AdapterView.OnItemClickListener{
    //----------------------------------------------------------
    //Attr
    //----------------------------------------------------------
    protected CheJJBaseActivity mActivity;
    /**
     * Grid found in initView; it stays null until then.
     */
    protected GridView mGridView;
    /**
     * Backing list for MyAdapter and onItemClick; refreshUI is the only place that changes it.
     */
    private List<FlashSaleListBean> mData=new ArrayList<>();
    private MyAdapter mAdapter=new MyAdapter();
    //----------------------------------------------------------
    //Ctrl
    //----------------------------------------------------------
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=(CheJJBaseActivity)activity;
    }
    //----------------------------------------------------------
    //Method
    //----------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView=inflater.inflate(R.layout.fragment_flash_sale,container,false);
        return mRootView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading on visibility rather than on creation refetches the list each time the page
        // becomes visible, so hiding and showing it again sends a new request.
        if (isVisibleToUser){
            requestData();
        }
    }

    private void setListener() {
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        mGridView=(GridView)mRootView.findViewById(R.id.gv_flash_sale);
        mGridView.setAdapter(mAdapter);
        setListener();
    }
    @Override
    protected void initData() {
    }
    public void requestData(){
        mActivity.showingDialog();
        IntegralMallService ls= ServiceManager.getInstance().getService(IntegralMallService.class);
        UrlRequest request= new UrlRequest("pointsgoods/gets");
        ls.getFlahSale(request, new UICallbackListener<ArrayData<FlashSaleListBean>>(getActivity()) {
            @Override
            public void handleSuccess(ArrayData<FlashSaleListBean> flashSaleListBeanArrayData) {
                mActivity.dismissingDialog();
                // A null response or list returns after the dialog is hidden, which leaves the
                // grid as it was.
                if (flashSaleListBeanArrayData == null || flashSaleListBeanArrayData.getData() == null) {
                    return;
                }
                refreshUI(flashSaleListBeanArrayData.getData());
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }
        });
    }

    private void refreshUI( List<FlashSaleListBean> data) {
        // Clearing before addAll replaces the rows, so repeated visibility loads never duplicate
        // goods, and an empty list empties the grid.
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Delegates to the position-only overload, which subclasses can override without touching
        // the listener.
        onItemClick(position);
    }

    protected void onItemClick(int position) {
        FlashSaleListBean bean=mData.get(position);
        Intent intent=new Intent(mActivity,IntegralProductDetail2Activity.class);
        // The detail screen receives the goods id under "data" and the goods name under "title".
        intent.putExtra("data", bean.getPgoods_id());
        intent.putExtra("title",bean.getPgoods_name());
        mActivity.startActivity(intent);
    }

    //----------------------------------------------------------
    //View
    //----------------------------------------------------------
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
            ViewHolder holder=null;
            if (null==convertView){
                // A cell is inflated only when none is recycled; otherwise its stored ViewHolder
                // is reused.
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.item_integralmall_snacks,parent,false);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else
            {
                holder=(ViewHolder)convertView.getTag();
            }
            FlashSaleListBean bean=mData.get(position);
            // Cell images load with the host's shared display options, so the host must be a
            // CheJJBaseActivity.
            ImageLoader.getInstance().displayImage(bean.getPgoods_image(),holder.imgGoodsIcon,((CheJJBaseActivity)getActivity()).mDisplayImageOptions);
            holder.tvGoodsName.setText(bean.getPgoods_name());
            // The market price gets a label and currency sign in front; for example, a price of
            // 120 shows as 市场价:￥120.
            holder.tvMarketPrice.setText("市场价:￥" + bean.getPgoods_price());
            // The exchange price needs the host to be IntegralMallHomeActivity, which supplies the
            // HTML wrapper put around each number.
            String htmlStart= ((IntegralMallHomeActivity)getActivity()).getHtmlStart(null);
            String htmlEnd=((IntegralMallHomeActivity)getActivity()).getHtmlEnd();
            // With 500 points and a cash part of 9.9, the text becomes
            // htmlStart+500+htmlEnd+"分+"+htmlStart+9.9+htmlEnd+"元", and Html.fromHtml renders the
            // two numbers with that markup.
            holder.tvExchange.setText(Html.fromHtml(htmlStart+ bean.getPgoods_pointnum()+htmlEnd+"分+"+
                    htmlStart+bean.getPgoods_paynum()+htmlEnd+"元"));
            return convertView;
        }
    }
    /**
     * Looks up the four grid-cell views once, when a cell is inflated; getView reuses the holder
     * through the view tag.
     */
    protected class ViewHolder {
        public ViewHolder(View view) {
            initView(view);
        }

        private void initView(View convertView) {
            imgGoodsIcon=(ImageView)convertView.findViewById(R.id.img_goods);
            tvGoodsName=(TextView)convertView.findViewById(R.id.tv_name);
            tvMarketPrice=(TextView)convertView.findViewById(R.id.tv_market_price);
            tvExchange=(TextView)convertView.findViewById(R.id.tv_exchange);
        }

        ImageView imgGoodsIcon;
        TextView tvGoodsName;
        TextView tvMarketPrice;
        TextView tvExchange;
    }
}
