/*
 * Shows the flash-sale section of the points-mall home screen as a grid of up to four product
 * cards, and tapping a card opens the product detail screen. The constructor inflates the layout,
 * computes a column width from the screen width and registers this view as the grid's click
 * listener, but it gives the grid no adapter yet. requestData fetches the mall home payload
 * through HomeService and passes its seckilling list to refreshUI. refreshUI fills mData and, on
 * its first call, creates and attaches the adapter, so the grid shows nothing before that. The
 * context must be an IntegralMallHomeActivity because it is cast to one.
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
import com.car.cjj.android.ui.integralmall.IntegralMallHomeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 *积分商城首页：秒杀专区
 */
public class SpikeZone extends FrameLayout implements AdapterView.OnItemClickListener{
    private InsetGridView mGridView;
    /**
     * Shared by the adapter and onItemClick; refreshUI refills it in place rather than replacing
     * it.
     */
    private List<IntegralMallHomeBean.TypeItem> mData;
    /**
     * Null until the first refreshUI call, which both creates it and attaches it to the grid.
     */
    private MyAdapter mAdapter;
    private float mItemWidth = 0; //每一列的宽度
    private IntegralMallHomeActivity mActivity;

    /**
     * Chains to the full constructor with null attributes and default style 0.
     */
    public SpikeZone(Context context) {
        this(context, null);
    }

    public SpikeZone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpikeZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mData = new ArrayList<>();
        // The cast must succeed; any other context throws ClassCastException here.
        mActivity = (IntegralMallHomeActivity)context;
        LayoutInflater.from(context).inflate(R.layout.view_integralmall_spikezone, this);

        // Worked example of the width below: if dip2px gives 36 px for 12dp and 33 px for 11dp on
        // a 1080 px screen, each column is (1080 - 72 - 33) / 2 = 487.5 px.
        float scrnW = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        //有3处空余：两边各占12dp，每行中间占11dp
        mItemWidth = (scrnW - (DisplayUtil.dip2px(context, 12f) * 2) - (DisplayUtil.dip2px(context, 11f)))
                / 2f;
        initView();
    }

    /**
     * 请求首页数据
     */
    public void requestData() {
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        // Errors go to the activity's default handler and leave the grid untouched.
        service.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>((IntegralMallHomeActivity)getContext()) {
            @Override
            public void handleError(ErrorCode errorCode) {
                ((IntegralMallHomeActivity)SpikeZone.this.getContext()).defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(Data<IntegralMallHomeBean> data) {
                // A null response or payload keeps the current cards, while a payload whose
                // seckilling list is null clears them.
                if (data != null && data.getData() != null) {
                    refreshUI(data.getData().getSeckilling());
                }
            }
        });
    }

    protected void refreshUI(List<IntegralMallHomeBean.TypeItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The first call attaches a new adapter, which makes the grid read mData for the first
        // time; later calls only signal that the data changed.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mGridView = (InsetGridView) findViewById(R.id.igv_spikezone);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), IntegralProductDetail2Activity.class);
        intent.putExtra("data", mData.get(position).getPgoods_id());
        intent.putExtra("title", mData.get(position).getPgoods_name());
        getContext().startActivity(intent);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the grid at four cards: 6 items show 4, 3 items show 3, and none show an empty
            // grid.
            return mData.size() < 4 ? mData.size() : 4;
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
            ViewHolder holder = null;
            // Views are looked up once when a row is inflated and kept in the tag, so recycled
            // rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_integralmall_spikezone, parent, false);
                holder = new ViewHolder();
                holder.imgGoods = (ImageView) convertView.findViewById(R.id.img_goods);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_goods_name);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            IntegralMallHomeBean.TypeItem bean = mData.get(position);
            //图片
            ViewGroup.LayoutParams para = holder.imgGoods.getLayoutParams();
            // The image is 1.06 times as tall as the column is wide; a 487.5 px column gives (int)
            // 516.75 = 516 px.
            para.height = (int) (mItemWidth * 1.06f);
            holder.imgGoods.setLayoutParams(para);
            Picasso.with(mActivity).load(bean.getPgoods_image()).into(holder.imgGoods);
            //名称
            holder.tvName.setText(bean.getPgoods_name());
            //市场价
            holder.tvMarketPrice.setText("市场价：￥" + bean.getPgoods_price());
            // setFlags replaces the paint's flags with only strike-through, so the market price
            // appears crossed out.
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //兑换
            String htmlStart = ((IntegralMallHomeActivity)getContext()).getHtmlStart(null);
            String htmlEnd = ((IntegralMallHomeActivity)getContext()).getHtmlEnd();
            // When Pgoods_ifpay is "0", tvPrice shows only the points price. Any other value,
            // including null, shows points plus cash or points. For example, pointnum 100, paynum
            // 5 and points 500 give 100+5元或500分, with each part wrapped in the activity's HTML
            // start and end strings.
            if ("0".equals(bean.getPgoods_ifpay())) {
                holder.tvPrice.setText(Html.fromHtml(htmlStart + bean.getPgoods_points() + "分" + htmlEnd));
            } else {
                holder.tvPrice.setText(Html.fromHtml(htmlStart + bean.getPgoods_pointnum()
                        + "+" + bean.getPgoods_paynum() + "元" + htmlEnd + "或" + htmlStart
                        + bean.getPgoods_points() + "分" + htmlEnd));
            }

            return convertView;
        }
    }

    /**
     * Plain field holder, filled in getView when a row is first inflated and reused through the
     * row's tag.
     */
    private class ViewHolder {
        ImageView imgGoods;
        TextView tvName;
        TextView tvPrice;
        TextView tvMarketPrice;
    }
}
