/*
 * Shows a block of at most two redeemable goods on the integral mall home screen, taken from the
 * "other" list of the home response. The constructor inflates the layout, works out the column
 * width from the screen width, and wires the grid to its adapter and click listener. No items
 * appear until requestData is called; it fetches the home bean through HomeService and hands the
 * list to refreshUI, which refills mData, the list shared by the adapter and the click listener.
 * The hosting context must be an IntegralMallHomeActivity, since it is cast to that type in
 * several places.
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

public class Else extends FrameLayout {

    private IntegralMallHomeActivity mActivity;

    private InsetGridView mGridView;

    private MyAdapter mAdapter = new MyAdapter();
    /**
     * Width in pixels of one of the two grid columns, computed once in the constructor and used to
     * size each item's image height.
     */
    private float mItemWidth = 0;

    /**
     * Backing list for both the adapter and the item click handler; refreshUI replaces its
     * contents in place.
     */
    private List<IntegralMallHomeBean.TypeItem> mData = new ArrayList<>();


    public Else(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (IntegralMallHomeActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_integralmall_else, this);
        float width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Screen width less 12 on each side and 11 between the columns, split in two. If dip2px
        // gives 36 and 33 on a 1080-pixel screen, the result is (1080 - 72 - 33) / 2 = 487.5.
        mItemWidth = (width - (DisplayUtil.dip2px(context, 12) * 2) - DisplayUtil.dip2px(context, 11)) / 2;
        initView();
        setListener();
    }

    public Else(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mGridView = (InsetGridView) findViewById(R.id.igv_house_wear);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Asynchronous: results arrive in handleSuccess, and failures are passed to the activity's
     * default error handling.
     */
    public void requestData() {
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        service.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>((IntegralMallHomeActivity) getContext()) {
            @Override
            public void handleSuccess(Data<IntegralMallHomeBean> bean) {
                // An empty response leaves the items already shown in place rather than clearing
                // them.
                if (bean == null || bean.getData() == null) return;
                refreshUI(bean.getData().getOther());
            }

            @Override
            public void handleError(ErrorCode error) {
                ((IntegralMallHomeActivity) Else.this.getContext()).defaultHandleError(error);
            }
        });
    }

    /**
     * A null list clears the grid; notifyDataSetChanged makes the grid rebuild from the new
     * contents.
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
                Intent intent = new Intent(((IntegralMallHomeActivity) getContext()), IntegralProductDetail2Activity.class);
                // The position indexes mData directly, which holds because getCount never exceeds
                // mData's size.
                intent.putExtra("data", mData.get(position).getPgoods_id());
                intent.putExtra("title", mData.get(position).getPgoods_name());
                ((IntegralMallHomeActivity) getContext()).startActivity(intent);
            }
        });
    }

    /**
     * Caches the four child views of one item layout so recycled rows skip findViewById.
     */
    protected class ViewHolder {

        ImageView imgGoodsIcon;
        TextView tvGoodsName;
        TextView tvMarketPrice;
        TextView tvExchange;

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
            // Caps the grid at two items: five entries show two, one entry shows one, and an empty
            // list shows nothing.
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
            // A new row is inflated only when the grid has none to recycle; its holder travels
            // with the row as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_integralmall_snacks, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IntegralMallHomeBean.TypeItem bean = mData.get(position);
            ViewGroup.LayoutParams lp = holder.imgGoodsIcon.getLayoutParams();
            // The image height is 1.06 times the column width; a 487.5 column gives (int) 516.75 =
            // 516 pixels.
            lp.height = (int) (mItemWidth * 1.06f);
            holder.imgGoodsIcon.setLayoutParams(lp);
            // If Picasso throws, the image is loaded with ImageLoader instead, which requires the
            // context to be a CheJJBaseActivity for its display options.
            try {
                Picasso.with(mActivity).load(bean.getPgoods_image()).into(holder.imgGoodsIcon);
            } catch (Exception e) {
                ImageLoader.getInstance().displayImage(bean.getPgoods_image(), holder.imgGoodsIcon, ((CheJJBaseActivity) getContext()).mDisplayImageOptions);
            }
            holder.tvGoodsName.setText(bean.getPgoods_name());
            holder.tvMarketPrice.setText("市场价：￥" + bean.getPgoods_price());
            // Draws the market price line struck through.
            holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String htmlStart = ((IntegralMallHomeActivity) getContext()).getHtmlStart(null);
            String htmlEnd = ((IntegralMallHomeActivity) getContext()).getHtmlEnd();
            // Goods with ifpay "0" show only the points price, such as "500分". Any other value,
            // including null, shows points plus cash and then a points-only alternative: for
            // example, pointnum 200, paynum 10 and points 500 give "200+10元或500分". Each price part
            // is wrapped in the markup strings the activity supplies.
            if ("0".equals(bean.getPgoods_ifpay())) {
                holder.tvExchange.setText(Html.fromHtml(htmlStart + bean.getPgoods_points() + "分" + htmlEnd));
            } else {
                holder.tvExchange.setText(Html.fromHtml(htmlStart + bean.getPgoods_pointnum() + "+" + bean.getPgoods_paynum() + "元" + htmlEnd + "或" + htmlStart + bean.getPgoods_points() + "分" + htmlEnd));
            }
            return convertView;
        }
    }
}
