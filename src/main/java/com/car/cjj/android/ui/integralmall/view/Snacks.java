/*
 * Shows the snack section of the points-mall home screen as a grid of at most two product cards,
 * and tapping a card opens the product detail screen. The constructor inflates the section layout,
 * computes a column width from the screen width, and wires the grid to the inner adapter and a
 * click listener. requestData fetches the whole mall home payload through HomeService. On success,
 * refreshUI copies the snack list into mData, the list shared by the adapter and the click
 * handler. The hosting context must be an IntegralMallHomeActivity, because construction, clicks,
 * requests and price text all cast to it.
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
 *积分商城首页：零食
 */
public class Snacks extends FrameLayout{
    private InsetGridView mGridView;
    private MyAdapter mAdapter;
    /**
     * Backing list shared by getView and the click handler; refreshUI only refills it in place, so
     * the adapter always sees the current contents.
     */
    private List<IntegralMallHomeBean.TypeItem> mData;
    /**
     * Pixel width of one of the two grid columns, fixed in the constructor and used as the base
     * for each card's image height.
     */
    private float mItemWidth = 0; //每一列的宽度
    private IntegralMallHomeActivity mActivity;

    /**
     * Only the XML-inflation constructors exist, so this view is built from a layout with
     * attributes.
     */
    public Snacks(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Snacks(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mData and mAdapter must exist before initView runs, because initView hands the adapter
        // to the grid straight away.
        mData = new ArrayList<>();
        mAdapter = new MyAdapter();
        LayoutInflater.from(context).inflate(R.layout.view_integralmall_snacks, this);
        // Throws ClassCastException unless the view is inflated with an IntegralMallHomeActivity
        // context.
        mActivity = (IntegralMallHomeActivity)context;
        // Worked example of the width below: if dip2px gives 36 px for 12dp and 33 px for 11dp on
        // a 1080 px wide screen, each column is (1080 - 72 - 33) / 2 = 487.5 px.
        float scrnW = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        //有3处空余：两边各占12dp，每行中间占11dp
        mItemWidth = (scrnW - (DisplayUtil.dip2px(context, 12f) * 2) - (DisplayUtil.dip2px(context, 11f)))
                / 2f;
        initView();
        setListener();
    }

    private void initView() {
        mGridView = (InsetGridView) findViewById(R.id.igv_snacks);
        mGridView.setAdapter(mAdapter);
    }

    private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent((IntegralMallHomeActivity)getContext(), IntegralProductDetail2Activity.class);
                // Reads mData by position instead of through getItem, which returns null;
                // positions stay valid because getCount never exceeds mData.size().
                intent.putExtra("data", mData.get(position).getPgoods_id());
                // The product id goes under "data" and the name under "title" for the detail
                // screen.
                intent.putExtra("title", mData.get(position).getPgoods_name());
                ((IntegralMallHomeActivity)getContext()).startActivity(intent);
            }
        });
    }

    /**
     * 请求首页数据
     */
    public void requestData() {
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        // Errors go to the activity's default handler and leave the current cards unchanged.
        service.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>((IntegralMallHomeActivity)getContext()) {
            @Override
            public void handleError(ErrorCode errorCode) {
                ((IntegralMallHomeActivity)Snacks.this.getContext()).defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(Data<IntegralMallHomeBean> data) {
                // A null response or payload keeps the current cards, while a payload whose snack
                // list is null clears them through refreshUI.
                if (data != null && data.getData() != null) {
                    refreshUI(data.getData().getSnack());
                }
            }
        });
    }

    /**
     * Clears and refills mData in place, so null input empties the grid, then tells the grid to
     * redraw.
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
            // Caps the grid at two cards: 5 snacks show 2, 1 snack shows 1, and an empty list
            // shows none.
            return mData.size() < 2 ? mData.size() : 2;
        }

        @Override
        public Object getItem(int position) {
            // Not used for clicks; the click handler indexes mData directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so the four view lookups happen once
            // per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_integralmall_snacks, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            IntegralMallHomeBean.TypeItem bean = mData.get(position);
            //图
            ViewGroup.LayoutParams params = holder.imgGoodsIcon.getLayoutParams();
            // Factor 1 makes the image square, as tall as the column is wide; a 487.5 px column
            // gives 487 px after the int cast truncates.
            params.height = (int) (mItemWidth * 1f);
            holder.imgGoodsIcon.setLayoutParams(params);
            try {
                // Any exception thrown while starting the image load is swallowed, and the image
                // view keeps whatever it showed before.
                Picasso.with(mActivity).load(bean.getPgoods_image()).into(holder.imgGoodsIcon);
            } catch (Exception e) {
            }
            //商品名称
            holder.tvGoodsName.setText(bean.getPgoods_name());
            //商品市场价
            holder.tvMarketPrice.setText("市场价：￥" + bean.getPgoods_price());
            // setFlags replaces the paint's flags with only the strike-through flag, so the market
            // price is drawn crossed out.
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //兑换
            String htmlStart = ((IntegralMallHomeActivity)getContext()).getHtmlStart(null);
            String htmlEnd = ((IntegralMallHomeActivity)getContext()).getHtmlEnd();
            // When Pgoods_ifpay is "0", only the points price is shown. Any other value, including
            // null, shows a points-plus-cash price and the points price as alternatives. For
            // example, pointnum 100, paynum 5 and points 500 give 100+5元或500分, with each price
            // wrapped in the activity's HTML start and end strings.
            if ("0".equals(bean.getPgoods_ifpay())) {
                holder.tvExchange.setText(Html.fromHtml(htmlStart + bean.getPgoods_points() + "分" + htmlEnd));
            } else {
                holder.tvExchange.setText(Html.fromHtml(htmlStart + bean.getPgoods_pointnum()
                        + "+" + bean.getPgoods_paynum() + "元" + htmlEnd + "或" + htmlStart
                        + bean.getPgoods_points() + "分" + htmlEnd));
            }

            return convertView;
        }
    }

    /**
     * Holds the four views of one card and looks them up by id once, when the holder is built for
     * a newly inflated row.
     */
    protected class ViewHolder {
        ImageView imgGoodsIcon;
        TextView tvGoodsName;
        TextView tvMarketPrice;
        TextView tvExchange;

        public ViewHolder(View view) {
            initView(view);
        }

        private void initView(View view) {
            imgGoodsIcon = (ImageView) view.findViewById(R.id.img_goods);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_name);
            tvMarketPrice = (TextView) view.findViewById(R.id.tv_market_price);
            tvExchange = (TextView) view.findViewById(R.id.tv_exchange);
        }
    }

}
