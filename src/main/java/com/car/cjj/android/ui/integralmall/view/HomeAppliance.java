/*
 * A custom FrameLayout inflates a two-column grid and fills it with at most two goods from the
 * mall-home response's electronic list. Its host must be an IntegralMallHomeActivity: the
 * constructor casts the context, and the adapter uses the activity for HTML wrappers and image
 * loading. The host calls requestData, the success callback hands the list to refreshUI, and
 * refreshUI copies it into mData and notifies MyAdapter. mData is the one list shared by the
 * adapter and the click listener, so grid positions index it directly. A tapped cell opens the
 * product detail screen with that item's id and name.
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
 * Any context that is not an IntegralMallHomeActivity makes the constructors throw
 * ClassCastException.
 */
public class HomeAppliance extends FrameLayout {
    private InsetGridView mGridView;
    private MyAdapter mAdapter = new MyAdapter();
    private float mItemWidth = 0;
    private List<TypeItem> mData = new ArrayList<TypeItem>();
    private IntegralMallHomeActivity mActivity;

    public HomeAppliance(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = (IntegralMallHomeActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_integralmall_home_appliance, this);
        Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
        float width = defaultDisplay.getWidth();
        // Item width is the screen width less 12dp margins on both sides and an 11dp gap, halved.
        // If dip2px gives 36 for 12 and 33 for 11 on a 1080px screen, the width is (1080 - 72 -
        // 33) / 2 = 487.5px.
        mItemWidth = (width - DisplayUtil.dip2px(context, 12) * 2 - DisplayUtil.dip2px(context, 11)) / 2;
        // The layout must be inflated before initView, because findViewById only finds the grid
        // once it is a child of this view.
        initView();
        setListener();
    }

    public HomeAppliance(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mGridView = (InsetGridView) findViewById(R.id.igv_house_wear);
        mGridView.setAdapter(mAdapter);
    }

    public void requestData() {
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        // The whole mall-home payload is fetched, but only the electronic list is used here.
        service.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>((IntegralMallHomeActivity) getContext()) {
            @Override
            public void handleError(ErrorCode error) {
                ((IntegralMallHomeActivity) HomeAppliance.this.getContext()).defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<IntegralMallHomeBean> bean) {
                // A null response or payload leaves the current grid unchanged rather than
                // clearing it.
                if (bean != null && bean.getData() != null) {
                    refreshUI(bean.getData().getElectronic());
                }
            }
        });
    }

    /**
     * The old items are cleared first, so a null list empties the grid instead of keeping stale
     * items.
     */
    protected void refreshUI(List<TypeItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Caches the four child views of one cell so a recycled cell does not repeat findViewById.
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
            // The count is capped at two, so 5 items show 2, 1 shows 1 and 0 shows an empty grid.
            return mData.size() < 2 ? mData.size() : 2;
        }

        @Override
        public Object getItem(int position) {
            // The adapter does not supply items or ids; the click listener reads mData by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated and tagged with its holder. A recycled cell reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_integralmall_snacks, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TypeItem bean = mData.get(position);
            ViewGroup.LayoutParams layoutParams = holder.imgGoodsIcon.getLayoutParams();
            // Images are 1.06 times as tall as the item width, so 487.5px wide gives (int) 516.75
            // = 516px tall.
            layoutParams.height = (int) (mItemWidth * 1.06f);
            holder.imgGoodsIcon.setLayoutParams(layoutParams);
            Picasso.with(mActivity).load(bean.getPgoods_image()).into(holder.imgGoodsIcon);
            holder.tvGoodsName.setText(bean.getPgoods_name());
            holder.tvMarketPrice.setText("市场价：￥" + bean.getPgoods_price());
            // The market price is drawn struck through, which sets it apart from the exchange
            // price.
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String htmlStart = ((IntegralMallHomeActivity) getContext()).getHtmlStart(null);
            String htmlEnd = ((IntegralMallHomeActivity) getContext()).getHtmlEnd();
            // When ifpay is "0" the cell shows points only. Any other value, including null, shows
            // pointnum plus paynum in money, or else the full points. Each part is wrapped in the
            // activity's HTML start and end strings.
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
                // Position matches the adapter's index into mData, which holds because getCount
                // never exceeds mData.size().
                intent.putExtra("data", mData.get(position).getPgoods_id());
                intent.putExtra("title", mData.get(position).getPgoods_name());
                ((IntegralMallHomeActivity) getContext()).startActivity(intent);
            }
        });
    }
}
