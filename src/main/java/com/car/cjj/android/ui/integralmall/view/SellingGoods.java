/*
 * Shows up to two hot-sale products from the integral mall home data in a grid, and opens a
 * product's detail screen when one is tapped. The hosting context must be an
 * IntegralMallHomeActivity, because the constructor and the callbacks cast to it. requestData
 * loads the home data and copies its hotsale list into mData. The first successful response
 * creates MyTestAdapter and attaches it to the grid, and later responses only notify it. The
 * adapter and the click listener both read mData, so grid positions match list indexes.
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
 * 热卖商品
 * 
 */
public class SellingGoods extends FrameLayout {
    private InsetGridView mGridView;
    private List<IntegralMallHomeBean.TypeItem> mData = new ArrayList<>();
    /**
     * Stays null until the first successful response, so before data arrives the grid has no
     * adapter and shows nothing.
     */
    private MyTestAdapter mAdapter = null;
    private float mItemWidth = 0;
    private IntegralMallHomeActivity mActivity;

    public SellingGoods(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (IntegralMallHomeActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_integralmall_selling_goods, this);
        float width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Column width in pixels is the screen width minus two 12 dp margins and one 11 dp gap,
        // halved; a 1080 px screen where 12 dp is 36 px and 11 dp is 33 px gives 487.5.
        mItemWidth = (width - DisplayUtil.dip2px(context, (float) 12) * 2 - DisplayUtil.dip2px(context, (float) 11)) / 2;
        // initView assigns mGridView, which setListener needs, so this order matters.
        initView();
        setListener();
    }

    public SellingGoods(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The product id goes out as "data" and the name as "title"; position indexes
                // mData directly because only its first two entries are shown.
                Intent intent = new Intent(getContext(), IntegralProductDetail2Activity.class);
                intent.putExtra("data", mData
                        .get(position).getPgoods_id());
                intent.putExtra("title", mData
                        .get(position).getPgoods_name());
                getContext().startActivity(intent);
            }
        });
    }

    private void initView() {
        mGridView = (InsetGridView) findViewById(R.id.igv_selling_goods);
    }

    /**
     * Only the hotsale list of the returned home data is used; errors go to the activity's default
     * handler.
     */
    public void requestData() {
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        service.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>(
                (IntegralMallHomeActivity) getContext()) {
            @Override
            public void handleError(ErrorCode error) {
                ((IntegralMallHomeActivity) SellingGoods.this.getContext()).defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<IntegralMallHomeBean> bean) {
                // A null response or payload leaves mData and the grid unchanged.
                if (bean != null && bean.getData() != null) {
                    // 获取首页数据成功
                    mData.clear();
                    // A null hotsale list leaves mData empty after the clear, which empties the
                    // grid on the next notify.
                    if (bean.getData().getHotsale() != null) {
                        mData.addAll(bean.getData().getHotsale());
                    }
                    // Setting the adapter the first time makes the grid read mData. After that a
                    // notify is enough, because the same list object is refilled.
                    if (mAdapter == null) {
                        mAdapter = new MyTestAdapter();
                        mGridView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Holds one row's views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public ImageView imgGoodsIcon; // 商品图标
        public TextView tvGoodsDesc; // 商品描述
        public TextView tvPrice;// 兑换价格
        public TextView tvMarketPrice; // 市场价
    }

    private class MyTestAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // At most two rows: 0 items give 0, 1 gives 1, and any larger list gives 2.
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

            ViewHolder holder = null;

            // A new row is inflated and its views are looked up once; a recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_integralmall_selling_goods, parent, false);
                holder.imgGoodsIcon = (ImageView) convertView.findViewById(R.id.img_goods_icon);
                holder.tvGoodsDesc = (TextView) convertView.findViewById(R.id.tv_goods_desc);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
                holder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            IntegralMallHomeBean.TypeItem item = mData.get(position);
            ViewGroup.LayoutParams layoutParams = holder.imgGoodsIcon.getLayoutParams();
            // The image height is 1.06 times the column width; 487.5 px gives 516 after
            // truncation.
            layoutParams.height = (int) (mItemWidth * 1.06f);
            holder.imgGoodsIcon.setLayoutParams(layoutParams);
            Picasso.with(mActivity).load(item.getPgoods_image()).into(holder.imgGoodsIcon);
            holder.tvGoodsDesc.setText(item.getPgoods_name());

            holder.tvMarketPrice.setText("市场价：￥" + item.getPgoods_price());
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            String startHtml =
                    ((IntegralMallHomeActivity) getContext()).getHtmlStart(null);
            String endHtml = ((IntegralMallHomeActivity) getContext()).getHtmlEnd();
            // A pay flag of "0" shows only the points price. Any other value shows the
            // points-plus-cash price or the points price alone; for example, pointnum 100, paynum
            // 5 and points 500 give "100+5元或500分" inside the activity's HTML wrappers.
            if ("0".equals(item.getPgoods_ifpay())) {
                holder.tvPrice.setText(Html.fromHtml(startHtml + item.getPgoods_points() + "分" + endHtml));
            } else {
                holder.tvPrice.setText(Html.fromHtml(startHtml + item.getPgoods_pointnum() + "+" + item.getPgoods_paynum() + "元" + endHtml + "或" + startHtml + item.getPgoods_points() + "分" + endHtml));
            }

            return convertView;
        }

    }
}
