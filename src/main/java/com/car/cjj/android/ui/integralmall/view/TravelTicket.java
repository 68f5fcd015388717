/*
 * Shows the travel-ticket section of the points-mall home screen as a grid of at most two product
 * cards drawn with the snack card layout, and tapping a card opens the product detail screen.
 * Field initialisers create the adapter and backing list before the constructor body inflates the
 * layout, computes a column width and binds the grid. requestData takes a caller-supplied view and
 * fetches the mall home payload through HomeService. It passes the travelticket list to refreshUI
 * and hides that view once the request ends, whether it succeeded or failed. The context must be
 * an IntegralMallHomeActivity because it is cast to one throughout.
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
 *积分商城首页：出行票券
 */
public class TravelTicket extends FrameLayout{
    private InsetGridView mGridView;
    /**
     * Field initialisers run before the constructor body, so the adapter already exists when
     * initView attaches it to the grid.
     */
    private MyAdapter mAdapter = new MyAdapter();
    /**
     * Pixel width of one of two grid columns, computed once in the constructor and used for image
     * heights.
     */
    private float mItemWidth = 0; //每一列的宽度
    /**
     * Shared by the adapter and the click handler; refreshUI refills it in place.
     */
    private List<IntegralMallHomeBean.TypeItem> mData = new ArrayList<>();
    private IntegralMallHomeActivity mActivity;

    public TravelTicket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelTicket(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Throws ClassCastException unless the context is an IntegralMallHomeActivity.
        mActivity = (IntegralMallHomeActivity)context;
        LayoutInflater.from(context).inflate(R.layout.view_integralmall_travel_ticket, this);
        // Worked example of the width below: if dip2px gives 36 px for 12dp and 33 px for 11dp on
        // a 1080 px screen, each column is (1080 - 72 - 33) / 2 = 487.5 px.
        float scrnW = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        //有3处空余：两边各占12dp，每行中间占11dp
        mItemWidth = (scrnW - (DisplayUtil.dip2px(context, 12f) * 2) - (DisplayUtil.dip2px(context, 11f)))
                / 2f;
        initView();
        setListener();
    }


    private void initView() {
        mGridView = (InsetGridView) findViewById(R.id.igv_house_wear);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * 请求首页数据
     */
    public void requestData(final View view) {
        // The view argument must be non-null, because both callbacks call setVisibility on it once
        // the request finishes.
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        service.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>((IntegralMallHomeActivity)getContext()) {
            @Override
            public void handleError(ErrorCode errorCode) {
                ((IntegralMallHomeActivity)TravelTicket.this.getContext()).defaultHandleError(errorCode);
                // On failure the activity handles the error, the grid keeps its old cards, and the
                // given view is still hidden.
                refreshUI_hide(view);
            }

            @Override
            public void handleSuccess(Data<IntegralMallHomeBean> data) {
                // A null response or payload skips the refresh, but the following line still hides
                // the given view; a null travelticket list clears the grid.
                if (data != null && data.getData() != null) {
                    refreshUI(data.getData().getTravelticket());
                }
                // Runs after the refresh on every successful callback, whether or not the payload
                // held data.
                refreshUI_hide(view);
            }
        });
    }

    protected void refreshUI_hide(View view) {
        // GONE removes the view from layout, so it takes no space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    /**
     * Clears and refills mData in place, so null input empties the grid, then notifies the grid.
     */
    protected void refreshUI(List<IntegralMallHomeBean.TypeItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent((IntegralMallHomeActivity)getContext(), IntegralProductDetail2Activity.class);
                // Indexes mData directly because getItem returns null; the adapter count keeps the
                // position within range.
                intent.putExtra("data", mData.get(position).getPgoods_id());
                intent.putExtra("title", mData.get(position).getPgoods_name());
                ((IntegralMallHomeActivity)getContext()).startActivity(intent);
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the grid at two cards: 4 tickets show 2, 1 shows 1, and none show an empty
            // grid.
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
            if (convertView == null) {
                // Uses the snack item layout, so the ids looked up in ViewHolder must exist in
                // that layout.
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
            // The image is 1.06 times as tall as the column is wide; a 487.5 px column gives (int)
            // 516.75 = 516 px.
            params.height = (int) (mItemWidth * 1.06f);
            holder.imgGoodsIcon.setLayoutParams(params);
            Picasso.with(mActivity).load(bean.getPgoods_image()).into(holder.imgGoodsIcon);
            //商品名称
            holder.tvGoodsName.setText(bean.getPgoods_name());
            //商品市场价
            holder.tvMarketPrice.setText("市场价：￥" + bean.getPgoods_price());
            // setFlags replaces the paint's flags with only strike-through, drawing the market
            // price crossed out.
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //兑换
            String htmlStart = ((IntegralMallHomeActivity)getContext()).getHtmlStart(null);
            String htmlEnd = ((IntegralMallHomeActivity)getContext()).getHtmlEnd();
            // When Pgoods_ifpay is "0", only the points price is shown. Any other value, including
            // null, shows points plus cash or points. For example, pointnum 100, paynum 5 and
            // points 500 give 100+5元或500分, with each part wrapped in the activity's HTML start and
            // end strings.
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
     * Holds the four views of one card and finds them by id once, when a row is first inflated.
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
