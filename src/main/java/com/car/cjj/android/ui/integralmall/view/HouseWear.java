/*
 * Fills a two-cell grid from the mall-home response's home list and opens a product's detail page
 * on tap. The code otherwise matches HomeAppliance: the constructor casts its context to
 * IntegralMallHomeActivity and sizes cells from the screen width. requestData fetches the payload
 * and refreshUI replaces the mData list that MyAdapter and the click listener share. This view
 * differs in two ways. It inflates its own container layout, and image loading falls back to a
 * launcher drawable, with any exception from starting the load caught and dropped.
 */
package com.car.cjj.android.ui.integralmall.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Display;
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
import com.car.cjj.android.transport.http.model.response.integralmall.IntegralMallHomeBean.TypeItem;
import com.car.cjj.android.ui.integralmall.IntegralMallHomeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors need an IntegralMallHomeActivity context; any other context throws
 * ClassCastException at the cast.
 */
public class HouseWear extends FrameLayout {
    private InsetGridView mGridView;
    private MyAdapter mAdapter = new MyAdapter();
    private float mItemWidth = 0;
    private List<TypeItem> mData = new ArrayList<TypeItem>();
    private IntegralMallHomeActivity mActivity;

    public HouseWear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = (IntegralMallHomeActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_integralmall_house_wear, this);
        Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
        float width = defaultDisplay.getWidth();
        // Two 12dp side margins and one 11dp gap are removed before halving. With 36px and 33px on
        // a 720px-wide screen, the cell is (720 - 72 - 33) / 2 = 307.5px.
        mItemWidth = (width - DisplayUtil.dip2px(context, 12) * 2 - DisplayUtil.dip2px(context, 11)) / 2;
        initView();
        // setListener relies on initView having assigned mGridView, so the order of these two
        // calls matters.
        setListener();
    }

    public HouseWear(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mGridView = (InsetGridView) findViewById(R.id.igv_house_wear);
        mGridView.setAdapter(mAdapter);
    }

    public void requestData() {
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        // Of the fetched mall-home payload, only the home list is read.
        service.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>((IntegralMallHomeActivity) getContext()) {
            @Override
            public void handleError(ErrorCode error) {
                ((IntegralMallHomeActivity) HouseWear.this.getContext()).defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<IntegralMallHomeBean> bean) {
                // Nothing changes on a null response or a null payload, so earlier items stay
                // visible.
                if (bean != null && bean.getData() != null) {
                    refreshUI(bean.getData().getHome());
                }
            }
        });
    }

    /**
     * Clearing before adding means a null argument leaves an empty grid.
     */
    protected void refreshUI(List<TypeItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds one cell's image and three text views so they are looked up once per inflated cell.
     */
    protected class ViewHolder {
        ImageView imgGoodsIcon;
        TextView tvGoodsName, tvMarketPrice, tvExchange;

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
            // The count is min(size, 2): three items display two, and an empty list displays none.
            return mData.size() < 2 ? mData.size() : 2;
        }

        @Override
        public Object getItem(int position) {
            // Nothing is returned here; clicks look items up in mData by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Cells are inflated from the snacks item layout and reused through the holder kept in
            // the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_integralmall_snacks, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TypeItem bean = mData.get(position);
            ViewGroup.LayoutParams layoutParams = holder.imgGoodsIcon.getLayoutParams();
            // Image height is the item width times 1.06, truncated: 307.5 gives 325px.
            layoutParams.height = (int) (mItemWidth * 1.06f);
            holder.imgGoodsIcon.setLayoutParams(layoutParams);
            // A load that fails shows the launcher icon. An exception thrown while building the
            // request is swallowed, so the text fields below are still set.
            try {
                Picasso.with(mActivity).load(bean.getPgoods_image()).error(R.drawable.ic_launcher).into(holder.imgGoodsIcon);
            } catch (Exception e) {
            }
            holder.tvGoodsName.setText(bean.getPgoods_name());
            holder.tvMarketPrice.setText("市场价：￥" + bean.getPgoods_price());
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String htmlStart = ((IntegralMallHomeActivity) getContext()).getHtmlStart(null);
            String htmlEnd = ((IntegralMallHomeActivity) getContext()).getHtmlEnd();
            // An ifpay of exactly "0" shows points only. Anything else shows "pointnum + paynum"
            // in money, then the alternative of full points, each part inside the activity's HTML
            // wrappers.
            if ("0".equals(bean.getPgoods_ifpay())) {
                holder.tvExchange.setText(Html.fromHtml(htmlStart + bean.getPgoods_points() + "分" + htmlEnd));
            } else {
                holder.tvExchange.setText(Html.fromHtml(htmlStart + bean.getPgoods_pointnum() + "+" + bean.getPgoods_paynum() + "元" + htmlEnd + "或" + htmlStart + bean.getPgoods_points() + "分" + htmlEnd));
            }
            return convertView;
        }
    }

    private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent((IntegralMallHomeActivity) getContext(), IntegralProductDetail2Activity.class);
                // The item id goes under "data" and its name under "title" for the detail
                // activity. Position indexes mData directly, as the adapter does.
                intent.putExtra("data", mData.get(position).getPgoods_id());
                intent.putExtra("title", mData.get(position).getPgoods_name());
                ((IntegralMallHomeActivity) getContext()).startActivity(intent);
            }
        });
    }
}
