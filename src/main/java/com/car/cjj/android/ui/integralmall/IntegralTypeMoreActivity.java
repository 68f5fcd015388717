/*
 * Shows the goods of one mall category as a paged grid and opens a goods detail screen when a cell
 * is tapped. onCreate binds the views, reads the title and category id from the launching intent,
 * installs the click and footer-refresh listeners, then sends the first page request. That order
 * matters: requestData needs the category id, and loadData needs the service and request that
 * requestData creates. Each successful response is appended to mData, which MyAdapter renders, so
 * the list only grows while the screen lives. Click handlers also report each event to the
 * analytics aspects through prebuilt join points.
 */
package com.car.cjj.android.ui.integralmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.base.PageRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.IntegralMallGoodsSearchTypeReq;
import com.car.cjj.android.transport.http.model.response.integralmall.GoodsBean;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 分类更多
 */
public class IntegralTypeMoreActivity extends IntegralMallHomeActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    /**
     * Static join point descriptions for onClick and onItemClick. ajc$preClinit fills them once
     * when the class loads, and every click reuses them to build the JoinPoint handed to the
     * analytics aspects.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private TextView txt_msg;
    private TopTitleView mTitleView;
    private GridView mGoodsList;
    private PullToRefreshView mRefreshView;

    private String mTitle;
    private String mUrl;
    /**
     * Goods from every page loaded so far, in arrival order; both the adapter and onItemClick
     * index into it by grid position.
     */
    private ArrayList<GoodsBean.GoodsBeanItem> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();

    /**
     * Created once in requestData and reused for every page: loadData moves its offset forward in
     * place rather than building a new request.
     */
    private PageRequest mRequest;
    private IntegralMallService service;
    private String category;//分类id

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("IntegralTypeMoreActivity.java", IntegralTypeMoreActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.integralmall.IntegralTypeMoreActivity",
                "android.view.View", "v", "", "void"), 171);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.car.cjj.android.ui.integralmall.IntegralTypeMoreActivity",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 264);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrall_goods_list);

        initView();
        initData();
        setListener();
        requestData();
    }

    private void initView() {
        txt_msg = (TextView) getViewById(R.id.aigl_text_message);
        mTitleView = (TopTitleView) getViewById(R.id.top);
        mGoodsList = (GridView) getViewById(R.id.gv_goods);
        mRefreshView = (PullToRefreshView) getViewById(R.id.pull_refresh_view);
        mGoodsList.setAdapter(mAdapter);
    }

    /**
     * 设置title  获得数据
     */
    private void initData() {
        // A null intent leaves mTitle and category null; the title view is still set, and the
        // request then goes out with a null category id.
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra(KEY_TITLE);
            category=intent.getStringExtra("category_id");
        }
        mTitleView.setTitle(mTitle);
    }

    private void setListener() {
        mGoodsList.setOnItemClickListener(this);

        // Pulling at the footer asks for more data; loadData uses the first flag to decide whether
        // the offset moves on.
        mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadData();
            }
        });
        
    }

    private void requestData() {
        service = ServiceManager.getInstance().getService(IntegralMallService.class);
        // The field is typed as PageRequest, so the category id is set through a cast while paging
        // stays on the base type.
        mRequest=new IntegralMallGoodsSearchTypeReq();
        ((IntegralMallGoodsSearchTypeReq) mRequest).setCategory_id(category);
        mRequest.setOffset(0);
        loadData();
    }

    /**
     * Keeps the first request at offset 0. Every later call moves one page on before sending,
     * unless the previous request failed, in which case the same page is sent again.
     */
    private boolean first=true;
    /**
     * Shows the progress dialog, then sends the request. Calls in order send offset 0, then the
     * next page; if that second call fails, first becomes true again, so the following pull
     * resends the page that failed instead of skipping it.
     */
    private void loadData() {
        showingDialog();
        if (!first){
            mRequest.nextPage();
        }
        first=false;


        // The TypeToken tells the service how to parse the response into Data<GoodsBean>, which
        // the listener's callbacks then receive.
        service.excute(mRequest, new TypeToken<Data<GoodsBean>>() {
        }, new UICallbackListener<Data<GoodsBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                // The next pull resends this page instead of moving past it.
                first=true;
                mRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void handleSuccess(Data<GoodsBean> data) {
                dismissingDialog();
                // A null response, payload or list adds nothing but still refreshes the grid and
                // ends the footer refresh, so the pull gesture does not stay stuck.
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    mData.addAll(data.getData().getList());
                    if (data.getData().getList().size() == 0){
                    }
                }
                mAdapter.notifyDataSetChanged();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // Beyond reporting the click to the view-click aspect, onClick takes no action.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            // position indexes mData directly, which matches because getCount returns mData.size()
            // with no extra cells.
            try {
                Intent intent = new Intent(this, IntegralProductDetail2Activity.class);
                intent.putExtra("data", mData.get(position).getPgoods_id());
                intent.putExtra("title", mData.get(position).getPgoods_name());
                startActivity(intent);
            } finally {
                // Runs in finally, so the item click is reported to the aspect even if starting
                // the detail screen throws.
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws its argument unchanged; since T is erased, the cast checks nothing, letting a checked
     * exception leave a method that declares none. The RuntimeException return type only lets
     * callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        /**
         * getItem and getItemId return placeholders; click handling reads mData by position
         * instead of asking the adapter.
         */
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
            // A cell is inflated only when no recycled view is given, and its ViewHolder is kept
            // in the tag so later binds skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(IntegralTypeMoreActivity.this).inflate(R.layout.item_integralmall_snacks_for_sr, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GoodsBean.GoodsBeanItem bean = mData.get(position);
            //填充数据
            //设置边长

            DisplayMetrics dm=new DisplayMetrics();
            // Makes the image square at half the screen width, measured on each bind; on a screen
            // 1080 pixels wide each icon becomes 540 by 540, and FIT_XY stretches the picture to
            // fill it.
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params=holder.imgGoodsIcon.getLayoutParams();
            params.width=dm.widthPixels/2;
            params.height=dm.widthPixels/2;
            holder.imgGoodsIcon.setLayoutParams(params);
            holder.imgGoodsIcon.setScaleType(ImageView.ScaleType.FIT_XY);

            // Picasso loads the image first; if that call throws, the shared ImageLoader shows it
            // instead with the inherited display options.
            try {
                Picasso.with(IntegralTypeMoreActivity.this)
                        .load(mData.get(position).getPgoods_image())
                        .into(holder.imgGoodsIcon);
            }catch (Exception e){
                ImageLoader.getInstance().displayImage(mData.get(position).getPgoods_image(), holder.imgGoodsIcon, mDisplayImageOptions);
            }

            holder.tvGoodsName.setText(bean.getPgoods_name());
            holder.tvMarketPrice.setText("市场价:￥" + bean.getPgoods_price());
            // The HTML start and end fragments come from the parent screen and wrap each price
            // figure; Html.fromHtml turns the joined string into styled text.
            String buLaiJin = getHtmlStart(null);
            String buLaiJinEnd = getHtmlEnd();
            // An ifpay of "0" shows only the points price, so 500 points gives "500分". Any other
            // value, null included, shows points plus cash such as "200+10元", then "或" and the
            // points-only price.
            if ("0".equals(bean.getPgoods_ifpay())) {
                holder.tvExchange.setText(Html.fromHtml(buLaiJin + bean.getPgoods_points() + "分" + buLaiJinEnd));
            } else {
                holder.tvExchange.setText(Html.fromHtml(buLaiJin + bean.getPgoods_pointnum() + "+" + bean.getPgoods_paynum() + "元" + buLaiJinEnd + "或" + buLaiJin + bean.getPgoods_points() + "分" + buLaiJinEnd));
            }

            return convertView;
        }
    }

    /**
     * Holds the four views of one grid cell, looked up once when the cell is inflated.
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
}
