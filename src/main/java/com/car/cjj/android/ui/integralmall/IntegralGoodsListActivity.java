/*
 * Shows a grid of points-mall goods whose screen title and request path come from the launching
 * Intent. onCreate finds the views, reads the extras, registers the item click listener and then
 * requests the list from IntegralMallService, choosing the call by the path. The shared callback
 * replaces mData and tells MyAdapter to redraw. Tapping a cell opens
 * IntegralProductDetail2Activity with that item's id and name, read from the same mData list the
 * adapter renders.
 */
package com.car.cjj.android.ui.integralmall;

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
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.SellingGoodsListBean;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 零食/家居列表
 */

public class IntegralGoodsListActivity extends IntegralMallHomeActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra keys that callers use to pass the title and the request path.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    private TopTitleView mTitleView;//头部
    private GridView mGoodsList;//商品列表
    private String mTitle;//标题
    private String mUrl;//URL
    /**
     * Backing list shared by the adapter, refreshUI and onItemClick, so one index means the same
     * item in all three.
     */
    private List<SellingGoodsListBean> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run before initData, which writes to mTitleView, and
        // requestData runs last because it needs mUrl set by initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrall_goods_list);
        this.initView();
        this.initData();
        this.setListener();
        this.requestData();
    }

    private void initView() {
        mTitleView = (TopTitleView) getViewById(R.id.top);
        mGoodsList = (GridView) getViewById(R.id.gv_goods);
        mGoodsList.setAdapter(mAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            this.mTitle = intent.getStringExtra(KEY_TITLE);
            this.mUrl = intent.getStringExtra(KEY_URL);
        }
        // mTitle stays null when there is no Intent or no title extra, and it is passed to
        // setTitle as is.
        mTitleView.setTitle(this.mTitle);
    }

    private void setListener() {
        mGoodsList.setOnItemClickListener(this);
    }

    private void requestData() {
        IntegralMallService service = ServiceManager.getInstance().getService(IntegralMallService.class);
        // The Intent must carry KEY_URL, since equals is called on mUrl. Exactly
        // "pointsgoods/getshome" selects getHouseWear; any other path goes to getSnacks, and both
        // share mUICallback.
        if (this.mUrl.equals("pointsgoods/getshome")) {
            service.getHouseWear(new UrlRequest(this.mUrl), mUICallback);
        } else {
            service.getSnacks(new UrlRequest(this.mUrl), mUICallback);
        }
    }

    private UICallbackListener<ArrayData<SellingGoodsListBean>> mUICallback = new UICallbackListener<ArrayData<SellingGoodsListBean>>(this) {
        @Override
        public void handleSuccess(ArrayData<SellingGoodsListBean> data) {
            // A null response or null list leaves the current grid untouched.
            if (null != data && null != data.getData()) {
                refreshUI(data.getData());
            }
        }

        @Override
        public void handleError(ErrorCode errorCode) {
            defaultHandleError(errorCode);
        }
    };

    /**
     * Clearing first makes each response replace the list rather than append, and
     * notifyDataSetChanged makes the grid call getView again.
     */
    private void refreshUI(ArrayList<SellingGoodsListBean> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    /**item点击事件，跳转integralproductdetail2*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, IntegralProductDetail2Activity.class);
        // position indexes mData directly, which holds because getCount returns mData.size().
        intent.putExtra("data", mData.get(position).getPgoods_id());
        intent.putExtra("title", mData.get(position).getPgoods_name());
        startActivity(intent);
    }

    /**
     * 适配器
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so code that needs an item reads mData
            // itself, as onItemClick does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in a recycled cell's tag, so findViewById runs only when a
            // new cell is inflated.
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(IntegralGoodsListActivity.this).inflate(R.layout.item_integralmall_snacks, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SellingGoodsListBean item = mData.get(position);
            // mDisplayImageOptions and the HTML start/end helpers come from
            // IntegralMallHomeActivity.
            ImageLoader.getInstance().displayImage(item.getPgoods_image(), holder.imgGoodsIcon, mDisplayImageOptions);
            holder.tvGoodsName.setText(item.getPgoods_name());
            holder.tvMarketPrice.setText("市场价：￥" + item.getPgoods_price());
            String start = getHtmlStart(null);
            String end = getHtmlEnd();
            // When pgoods_ifpay is "0" only the points price is shown, for example points 500
            // gives "500分". Otherwise both prices are shown, for example pointnum 200, paynum 10
            // and points 500 give "200+10元或500分", each value wrapped in the HTML markers.
            if ("0".equals(item.getPgoods_ifpay())) {
                holder.tvExchange.setText(Html.fromHtml(start + item.getPgoods_points() + "分" + end));
            } else {
                holder.tvExchange.setText(Html.fromHtml(start + item.getPgoods_pointnum() + "+" + item.getPgoods_paynum() + "元" + end + "或" + start + item.getPgoods_points() + "分" + end));
            }
            return convertView;
        }
    }

    /**
     * viewholder
     */
    protected class ViewHolder {
        ImageView imgGoodsIcon;
        TextView tvGoodsName;
        TextView tvMarketPrice;
        TextView tvExchange;

        /**
         * Field lookups happen once per inflated cell; the ids must exist in
         * item_integralmall_snacks.
         */
        public ViewHolder(View convertView) {
            initView(convertView);
        }

        private void initView(View convertView) {
            imgGoodsIcon = (ImageView) convertView.findViewById(R.id.img_goods);
            tvGoodsName = (TextView) convertView.findViewById(R.id.tv_name);
            tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
            tvExchange = (TextView) convertView.findViewById(R.id.tv_exchange);
        }
    }

}
