/*
 * Shows up to two movie-ticket products from the integral mall home data in a grid, and opens a
 * product's detail screen when one is tapped. The view must be created with an
 * IntegralMallHomeActivity as its context, because the constructor, the adapter and the callbacks
 * all cast to it. Nothing loads until requestData is called. Its success callback passes the
 * movieticket list to refreshUI, which replaces mData and notifies MyAdapter. MyAdapter reads
 * mData for its count and rows, and the click listener indexes the same list, so grid positions
 * match list indexes.
 */
package com.car.cjj.android.ui.integralmall.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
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

public class MovieTicket extends FrameLayout {
    /**
     * Created with the view and attached to the grid in initView, so the grid has an adapter
     * before any data arrives; it shows nothing at first because mData starts empty.
     */
    private MyAdapter mAdapter = new MyAdapter();
    private InsetGridView mGridView;
    private IntegralMallHomeActivity mActivity;
    /**
     * Width in pixels of one of the two grid columns, set once in the constructor and used to size
     * each item's image.
     */
    private float mItemWidth = 0;
    private List<IntegralMallHomeBean.TypeItem> mData = new ArrayList<>();

    public MovieTicket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieTicket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (IntegralMallHomeActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_integralmall_movie_ticket, this);
        float width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Screen width minus two 12 dp side margins and one 11 dp gap between the columns, split
        // in two. For example, on a 1080 px screen where 12 dp is 36 px and 11 dp is 33 px, (1080
        // - 72 - 33) / 2 = 487.5.
        mItemWidth = (width - DisplayUtil.dip2px(context, (float) 12) * 2 - DisplayUtil.dip2px(context, (float) 11)) / 2;
        // initView must run before setListener, because setListener uses mGridView, which initView
        // assigns.
        initView();
        setListener();
    }

    private void initView() {
        mGridView = (InsetGridView) findViewById(R.id.igv_house_wear);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Fetches the full mall home data, though only the movie ticket list is used here; errors go
     * to the hosting activity's default error handling.
     */
    public void requestData() {
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        service.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>((IntegralMallHomeActivity) getContext()) {

            @Override
            public void handleError(ErrorCode error) {
                ((IntegralMallHomeActivity) MovieTicket.this.getContext()).defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<IntegralMallHomeBean> bean) {
                // A null response or a null payload is ignored, which leaves whatever is already
                // on screen.
                if (bean != null && bean.getData() != null) {
                    // 获取首页数据成功
                    refreshUI(bean.getData().getMovieticket());
                }
            }
        });
    }

    /**
     * Replaces the shown items with the contents of the given list, and a null list clears the
     * grid. It is protected, so code in the package or a subclass can feed data without making a
     * request.
     */
    protected void refreshUI(List<IntegralMallHomeBean.TypeItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the rows at two: 0 items give 0, 1 gives 1 and five give 2, so positions 0 and
            // 1 are the only ones ever asked for.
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
            // Row views are recycled, and the holder stored in the tag saves repeating the
            // findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_integralmall_snacks,
                        parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IntegralMallHomeBean.TypeItem data = mData.get(position);
            ViewGroup.LayoutParams layoutParams = holder.imgGoodsIcon.getLayoutParams();
            // The image height is 1.06 times the column width; with 487.5 px that is 516.75,
            // truncated to 516.
            layoutParams.height = (int) (mItemWidth * 1.06f);
            holder.imgGoodsIcon.setLayoutParams(layoutParams);

            // If Picasso throws while starting the load, the image is loaded instead through
            // Universal Image Loader with the activity's display options.
            try {
                Picasso.with(mActivity).load(data.getPgoods_image()).into(holder.imgGoodsIcon);
            } catch (Exception e) {
                ImageLoader.getInstance().displayImage(data.getPgoods_image(), holder.imgGoodsIcon, ((CheJJBaseActivity) getContext()).mDisplayImageOptions);
            }
            holder.tvGoodsName.setText(data.getPgoods_name());
            holder.tvMarketPrice.setText("市场价：￥" + data.getPgoods_price());
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            String startHtml =
                    ((IntegralMallHomeActivity) getContext()).getHtmlStart(null);
            String endHtml = ((IntegralMallHomeActivity) getContext()).getHtmlEnd();
            // A pay flag of "0" shows only the points price. Any other value, including null,
            // shows the points-plus-cash price and the points-only price as alternatives. For
            // example, pointnum 100, paynum 5 and points 500 give "100+5元或500分", wrapped in the
            // activity's HTML start and end strings.
            if ("0".equals(data.getPgoods_ifpay())) {
                holder.tvExchange.setText(Html.fromHtml(startHtml + data.getPgoods_points() + "分" + endHtml));
            } else {
                holder.tvExchange.setText(Html.fromHtml(startHtml + data.getPgoods_pointnum() + "+" + data.getPgoods_paynum() + "元" + endHtml + "或" + startHtml + data.getPgoods_points() + "分" + endHtml));
            }
            return convertView;
        }


    }

    protected class ViewHolder {
        public ImageView imgGoodsIcon;
        public TextView tvGoodsName;
        public TextView tvMarketPrice;
        public TextView tvExchange;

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

    private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入商品详情
                Intent intent = new Intent(((IntegralMallHomeActivity) getContext()), IntegralProductDetail2Activity.class);
                // Passes the product id as "data" and its name as "title" to the detail screen;
                // position indexes mData directly because the grid only shows its first two
                // entries.
                intent.putExtra("data", mData
                        .get(position).getPgoods_id());
                intent.putExtra("title", mData
                        .get(position).getPgoods_name());
                ((IntegralMallHomeActivity) getContext()).startActivity(intent);
            }
        });
    }
}
