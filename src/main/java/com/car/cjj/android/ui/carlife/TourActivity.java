/*
 * Shows a list of tour goods loaded once from the server when the activity is created, with back
 * and search buttons in the header. onCreate creates the tours list, then initView wires the
 * RecyclerView and adapter, then initData sends a TourRequest. That request's callback fills tours
 * and refreshes the adapter, or hides the list and shows a message when there is no data or the
 * request fails. Tapping a row opens IntegralProductDetail2Activity with that item's goods id and
 * name; header taps pass a network check first.
 */
package com.car.cjj.android.ui.carlife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.OnItemClickListener;
import com.car.cjj.android.transport.http.model.request.carlife.TourRequest;
import com.car.cjj.android.transport.http.model.response.carlife.TourItem;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.car.cjj.android.ui.integralmall.IntegralProductSearch2Activity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TourActivity extends CheJJBaseActivity {

    private RecyclerView recyclerView;
    private ThisAdapter thisAdapter;
    /**
     * Shared by the adapter and the request callback; holds the items of the latest successful
     * response.
     */
    private List<TourItem> tours;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        // Created before initView and initData because the adapter's item count and the request
        // callback both read it.
        tours = new ArrayList<>();
        initView();
        initData();
    }

    private void initView() {
        // Both header images send their clicks to this activity's onClick.
        findViewById(R.id.at_img_back).setOnClickListener(this);
        findViewById(R.id.at_img_search).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.at_rc_view);
        thisAdapter = new ThisAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Leaves a 16dp gap, converted to pixels, below each row.
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 16)));
        recyclerView.setAdapter(thisAdapter);
    }

    private void initData() {
        TourRequest request = new TourRequest();
        // The result comes back through the UICallbackListener rather than from this call, so
        // tours stays empty until handleSuccess runs.
        mCommonService.excute(request, new TypeToken<ArrayData<TourItem>>() {
        }, new UICallbackListener<ArrayData<TourItem>>(this) {
            @Override
            public void handleSuccess(ArrayData<TourItem> data) {
                if (data != null) {
                    HelperFromZhl.logi(data.getGson());
                }
                // A null response or a null item list counts as no data; a list that is present
                // replaces the current items in full.
                if (data != null && data.getData() != null) {
                    tours.clear();
                    tours.addAll(data.getData());
                    thisAdapter.notifyDataSetChanged();
                } else {
                    showMsgInfo("暂无数据！");
                    recyclerView.setVisibility(View.GONE);
                    findViewById(R.id.at_img_back).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void handleError(ErrorCode code) {
                // On failure the error note is logged and the screen falls back to the same empty
                // state as a response without data.
                HelperFromZhl.logi(code.getNote());
                showMsgInfo("暂无数据！");
                recyclerView.setVisibility(View.GONE);
                findViewById(R.id.at_img_back).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Both header actions run only when HelperFromZhl.IsNeiWork returns true. Otherwise even
        // the back button leaves the screen open, and HelperFromZhl.toOpenNetSetting is called
        // instead.
        if (HelperFromZhl.IsNeiWork(this)) {
            switch (v.getId()) {
                case R.id.at_img_back:
                    finish();
                    break;
                case R.id.at_img_search:
                    // 跳转到搜索页面
                    Intent intent = new Intent(this, IntegralProductSearch2Activity.class);
                    startActivity(intent);
                    break;
            }
        } else {
            HelperFromZhl.toOpenNetSetting(this);
        }
    }

    /**
     * Adds a fixed gap below every row and nothing above or to the sides.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    // ViewHolder
    class ThisViewHolder extends RecyclerView.ViewHolder {
        private TextView title; // 商品名称
        private TextView detail; // 商品描述
        private TextView price; // 线路价格
        private TextView sale_price; // 市场价
        private ImageView image; // 缩略图

        public ThisViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.it_txt_title);
            detail = (TextView) itemView.findViewById(R.id.it_txt_detail);
            price = (TextView) itemView.findViewById(R.id.it_txt_price);
            sale_price = (TextView) itemView.findViewById(R.id.it_txt_sale_price);
            image = (ImageView) itemView.findViewById(R.id.it_image);
        }
    }

    // Adapter
    class ThisAdapter extends RecyclerView.Adapter<ThisViewHolder> implements View.OnClickListener, OnItemClickListener {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TourActivity.this).inflate(R.layout.item_tour, parent, false);
            // getItemViewType returns the position, so viewType here is the row's position and the
            // tag lets onClick find the tapped item.
            view.setTag(viewType);
            view.setOnClickListener(this);
            return new ThisViewHolder(view);
        }

        @Override
        public void onClick(View v) {
            onItemClick(v, (int) v.getTag());
        }


        @Override
        public void onItemClick(View view, int position) {
            // 跳转到详情页面
            Intent intent = new Intent(TourActivity.this, IntegralProductDetail2Activity.class);
            // The position comes from the view tag set when the holder was created; the goods id
            // goes under "data" and the name under "title".
            intent.putExtra("data", tours.get(position).getPgoods_id());
            intent.putExtra("title", tours.get(position).getPgoods_name());
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            if (holder != null) {
                try {
                    // Loads a 160dp square thumbnail in RGB_565 with the launcher icon on error.
                    // Exceptions from building the request are swallowed so the text fields are
                    // still filled.
                    Picasso.with(TourActivity.this).load(tours.get(position).getPgoods_image())
                            .resize(HelperFromZhl.dip2px(TourActivity.this, 160), HelperFromZhl.dip2px(TourActivity.this, 160))
                            .config(Bitmap.Config.RGB_565).error(R.drawable.ic_launcher).into(holder.image);
                } catch (Exception ex) {
                }
                holder.title.setText(tours.get(position).getPgoods_name());
                holder.detail.setText(tours.get(position).getPgoods_body());
                // The price field shows getPgoods_sale, while the market-price field below shows
                // getPgoods_price.
                holder.price.setText(tours.get(position).getPgoods_sale());
                holder.sale_price.setText("市场价:￥" + tours.get(position).getPgoods_price());
                // Draws the market price with a line through it.
                holder.sale_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        @Override
        public int getItemCount() {
            return tours.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, which is what carries the position into
            // onCreateViewHolder.
            return position;
        }
    }

}
