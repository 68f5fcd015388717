/*
 * Shows the car mall home screen. It has six category tiles plus a "more" control that open a
 * category list, three bundle banners filled from the home-page ads, and a grid of up to four
 * recommended goods. onCreate binds the views, attaches click handlers and then runs initData.
 * initData fires two requests: the home-page call tags each banner view with its ad model, and
 * requestData replaces mData and refreshes the grid adapter. onClick routes by view id, and
 * picking a car in the change dialog updates the header and reruns initData.
 */
package com.car.cjj.android.ui.carmall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.view.ModifyCarInfo;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.request.carservice.MatchGoodsRequest;
import com.car.cjj.android.transport.http.model.response.carservice.MatchGoods;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.mycar.CarChangeDialogActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CarMallActivity extends CheJJBaseActivity {
    private LinearLayout mMainTain;
    private LinearLayout mCarHairdressing;
    private LinearLayout mCarGoods;
    private LinearLayout mEquiipment;
    private LinearLayout mCarLife;
    private LinearLayout mCarChange;
    private LinearLayout mLLPackage1;
    private RelativeLayout mRLPackage2;
    private RelativeLayout mRlPackage3;
    private GridView mRecommandGrid;
    private TextView mTvChange;
    private ImageView mImgPackage1;
    private ImageView mImgPackage2;
    private ImageView mImgPackage3;
    private TopTitleView mTopTitleView;
    private ImageView mImgBrankLogo;
    private TextView mTvPlateNum;
    private TextView mTvBrandName;
    /**
     * Set from the logged-in member's car in initView and onResume, and set to null when
     * ModifyCarInfo reports a car change.
     */
    private String mCarId;
    /**
     * Backing list shared by the grid adapter and the item click listener; requestData replaces
     * its whole contents on each successful response.
     */
    private ArrayList<MatchGoods.MatchGoodItem> mData = new ArrayList<>();
    /**
     * The adapter reads mData lazily, so it can be created before any view or data exists.
     */
    private MyCarRecommendAdapter mAdapter = new MyCarRecommendAdapter();
    private ModifyCarInfo mModifyCarInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_mall_activity_layout);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the car header picks up a car chosen
        // elsewhere; it is left as is when the member has no car.
        LoginBean.MemberCars member_cars = Session.getsLoginBean().getMember_cars();
        if(member_cars != null){
            mCarId = member_cars.getBrand1_id();
            mModifyCarInfo.setCarInfo(member_cars);
        }
    }

    private void initView() {
        mTopTitleView = (TopTitleView) getViewById(R.id.top);
        mMainTain = (LinearLayout) getViewById(R.id.ll_maintain_type);
        mCarHairdressing = (LinearLayout) getViewById(R.id.ll_hairdressing_type);
        mCarGoods = (LinearLayout) getViewById(R.id.ll_goods_type);
        mEquiipment = (LinearLayout) getViewById(R.id.ll_car_equipment_type);
        mCarLife = (LinearLayout) getViewById(R.id.ll_car_life_type);
        mCarChange = (LinearLayout) getViewById(R.id.ll_car_change_type);
        mRecommandGrid = (GridView) getViewById(R.id.car_mall_recommand_grid);
        mImgBrankLogo = (ImageView) findViewById(R.id.img_car_icon);
        mTvPlateNum = (TextView) findViewById(R.id.tv_car_platnumber);
        mTvBrandName = (TextView) findViewById(R.id.tv_car_brand);
        mTvChange = (TextView) getViewById(R.id.tv_car_change);
        // The change link is forced visible here, and its clicks go to toChangeCar through
        // onClick.
        mTvChange.setVisibility(View.VISIBLE);
        mImgPackage1 = (ImageView) getViewById(R.id.img_package1);
        mImgPackage2 = (ImageView) getViewById(R.id.img_package2);
        mImgPackage3 = (ImageView) getViewById(R.id.img_package3);
        mLLPackage1 = (LinearLayout) getViewById(R.id.ll_package1);
        mRLPackage2 = (RelativeLayout) getViewById(R.id.rl_package2);
        mRlPackage3 = (RelativeLayout) getViewById(R.id.rl_package3);
        mModifyCarInfo = (ModifyCarInfo) getViewById(R.id.car_mall_home_car_info);
        LoginBean.MemberCars memberCars = Session.getsLoginBean().getMember_cars();
        if(memberCars != null){
            mCarId = memberCars.getId();
        }
        // mData is empty at this point, so the grid shows nothing until requestData succeeds.
        mRecommandGrid.setAdapter(mAdapter);
        mModifyCarInfo.setOnChangeListener(new ModifyCarInfo.OnChangeListener() {
            @Override
            public void onCarChange() {
                mCarId = null;
            }
        });
        mTopTitleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarMallActivity.this, CarMallSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Uses fields bound in initView, so it must run after it; the activity itself is the listener
     * and onClick dispatches by view id.
     */
    private void setListener() {
        findViewById(R.id.icon_right).setOnClickListener(this);
        findViewById(R.id.car_mall_home_package_more).setOnClickListener(this);
        findViewById(R.id.icon_right1).setOnClickListener(this);
        findViewById(R.id.rl_recommand_layout).setOnClickListener(this);
        mTvChange.setOnClickListener(this);
        mLLPackage1.setOnClickListener(this);
        mRLPackage2.setOnClickListener(this);
        mRlPackage3.setOnClickListener(this);
        mRecommandGrid.setOnItemClickListener(mRecommandItemClickListener);
        mMainTain.setOnClickListener(this);
        mCarHairdressing.setOnClickListener(this);
        mCarGoods.setOnClickListener(this);
        mEquiipment.setOnClickListener(this);
        mCarLife.setOnClickListener(this);
        mCarChange.setOnClickListener(this);
    }

    private void initData() {
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        service.getHomePage(new UICallbackListener<Data<HomePageResp>>(this) {
            @Override
            public void handleSuccess(Data<HomePageResp> postData) {
                // With no home-page data, all three banner slots are hidden rather than left
                // showing default images.
                if(postData == null || postData.getData() == null){
                    mLLPackage1.setVisibility(View.GONE);
                    mRLPackage2.setVisibility(View.GONE);
                    mRlPackage3.setVisibility(View.GONE);
                    return;
                }
                // Only the first three ad creatives are used, one per banner slot.
                refreshChooiceGoodsSet(postData.getData().getCarservice().getCarservice_supplybundling().getAdCreatives());
            }

            // Home-page errors are ignored, so the banners keep whatever they showed before.
            @Override
            public void handleError(ErrorCode error) {

            }
        });
        // The recommendation request runs in parallel with the home-page call, not after it.
        requestData(false);
    }

    private void requestData(boolean loadMore) {
        // The loading dialog is dismissed in handleSuccess; the error path hands over to
        // defaultHandleError.
        showingDialog();
        MatchGoodsRequest matchGoodsRequest = new MatchGoodsRequest();
        // initData is the only caller here and passes false, so the first page is requested.
        if(loadMore){
            matchGoodsRequest.nextPage();
        }
        mCommonService.excute(matchGoodsRequest, new TypeToken<Data<MatchGoods>>() {
        }, new UICallbackListener<Data<MatchGoods>>(this) {
            @Override
            public void handleSuccess(Data<MatchGoods> postData) {
                dismissingDialog();
                // Clearing before adding makes each response replace the grid content; a null list
                // leaves the grid empty.
                mData.clear();
                if(postData != null && postData.getData() != null && postData.getData().getList() != null){
                    mData.addAll(postData.getData().getList());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }


    /**
     * The list index picks the banner slot, and the ad is stored as the view tag for onClick. With
     * a list of two, slots one and two are filled, while slot three keeps its image and a null
     * tag, so clicking it does nothing.
     */
    private void refreshChooiceGoodsSet(List<AdCreativeModel> list) {
        for (int i = 0; i < list.size(); i ++) {
            AdCreativeModel bean = list.get(i);
            switch (i) {
                case 0:
                    ImageLoader.getInstance().displayImage(bean.getImage(), mImgPackage1, mDisplayImageOptions);
                    mLLPackage1.setTag(bean);
                    break;
                case 1:
                    ImageLoader.getInstance().displayImage(bean.getImage(), mImgPackage2, mDisplayImageOptions);
                    mRLPackage2.setTag(bean);
                    break;
                case 2:
                    ImageLoader.getInstance().displayImage(bean.getImage(), mImgPackage3, mDisplayImageOptions);
                    mRlPackage3.setTag(bean);
                    break;
            }
        }
    }

    /**
     * The category code and title reach CarMallListActivity as the "type" and "title" extras.
     */
    private void toMallListActivity(String type, String title) {
        Intent intent = new Intent(this, CarMallListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void toRecommand() {
        Intent intent = new Intent(this, RecommondGoodsListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_right:
            // The right icon and the package "more" control fall through to the same category
            // list.
            case R.id.car_mall_home_package_more:
                toMallListActivity("799", "精品套餐");
                break;
            case R.id.ll_maintain_type:
                toMallListActivity("631", "维修保养");
                break;
            case R.id.ll_hairdressing_type:
                toMallListActivity("632", "车辆美容");
                break;
            case R.id.ll_goods_type:
                toMallListActivity("523", "汽车精品");
                break;
            case R.id.ll_car_equipment_type:
                toMallListActivity("537", "车载电器");
                break;
            case R.id.ll_car_life_type:
                toMallListActivity("634", "汽车生活");
                break;
            case R.id.ll_car_change_type:
                toMallListActivity("633", "汽车改装");
                break;
            case R.id.ll_package1:
                // The tag stays null until the home-page response has arrived, so early clicks are
                // ignored; addAdCount runs before navigating.
                AdCreativeModel bean = (AdCreativeModel) mLLPackage1.getTag();
                if(bean != null){
                    bean.addAdCount();
                    runIntent(ParseActivity.getIntent(this, bean.getLink_app(), bean.getLink_web(), bean.getAuth_before()));
                }
                break;
            case R.id.rl_package2:
                AdCreativeModel bean1 = (AdCreativeModel) mRLPackage2.getTag();
                if(bean1 != null){
                    bean1.addAdCount();
                    runIntent(ParseActivity.getIntent(this, bean1.getLink_app(), bean1.getLink_web(), bean1.getAuth_before()));
                }
                break;
            case R.id.rl_package3:
                AdCreativeModel bean2 = (AdCreativeModel) mRlPackage3.getTag();
                if(bean2 != null){
                    bean2.addAdCount();
                    runIntent(ParseActivity.getIntent(this, bean2.getLink_app(), bean2.getLink_web(), bean2.getAuth_before()));
                }
                break;
            case R.id.rl_recommand_layout:
                toRecommand();
                break;
            case R.id.tv_car_change:
                toChangeCar();
                break;
        }
    }

    /**
     * Skips the launch when ParseActivity.getIntent hands back no intent for the ad's links.
     */
    private void runIntent(Intent intent) {
        if(intent != null) {
            startActivity(intent);
        }
    }

    private void toPackageList(String bl_id, String price, String title) {
        Intent intent = new Intent(this, PackageDetailListActivity.class);
        intent.putExtra("bl_id", bl_id);
        intent.putExtra("price", price);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void toChangeCar() {
        Intent intent = new Intent(this, CarChangeDialogActivity.class);
        // Request code 1000 is the one onActivityResult matches to read the chosen car.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if(resultCode == Activity.RESULT_OK && data != null){
            switch (requestCode) {
                case 1000:
                    // The dialog returns the chosen car as a CarRegisterBean under the "data"
                    // extra, and the header views are filled from it.
                    CarRegisterBean bean = (CarRegisterBean) data.getSerializableExtra("data");
                    ImageLoader.getInstance().displayImage(bean.getBrand_logo(), mImgBrankLogo);
                    mTvPlateNum.setText(bean.getPlate_number());
                    mTvBrandName.setText(bean.getCar_name());
                    // Reruns both the home-page and the recommendation requests for the newly
                    // chosen car.
                    initData();
                    break;
            }
        }
    }

    /**
     * The position indexes mData directly; this holds because the grid only shows the first min(4,
     * size) items in list order.
     */
    private AdapterView.OnItemClickListener mRecommandItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(CarMallActivity.this, CarMallDetailActivity.class);
            intent.putExtra("title", mData.get(position).getGoods_name());
            intent.putExtra("goods_id", mData.get(position).getGoods_id());
            startActivity(intent);
        }
    };

    private class MyCarRecommendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid is capped at four cells: ten items show four, and two items show two.
            return Math.min(4, mData.size());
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and sizes the cell only for a new view and caches its children in a holder
            // tag; recycled views reuse that holder.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.car_mall_group_buy_list_item_layout, null);
                holder.img = (ImageView) convertView.findViewById(R.id.car_mall_group_buy_item_img);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
                // The image is half the screen width minus six 12dp gaps. On a 1080px-wide screen
                // where dip2px returns 36, that is (1080 - 216) / 2 = 432px.
                lp.width = (dm.widthPixels - HelperFromZhl.dip2px(CarMallActivity.this, 12) * 6)/2;
                // Height uses the same formula, so the image is square.
                lp.height = (dm.widthPixels - HelperFromZhl.dip2px(CarMallActivity.this, 12) * 6)/2;
                holder.img.setLayoutParams(lp);
                holder.title = (TextView) convertView.findViewById(R.id.car_mall_group_buy_item_title);
                holder.newValue = (TextView) convertView.findViewById(R.id.car_mall_group_buy_item_new_value);
                holder.oldValue = (TextView) convertView.findViewById(R.id.car_mall_group_buy_item_old_value);
                holder.type = (TextView) convertView.findViewById(R.id.car_mall_item_type);
                holder.oldValue.getPaint().setAntiAlias(true);
                // The strike-through marks the original price that sits next to the store price.
                holder.oldValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                convertView.setTag(holder);
                // The type label from the shared item layout is not used in this grid.
                holder.type.setVisibility(View.GONE);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            MatchGoods.MatchGoodItem bean = mData.get(position);
            holder.title.setText(bean.getGoods_name());
            holder.newValue.setText("¥" + bean.getGoods_store_price());
            holder.oldValue.setText("¥" + bean.getGoods_price());
            // Loads with Picasso first and falls back to ImageLoader if Picasso throws.
            try {
                Picasso.with(CarMallActivity.this).load(bean.getGoods_image()).into(holder.img);
            } catch (Exception e) {
                ImageLoader.getInstance().displayImage(bean.getGoods_image(), holder.img, mDisplayImageOptions);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView img;
            TextView title;
            TextView newValue;
            TextView oldValue;
            TextView type;
        }
    }
}
