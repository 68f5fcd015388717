/*
 * Home-page section of the points mall that shows at most two goods from the car category of the
 * mall home reply. The constructor inflates the layout, computes one column's width for image
 * heights, then binds the adapter and click listener; requestData must be called separately to
 * load data. Its success callback passes the car list to refreshUI, which fills mData for both the
 * adapter and the click handler, and stores the game address on the host. The view must be created
 * with an IntegralMallHomeActivity context, since the constructor and callbacks cast to it.
 */
package com.car.cjj.android.ui.integralmall.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.DisplayUtil;
import com.car.cjj.android.component.view.InsetGridView;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.response.integralmall.IntegralMallHomeBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralMallHomeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城首页 爱车服饰
 */
public class CarServiceLayout extends FrameLayout {
    private InsetGridView mGridView;
    private IntegralMallHomeActivity mActivity;
    private MyAdapter mAdapter = new MyAdapter();
    /**
     * Pixel width of one grid column, set once in the constructor and used for image height.
     */
    private float mItemWidth = 0;
    /**
     * Backing list read by the adapter and the click listener, refilled in place by refreshUI.
     */
    private List<IntegralMallHomeBean.TypeItem> mData = new ArrayList<>();

    public CarServiceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarServiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Throws ClassCastException unless the context is an IntegralMallHomeActivity.
        mActivity = (IntegralMallHomeActivity) context;

        LayoutInflater.from(context).inflate(R.layout.view_integralmall_car_service, this);

        float width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Screen width minus two 12dp side margins and one 11dp gap, split over two columns; if
        // dip2px gives 36 and 33 on a 1080-pixel screen, (1080 - 72 - 33) / 2 = 487.5.
        mItemWidth = (width - DisplayUtil.dip2px(context, 12.0f) * 2 - DisplayUtil.dip2px(context, 11.0f)) / 2.0f;

        // initView must run before setListener, which uses the grid it finds.
        initView();
        setListener();
    }

    private void initView() {
        mGridView = (InsetGridView) findViewById(R.id.igv_house_wear);
        mGridView.setAdapter(mAdapter);
    }

    public void requestData() {
        HomeService homeService = ServiceManager.getInstance().getService(HomeService.class);
        homeService.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>((IntegralMallHomeActivity) getContext()) {
            @Override
            public void handleError(ErrorCode error) {
                ((IntegralMallHomeActivity) getContext()).defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<IntegralMallHomeBean> data) {
                if (null != data) {
                    if (null != data.getData()) {
                        // The car section of the home reply feeds this view; its game address goes to the screen.
                        refreshUI(data.getData().getCar());
                        // Set only when the reply and its payload are non-null; otherwise the host
                        // keeps its earlier value.
                        mActivity.gameurl = data.getData().getGameurl();
                    }
                }
            }
        });
    }

    /**
     * Null counts as an empty list and clears the grid, so a reply without a car section shows no
     * rows.
     */
    protected void refreshUI(List<IntegralMallHomeBean.TypeItem> data) {
        mData.clear();
        if (null != data) {
            mData.addAll(data);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent((IntegralMallHomeActivity) getContext(), IntegralProductDetail2Activity.class);
                // The position comes from the capped adapter, so it is 0 or 1 and lies within
                // mData.
                intent.putExtra("data", mData.get(position).getPgoods_id());
                intent.putExtra("title", mData.get(position).getPgoods_name());
                ((IntegralMallHomeActivity) getContext()).startActivity(intent);
            }
        });
    }


    /**
     * gridview item ViewHolder
     */
    protected class ViewHolder {
        ImageView imgGoodsIcon;
        TextView tvGoodsName;
        TextView tvMarketPrice;
        TextView tvExchange;

        /**
         * Looks up the row's four views once per inflated row so recycled rows reuse them.
         */
        public ViewHolder(View view) {
            initView(view);
        }

        private void initView(View convertView) {
            imgGoodsIcon = (ImageView) convertView.findViewById(R.id.img_goods);
            tvGoodsName = (TextView) convertView.findViewById(R.id.tv_name);
            tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
            tvExchange = (TextView) convertView.findViewById(R.id.tv_exchange);
        }
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Caps the grid at two items: 5 goods show 2, 1 shows 1, none shows 0.
            return mData.size() < 2 ? mData.size() : 2;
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
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_integralmall_snacks, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            IntegralMallHomeBean.TypeItem item = mData.get(position);
            ViewGroup.LayoutParams lp = holder.imgGoodsIcon.getLayoutParams();
            // Image height is 1.06 times the column width, truncated: 487.5 gives 516.
            lp.height = (int) (mItemWidth * 1.06f);
            holder.imgGoodsIcon.setLayoutParams(lp);
            Log.e("getPgoods_image",item.getPgoods_image().toString());
            // If the Picasso call throws, the same URL is loaded through ImageLoader with the
            // host's display options.
            try {
                Picasso.with(mActivity).load(item.getPgoods_image()).into(holder.imgGoodsIcon);

            }catch (Exception e){
                ImageLoader.getInstance().displayImage(item.getPgoods_image(), holder.imgGoodsIcon, ((CheJJBaseActivity) getContext()).mDisplayImageOptions);

            }

            holder.tvGoodsName.setText(item.getPgoods_name());
            holder.tvMarketPrice.setText("市场价：￥" + item.getPgoods_price());
            // setFlags replaces the paint's whole flag set, leaving only strike-through.
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

            String htmlStart = ((IntegralMallHomeActivity) getContext()).getHtmlStart(null);
            String htmlEnd = ((IntegralMallHomeActivity) getContext()).getHtmlEnd();
            // A pay flag of "0" shows points only, such as 300分; any other value shows points plus
            // cash or full points, such as 100+5元或300分.
            if ("0".equals(item.getPgoods_ifpay())) {
                holder.tvExchange.setText(Html.fromHtml(htmlStart + item.getPgoods_points() + "分" + htmlEnd));
            } else {
                holder.tvExchange.setText(Html.fromHtml(htmlStart + item.getPgoods_pointnum() + "+" + item.getPgoods_paynum() + "元" + htmlEnd +
                        "或" + htmlStart + item.getPgoods_points() + "分" + htmlEnd));
            }

            return convertView;
        }
    }
}
