/*
 * Shows hot-selling points-mall goods in a grid and opens a product's detail screen when one is
 * tapped. requestData asks the integral mall service for the list, and on success refreshUI copies
 * it into mData. Both the adapter and the click handler read mData, so a tapped position maps
 * straight to a list index. The progress dialog opened by requestData is closed in the success
 * callback, and errors go to the host's default handler.
 */
package com.car.cjj.android.ui.integralmall.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.SellingGoodsListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralMallHomeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城热销商品
 */
public class SellingGoodsFragment extends FlashSaleFragment implements AdapterView.OnItemClickListener {

    /**
     * Backing list shared by the adapter and onItemClick; refreshUI replaces its contents in place
     * rather than swapping the reference, so the adapter below keeps reading the current data.
     */
    protected List<SellingGoodsListBean> mData = new ArrayList<>();
    /**
     * Created with the fragment so initView can attach it; it reads mData through the enclosing
     * instance.
     */
    protected MyAdapter mAdapter = new MyAdapter();

    @Override
    protected void initData() {
    }

    @Override
    public void requestData() {
        // Opened before the request and closed in handleSuccess.
        mActivity.showingDialog();

        IntegralMallService integralMallService = ServiceManager.getInstance().getService(IntegralMallService.class);
        // Path of the hot-goods list request; SpikeZoneFragment overrides requestData to send a
        // different request to the same grid.
        UrlRequest request = new UrlRequest("pointsgoods/getshot");
        integralMallService.sellingGoods(request, new UICallbackListener<ArrayData<SellingGoodsListBean>>(getActivity()) {
            @Override
            public void handleSuccess(ArrayData<SellingGoodsListBean> data) {
                mActivity.dismissingDialog();
                // A null reply, or a reply with no list, leaves the current rows as they are.
                if (null != data) {
                    if (data.getData() != null) {
                        refreshUI(data.getData());
                    }
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                mActivity.defaultHandleError(error);
            }
        });
    }

    /**
     * Replaces rather than appends: a call with 3 items after one with 5 leaves exactly 3 rows.
     * data must be non-null, which the callers check before calling.
     */
    protected void refreshUI(ArrayList<SellingGoodsListBean> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        // Finds the grid in the inflated root and binds the shared adapter before registering the
        // click listener.
        mGridView = (GridView) mRootView.findViewById(R.id.gv_flash_sale);
        mGridView.setAdapter(mAdapter);
        setListener();
    }

    private void setListener() {
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mData directly, which holds because getCount returns mData.size().
        SellingGoodsListBean item = mData.get(position);
        Intent intent = new Intent(mActivity, IntegralProductDetail2Activity.class);
        // The detail screen receives the goods id under "data" and the name under "title".
        intent.putExtra("data", item.getPgoods_id());
        intent.putExtra("title", item.getPgoods_name());
        mActivity.startActivity(intent);
    }

    protected class MyAdapter extends BaseAdapter {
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
            ViewHolder holder;
            // Inflates a row only when no recycled view is passed in; a recycled row carries its
            // holder in its tag, so the view lookups are skipped.
            if (null == convertView) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_integralmall_snacks, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SellingGoodsListBean item = mData.get(position);
            // The image options come from the host, so the host activity must be a
            // CheJJBaseActivity.
            ImageLoader.getInstance().displayImage(item.getPgoods_image(), holder.imgGoodsIcon, ((CheJJBaseActivity) getActivity()).mDisplayImageOptions);
            holder.tvGoodsName.setText(item.getPgoods_name());
            holder.tvMarketPrice.setText("市场价:￥"+item.getPgoods_price());
            // The host must be an IntegralMallHomeActivity, which supplies the markup placed
            // around each number.
            String htmlStart = ((IntegralMallHomeActivity) getActivity()).getHtmlStart(null);
            String htmlEnd = ((IntegralMallHomeActivity) getActivity()).getHtmlEnd();
            // Builds the points plus cash text: with 200 points and 9 yuan it is start, 200, end,
            // "分+", start, 9, end, "元", and Html.fromHtml turns the markup into styled text.
            holder.tvExchange.setText(Html.fromHtml(htmlStart + item.getPgoods_pointnum() + htmlEnd + "分+" + htmlStart + item.getPgoods_paynum() + htmlEnd + "元"));

            return convertView;
        }
    }
}
