/*
 * Shows a grid of points-mall goods found by one of three searches, chosen by the launching
 * Intent's boolean extras: by keyword, by points range or by category. onCreate binds the
 * annotated views, initView wires clicks and the footer pull, then initData builds one PageRequest
 * in mRequest and loadData fetches its first page. Each footer pull advances that same request in
 * place and appends the next page to mData, which the inner adapter and the click handlers index
 * by grid position. Tapping a cell opens a detail screen with the goods id and name; tapping the
 * search icon relaunches this screen with the typed keyword.
 */
package com.car.cjj.android.ui.integralmall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.base.PageRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.IntegralMallGoodsSearchAllReq;
import com.car.cjj.android.transport.http.model.request.integralmall.IntegralMallGoodsSearchIntegralReq;
import com.car.cjj.android.transport.http.model.request.integralmall.IntegralMallGoodsSearchTypeReq;
import com.car.cjj.android.transport.http.model.response.integralmall.GoodsBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class IntegralSearchResultActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshView mRefreshView;
    private GridView mGridViewGoods;

    /**
     * Holds every loaded page in order; it is cleared only in initData, and page loads only
     * append, so grid positions stay stable while more pages arrive.
     */
    private ArrayList<GoodsBean.GoodsBeanItem> mData = new ArrayList<GoodsBean.GoodsBeanItem>();
    private SearchAdapter mSearchAdapter;
    private IconView search_carLife;
    private EditText integral_product_search_et;
    /**
     * One request object serves the whole result list: loadDataMore moves it to the next page in
     * place and its error handler moves the offset back.
     */
    private PageRequest mRequest;
    private int level = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_product_search_result_activity_layout);
        // Binding must come before initData, which shows or hides mIntegralProductSearchClass and
        // sets text on mIntegralProductSearchClassTxt; both fields are filled only by this call.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        search_carLife = (IconView) findViewById(R.id.search_carLife);
        search_carLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchByName();
            }
        });

        findViewById(R.id.integral_product_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        integral_product_search_et = (EditText) findViewById(R.id.integral_product_search_et);
        // Clicks on this layout go to this activity's onClick below.
        findViewById(R.id.integral_product_search_layout).setOnClickListener(this);

        mRefreshView = getViewById(R.id.pull_refresh_view);
        mGridViewGoods = getViewById(R.id.gv_goods);
        mSearchAdapter = new SearchAdapter();

        mGridViewGoods.setAdapter(mSearchAdapter);
        mGridViewGoods.setOnItemClickListener(this);

        // Pulling at the bottom of the grid fetches the next page of the same search.
        mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {

                loadDataMore();
            }
        });
    }

    /**
     * 初始化
     */
    private void initData() {
        // Starts the list empty, so a relaunched search does not keep results from the previous
        // keyword.
        mData.clear();
        level = getIntent().getIntExtra("level", 0);

        boolean byName = getIntent().getBooleanExtra("search_byname", false);
        boolean value = getIntent().getBooleanExtra("search_value", false);
        boolean category = getIntent().getBooleanExtra("search_category", false);
        // The category row is hidden by default and shown only for a category search.
        mIntegralProductSearchClass.setVisibility(View.GONE);

        // The checks run in order, so if several extras are true, the keyword search wins over the
        // points range, and the points range wins over the category.
        if (byName) {
            String keyword = getIntent().getStringExtra("keyword");
            EditText editText = (EditText) findViewById(R.id.integral_product_search_et);
            editText.setText(keyword);

            IntegralMallGoodsSearchAllReq request = new IntegralMallGoodsSearchAllReq();
            request.setPgoods_keywords(keyword);
            mRequest = request;
        } else if (value) {
            // The points bounds are passed to the request as strings, exactly as the caller put
            // them in the Intent.
            String points_min = getIntent().getStringExtra("points_min");
            String points_max = getIntent().getStringExtra("points_max");

            IntegralMallGoodsSearchIntegralReq request = new IntegralMallGoodsSearchIntegralReq();
            request.setPoints_min(points_min);
            request.setPoints_max(points_max);

            mRequest = request;

        } else if (category) {
            mIntegralProductSearchClass.setVisibility(View.VISIBLE);
            mIntegralProductSearchClassTxt.setText(getIntent().getStringExtra("category_name"));

            String category_id = getIntent().getStringExtra("category_id");

            IntegralMallGoodsSearchTypeReq request = new IntegralMallGoodsSearchTypeReq();
            request.setCategory_id(category_id);

            mRequest = request;
        }
        loadData();
    }

    private void loadData() {
        // Fetches the first page; a successful answer is appended to mData and the grid is
        // refreshed, and both outcomes end the footer refresh.
        showingDialog();

        mCommonService.excute(mRequest, new TypeToken<Data<GoodsBean>>() {
        }, new UICallbackListener<Data<GoodsBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                mRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void handleSuccess(Data<GoodsBean> data) {
                dismissingDialog();
                // A null response, a null payload, a null list or an empty list all count as no
                // results and show the "no goods of this kind" message.
                if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    mData.addAll(data.getData().getList());
                } else {
                    showMsgInfo("暂无此类商品！");
                }
                mSearchAdapter.notifyDataSetChanged();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    private void loadDataMore() {
        showingDialog();
        // Advancing before the call makes this request ask for the following page; if the call
        // fails, the handler subtracts one limit from the offset, so with limit 10 an offset of 20
        // goes back to 10.
        mRequest.nextPage();

        mCommonService.excute(mRequest, new TypeToken<Data<GoodsBean>>() {
        }, new UICallbackListener<Data<GoodsBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                // The next pull asks for this page again instead of moving past it.
                mRequest.setOffset(mRequest.getOffset() - mRequest.getLimit());
                mRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void handleSuccess(Data<GoodsBean> data) {
                dismissingDialog();
                // Unlike the first load, an empty or missing page here adds nothing and shows no
                // message, so reaching the end is silent.
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    mData.addAll(data.getData().getList());
                }
                mSearchAdapter.notifyDataSetChanged();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    /**
     * The position indexes mData directly; the goods id travels under "data" and the goods name
     * under "title".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, IntegralProductDetail2Activity.class);
        intent.putExtra("data", mData.get(position).getPgoods_id());
        intent.putExtra("title", mData.get(position).getPgoods_name());
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Only the category row's id has a case, and it just breaks; no case handles
        // integral_product_search_layout, so clicks that reach here do nothing.
        switch (v.getId()) {
            case R.id.integral_product_search_class:
                break;
        }
    }

    /**
     * 搜索
     */
    private void searchByName() {
        // Records the keyword search with SensorHelper before starting the new results screen.
        SensorHelper.searchByKeyWord(this, integral_product_search_et.getText().toString(), SensorHelper.POINTS);
        Intent intent = new Intent(this, IntegralSearchResultActivity.class);
        intent.putExtra("search_byname", true);
        intent.putExtra("keyword", integral_product_search_et.getText().toString());
        // Clear-top asks Android to remove the activities above an existing instance of this
        // screen in the task, if one is there.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Reads mData directly: the count is the list size and each item's id is its position.
     */
    private class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A new cell is inflated only when no recycled view is offered; its child views are
            // cached in a ViewHolder stored as the tag, so recycled cells skip the findViewById
            // lookups.
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.item_integralmall_snacks, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.imgGoods = (ImageView) convertView.findViewById(R.id.img_goods);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
                viewHolder.tvExchange = (TextView) convertView.findViewById(R.id.tv_exchange);
                viewHolder.root = convertView.findViewById(R.id.iis_root);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 图片宽高设为屏幕宽度的一半
            DisplayMetrics dm = new DisplayMetrics();
            // On a display 1080 pixels wide, the image becomes 540 by 540; FIT_XY then stretches
            // the picture to fill that square whatever its own aspect ratio.
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            ViewGroup.LayoutParams layoutParams = viewHolder.imgGoods.getLayoutParams();
            layoutParams.width = dm.widthPixels / 2;
            layoutParams.height = dm.widthPixels / 2;
            viewHolder.imgGoods.setLayoutParams(layoutParams);
            viewHolder.imgGoods.setScaleType(ImageView.ScaleType.FIT_XY);

            // Picasso is tried first, and ImageLoader with the inherited mDisplayImageOptions is
            // used only if this call chain throws; Picasso loads asynchronously, so a failed
            // download does not reach the catch.
            try {
                Picasso.with(IntegralSearchResultActivity.this)
                        .load(mData.get(position).getPgoods_image())
                        .into(viewHolder.imgGoods);
            } catch (Exception e) {
                ImageLoader.getInstance().displayImage(mData.get(position).getPgoods_image(), viewHolder.imgGoods, mDisplayImageOptions);
            }

            viewHolder.tvName.setText(mData.get(position).getPgoods_name());
            viewHolder.tvMarketPrice.setText("市场价：" + mData.get(position).getPgoods_price() + "元");
            // Draws the market price struck through, next to the cap price below it.
            viewHolder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            viewHolder.tvExchange.setText("封顶价：" + mData.get(position).getPgoods_paynum() + "元");

            // A fresh listener is set on every bind because the view may be recycled; it captures
            // this call's position, so the cell opens the goods it now shows, with the same extras
            // as onItemClick.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(IntegralSearchResultActivity.this, IntegralProductDetail2Activity.class);
                    intent.putExtra("data", mData.get(position).getPgoods_id());
                    intent.putExtra("title", mData.get(position).getPgoods_name());
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches one grid cell's child views so getView looks them up once per inflated cell.
     */
    private class ViewHolder {
        private ImageView imgGoods;
        private TextView tvName;
        private TextView tvMarketPrice;
        private TextView tvExchange;
        private View root;
    }

    /**
     * These two fields are package-private so the generated binding class in this package can
     * assign and clear them.
     */
    @BindView(R.id.integral_product_search_class_txt)
    TextView mIntegralProductSearchClassTxt;
    @BindView(R.id.integral_product_search_class)
    LinearLayout mIntegralProductSearchClass;
}
