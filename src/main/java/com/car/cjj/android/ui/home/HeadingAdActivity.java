/*
 * Loads a headline list through HomeService and shows it in a RecyclerView whose first item is a
 * banner, switching among loading, error and list views. initData shows the loading view, creates
 * a fresh list and sends an asynchronous request. On success the JSON field data.front[0] becomes
 * the banner at index 0, the entries of data.list follow, and refreshUI attaches the adapter. Any
 * failure shows the error view; tapping it retries when a network is available or else opens
 * network settings. Tapping the banner or a row builds an intent from that item's links, and
 * runIntent starts it only if one was built.
 */
package com.car.cjj.android.ui.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.request.home.HeadingRequet;
import com.car.cjj.android.transport.http.model.response.home.ads.HeadingModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HeadingTopModel;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadingAdActivity extends CheJJBaseActivity {

    private RecyclerView mRecyclerView;
    private ThisAdapter adapter;
    /**
     * Shared by the response callback, the adapter's bind code and ItemOnListener. It is replaced
     * on every initData call, and the adapter's mList refers to this same object once refreshUI
     * has run.
     */
    private List<HeadingModel> list;
    private HomeService homeService;

    private View loadingView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heading_ad);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.aha_img_back).setOnClickListener(this);
        loadingView = findViewById(R.id.aha_loading);
        errorView = findViewById(R.id.aha_refresh);

        mRecyclerView = (RecyclerView) findViewById(R.id.aha_recycler);
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry reruns the whole load, including the loading view and a new list;
                // without a network it sends the user to the system network settings instead.
                if (HelperFromZhl.IsNeiWork(HeadingAdActivity.this))
                    initData();
                else HelperFromZhl.toOpenNetSetting(HeadingAdActivity.this);
            }
        });
    }

    private void initData() {
        changeUI();

        // A new list on each load keeps a retry from appending items to those parsed by an earlier
        // attempt.
        list = new ArrayList<>();
        homeService = ServiceManager.getInstance().getService(HomeService.class);

        homeService.excute(new HeadingRequet(), new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess(BaseData data) {
                // getGson carries the raw response body, which is parsed by hand rather than
                // through the TypeToken. A null data object or null body goes straight to the
                // error view.
                if (data != null && data.getGson() != null) {
                    String json = data.getGson();
                    try {
                        JSONObject jb = new JSONObject(json);
                        JSONObject data_jb = jb.getJSONObject("data");
                        JSONArray front = data_jb.getJSONArray("front");
                        // The expected shape is {"data":{"front":[banner,...],"list":[item,...]}},
                        // and only the first front entry is used. An empty front array throws here
                        // and the catch block shows the error view.
                        String head = front.get(0).toString();

                        JSONArray array = data_jb.getJSONArray("list");

                        Gson gson = new Gson();

                        // Wrapping the banner in a HeadingModel keeps it at index 0, which is the
                        // position the adapter treats as the head layout.
                        list.add(new HeadingModel(gson.fromJson(head, HeadingTopModel.class)));

                        for (int i = 0; i < array.length(); i++) {
                            list.add(gson.fromJson(array.get(i).toString(), HeadingModel.class));
                        }

                        refreshUI();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showDataError();
                    }
                } else showDataError();
            }

            @Override
            public void handleError(ErrorCode error) {
                Log.e("---error:" + error.getCode(), error.getNote());
                showDataError();
            }
        });
    }

    private void showDataError() {
        hideAll();
        errorView.setVisibility(View.VISIBLE);
    }

    private void refreshUI() {
        adapter = new ThisAdapter(list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Each row gets the horizontal-margin dimension as space below it.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.activity_horizontal_margin)));


        hideAll();
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void changeUI() {
        hideAll();

        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The error, loading and list views are meant to be exclusive, so every state method calls
     * this first and then shows exactly one of them.
     */
    private void hideAll() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aha_img_back:
                finish();
                break;
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, which gives one gap after each item, the last item
            // included.
            outRect.bottom = space;
        }
    }

    class ThisAdapter extends RecyclerView.Adapter {

        private List<HeadingModel> mList;

        public ThisAdapter(List<HeadingModel> list) {
            mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns the position, so only position 0 inflates the banner layout.
            // Every other position gets its own view type, which means holders are never recycled
            // between different positions.
            if (viewType == 0) {
                return new HeadHolder(LayoutInflater.from(HeadingAdActivity.this).inflate(R.layout.layout_item_heading_head, parent, false));
            }
            return new ItemHolder(LayoutInflater.from(HeadingAdActivity.this).inflate(R.layout.layout_item_heading, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                try {
                    // Picasso loads the image and falls back to the error drawable. If the Picasso
                    // call itself throws, for example on an empty path, ImageLoader displays the
                    // same URL instead.
                    Picasso.with(HeadingAdActivity.this).load(list.get(position).getImage()).error(R.drawable.globle_loadimage).into(((HeadHolder) holder).image);
                } catch (Exception e) {
                    ImageLoader.getInstance().displayImage(list.get(position).getImage(), ((HeadHolder) holder).image, mDisplayImageOptions);
                }
                ((HeadHolder) holder).image.setScaleType(ImageView.ScaleType.FIT_XY);
                ((HeadHolder) holder).image.setOnClickListener(new ItemOnListener(position));
            } else {
                // The label text selects a matching text color and background. A label that
                // matches none of the listed texts gets the same style as the first one.
                if ("车买卖".equals(list.get(position).getHead_lable())) {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_car_business));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_car_business);
                } else if ("车生活".equals(list.get(position).getHead_lable())) {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_car_life));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_car_life);
                } else if ("车服务".equals(list.get(position).getHead_lable())) {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_car_service));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_car_service);
                } else if ("车联网".equals(list.get(position).getHead_lable())) {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_car_net));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_car_net);
                } else if ("特惠好车".equals(list.get(position).getHead_lable())) {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_car_cheap));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_car_cheap);
                } else if ("一键询价".equals(list.get(position).getHead_lable())) {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_car_ask));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_car_ask);
                } else if ("车品商城".equals(list.get(position).getHead_lable())) {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_car_mall));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_car_mall);
                } else if ("积分商城".equals(list.get(position).getHead_lable())) {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_jifen_mall));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_jifen_mall);
                } else if ("热推活动".equals(list.get(position).getHead_lable())) {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_hot_activity));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_hot_activity);
                } else {
                    ((ItemHolder) holder).txt_type.setTextColor(ContextCompat.getColor(HeadingAdActivity.this, R.color.ha_car_business));
                    ((ItemHolder) holder).txt_type.setBackgroundResource(R.drawable.bd_car_business);
                }

                try {
                    // The image uses the same Picasso call with an ImageLoader fallback as the
                    // banner.
                    Picasso.with(HeadingAdActivity.this).load(list.get(position).getImage()).error(R.drawable.globle_loadimage).into(((ItemHolder) holder).iamge);
                } catch (Exception e) {
                    ImageLoader.getInstance().displayImage(list.get(position).getImage(), ((ItemHolder) holder).iamge, mDisplayImageOptions);
                }

                ((ItemHolder) holder).txt_type.setText(list.get(position).getHead_lable());
                ((ItemHolder) holder).txt_title.setText(list.get(position).getTitle());
                ((ItemHolder) holder).txt_price.setText(list.get(position).getRight_lable());

                ((ItemHolder) holder).baseView.setOnClickListener(new ItemOnListener(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Keeps the position captured at bind time and reads the item from the outer list when
     * clicked.
     */
    class ItemOnListener implements View.OnClickListener {
        private int position;

        public ItemOnListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Builds the intent from the item's app link, web link and auth_before flag. The
            // result may be null, which runIntent checks.
            Intent intent = ParseActivity.getIntent(HeadingAdActivity.this, list.get(position).getLink_app(), list.get(position).getLink_web(), list.get(position).getAuth_before());
            runIntent(intent);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView iamge;
        private TextView txt_type;
        private TextView txt_title;
        private TextView txt_price;

        private View baseView;

        public ItemHolder(View itemView) {
            super(itemView);

            baseView = itemView;
            iamge = (ImageView) itemView.findViewById(R.id.lih_image);
            txt_title = (TextView) itemView.findViewById(R.id.lih_txt_title);
            txt_price = (TextView) itemView.findViewById(R.id.lih_txt_price);
            txt_type = (TextView) itemView.findViewById(R.id.lih_txt_type);
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public HeadHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.lihh_image);
        }
    }

    private void runIntent(Intent intent) {
        // The activity is started only when an intent was produced; a null intent makes the click
        // do nothing.
        if (intent != null && intent.getClass() != null)
            startActivity(intent);
    }
}
