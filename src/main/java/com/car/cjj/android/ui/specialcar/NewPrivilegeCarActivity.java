/*
 * Runs a car offers screen with two auto-cycling image banners and an image grid that four buttons
 * refill from different list requests. onCreate binds the views, starts the second-banner request
 * and the default grid request, wires grid taps, then asks the home-page service for the top
 * banner ads. Every grid request refills the one mData list that the grid adapter wraps. Grid taps
 * and second-banner taps both end in toDetail, which opens the detail screen with a goods id.
 * Top-banner taps instead open whatever intent ParseActivity builds from the ad's links.
 */
package com.car.cjj.android.ui.specialcar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.component.view.iRadioButton;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.service.CarPrivilegeService;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.privilege.CarPrivilegeListCommonReq;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.transport.http.model.response.privilege.CarPrivilegeCommonListBean;
import com.car.cjj.android.transport.http.model.response.privilege.CarPrivilegeHomeBean;
import com.car.cjj.android.ui.login.BaseLoginActivity;
import com.car.cjj.android.ui.specialcar.detail.NewParameterCarActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class NewPrivilegeCarActivity extends BaseLoginActivity{
    //轮播图
    private CycleViewPager mCycleViewPager;
    /**
     * Second banner, filled from the getTeHui response; its taps open the detail screen directly.
     */
    private CycleViewPager mCycleViewPagerLimit;
    //四个按钮
    private iRadioButton mRb1;
    private iRadioButton mRb2;
    private iRadioButton mRb3;
    private iRadioButton mRb4;
    //数据体
    private List<CarPrivilegeCommonListBean> mData = new ArrayList<>();
    //列表
    private GridView mGridView;
    //适配器
    private MyAdapter mAdapter = null;
    //图片加载
    private DisplayImageOptions mDisplayImageOptions;
    //服务
    private CarPrivilegeService mService ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_car_privilege_layout);
        initView();
        initData();
        setListener();
        // The top banner comes from the home-page service rather than CarPrivilegeService, and
        // this request shows no loading dialog.
        HomeService bmHomeService =  ServiceManager.getInstance().getService(HomeService.class);
        bmHomeService.getHomePage(new UICallbackListener<Data<HomePageResp>>(this) {

                    @Override
                    public void handleError(ErrorCode error) {
                    }

                    @Override
                    public void handleSuccess(Data<HomePageResp> data) {
                        // A null response or payload leaves the top banner empty; otherwise the
                        // nested cartrade ad creatives feed bindBrand.
                        if (data == null || data.getData()== null) {
                        }else {
                            bindBrand(data.getData().getCartrade().getCartrade_tehui_top().getAdCreatives());
                        }
                    }
                });
    }

    private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes mData directly, which works because the grid's adapter
                // wraps mData.
                CarPrivilegeCommonListBean bean = mData.get(position);
                CarPrivilegeHomeBean.ResultBean tBean = new CarPrivilegeHomeBean.ResultBean();
                tBean.setGoods_id(bean.getGoods_id());
                tBean.setGoods_name(bean.getGoods_name());
                tBean.setGoods_price(bean.getGoods_price());
                // Saves is price minus store price as parsed floats, e.g. "300000" and "280000"
                // give "20000.0"; both strings must parse as numbers.
                float a = Float.parseFloat(bean.getGoods_price());
                float b = Float.parseFloat(bean.getGoods_store_price());
                tBean.setSaves(String.valueOf(a-b));
                tBean.setGoods_image(bean.getGoods_image());
                tBean.setGoods_brand(bean.getGoods_brand());
                // toDetail forwards only goods_id, so the other copied fields do not reach the
                // detail screen.
                toDetail(tBean);
            }
        });
    }

    private void initView() {
        mService = ServiceManager.getInstance().getService(CarPrivilegeService.class);
        // Grid images use disk-only caching, RGB_565 bitmaps, exact scaling and a transparent
        // placeholder while loading.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(0)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false).cacheOnDisk(true)
                .build();
        // Both banners are fragments looked up by id in the layout, not plain views.
        mCycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.car_business_home_group_buy_banner);
        mCycleViewPagerLimit = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.car_business_home_group_buy_limit);
        mGridView = (GridView) findViewById(R.id.car_privilege_choice_gridview);
        mRb1 = (iRadioButton) findViewById(R.id.rabtn1);
        mRb2 = (iRadioButton) findViewById(R.id.rabtn2);
        mRb3 = (iRadioButton) findViewById(R.id.rabtn3);
        mRb4 = (iRadioButton) findViewById(R.id.rabtn4);

        // The activity handles all four buttons in onClick, each mapping to a list request.
        mRb1.setOnClickListener(this);
        mRb2.setOnClickListener(this);
        mRb3.setOnClickListener(this);
        mRb4.setOnClickListener(this);

    }

    private void initData() {
        // The grid starts with type "2", the same request the first button sends.
        requestHome();
        requestType("2");
    }

    private void requestType(String type) {
        // The dialog is closed in handleSuccess; on error, handling passes to defaultHandleError.
        showingDialog();
        CarPrivilegeListCommonReq req = new CarPrivilegeListCommonReq();
        req.setType(type);
        mService.excute(req, new TypeToken<ArrayData<CarPrivilegeCommonListBean>>() {},
                new UICallbackListener<ArrayData<CarPrivilegeCommonListBean>>(this) {

                    @Override
                    public void handleError(ErrorCode error) {
                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(ArrayData<CarPrivilegeCommonListBean> bean) {
                        // Each successful response replaces the adapter with a fresh one at half
                        // the screen width and a 1.2069 height ratio. It holds the same mData
                        // reference, so the clear and addAll that follow are what it shows.
                        mAdapter = new MyAdapter(mData, 2f, 1.2069f);
                        mData.clear();
                        dismissingDialog();
                        // A null response or data leaves the grid empty after the clear.
                        if (bean!= null && bean.getData()!= null) {
                            mData.addAll(bean.getData());
                        }
                        mGridView.setAdapter(mAdapter);
                    }
                });
    }


    private void requestHome() {
        showingDialog();
        // Loads the second banner's goods from the getTeHui endpoint.
        mService.excute(new UrlRequest("myStore/getTeHui"),new TypeToken<Data<CarPrivilegeHomeBean>>(){},
                new UICallbackListener<Data<CarPrivilegeHomeBean>>(this) {
                    @Override
                    public void handleError(ErrorCode error) {
                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(Data<CarPrivilegeHomeBean> bean) {
                        dismissingDialog();
                        if (bean!= null && bean.getData()!= null) {
                            CarPrivilegeHomeBean data = bean.getData();
                            bindLimitBrand(data.getResult());
                        }
                    }
                });
    }

    /**
     * Grid adapter showing one image per item, sized from the screen: item width is screen width
     * divided by split, and height is that width times xyRatio.
     */
    private class MyAdapter extends BaseAdapter {
        private List<CarPrivilegeCommonListBean> list;
        private float width;
        private float xyRatio;

        public MyAdapter(List<CarPrivilegeCommonListBean> list, float split, float xyRatio) {
            this.list = list;
            // For example, a 1080-pixel screen with split 2 gives a width of 540.
            this.width = getWindowManager().getDefaultDisplay().getWidth() / split;
            this.xyRatio = xyRatio;
        }

        @Override
        public int getCount() {
            return list.size();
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
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.car_privilege_list_item_layout, parent, false);
                holder.mImg = (ImageView) convertView.findViewById(R.id.car_privilege_list_item_iv);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mImg.setScaleType(ImageView.ScaleType.FIT_XY);
            // With width 540 and ratio 1.2069 the height is (int) 651.726 = 651; with ratio 1 it
            // is 540.
            int height = (int) (width * xyRatio);
            ViewGroup.LayoutParams lp = holder.mImg.getLayoutParams();
            lp.height = height;
            holder.mImg.setLayoutParams(lp);
            // Clears any bitmap left on a recycled view so the old image does not show while the
            // new one loads.
            holder.mImg.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(list.get(position).getGoods_image(), holder.mImg, mDisplayImageOptions);
            return convertView;
        }
    }

    private class ViewHolder {
        ImageView mImg;
    }

    private void bindBrand(final List<AdCreativeModel> list) {
        List<String> data = new ArrayList<>();
        for (AdCreativeModel item : list) {
            data.add(item.getImage());
        }
        mCycleViewPager.setData(data, new CycleViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(String info, int postion, View imageView) {
                // The pager reports positions offset by one from the list, so position 1 is list
                // element 0; the tapped ad's count is bumped before navigating.
                list.get(postion - 1).addAdCount();
                // ParseActivity builds the target intent from the ad's app link, web link and auth
                // flag; runIntent skips a null result.
                Intent it =  ParseActivity.getIntent(NewPrivilegeCarActivity.this,list.get(postion - 1).getLink_app(),list.get(postion - 1).getLink_web(),list.get(postion - 1).getAuth_before());
                runIntent(it);
            }
        }, ImageView.ScaleType.FIT_XY);
        mCycleViewPager.startCycle();
    }

    private void bindLimitBrand(final List<CarPrivilegeHomeBean.ResultBean> list) {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            data.add(list.get(i).getGoods_image());
        }
        mCycleViewPagerLimit.setData(data, new CycleViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(String info, int postion, View imageView) {
                // Same offset mapping as the top banner; the tapped goods go straight to the
                // detail screen.
                toDetail(list.get(postion - 1));
            }
        }, ImageView.ScaleType.FIT_XY);
        mCycleViewPagerLimit.startCycle();
    }

    private void toDetail(CarPrivilegeHomeBean.ResultBean bean){
        // Only the goods id is passed, as the "goods_id" extra.
        Intent it = new Intent(getBaseContext(),NewParameterCarActivity.class);
        it.putExtra("goods_id", bean.getGoods_id());
        startActivity(it);
    }

    private void runIntent(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public void DoDialogDismiss() {
        super.DoDialogDismiss();
        // Closing the loading dialog also clears the service's request stack.
        mService.getStack().clear();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rabtn1:
                // Buttons 1, 2 and 4 request list types "2", "1" and "3"; button 3 uses its own
                // endpoint.
                requestType("2");
                break;
            case R.id.rabtn2:
                requestType("1");
                break;
            case R.id.rabtn3:
                requestImportCars();
                break;
            case R.id.rabtn4:
                requestType("3");
                break;
            default:
                break;
        }
    }

    private void requestImportCars(){
        showingDialog();
        mService.excute(new UrlRequest("myStore/getImportCars"),new TypeToken<ArrayData<CarPrivilegeCommonListBean>>() {},
                new UICallbackListener<ArrayData<CarPrivilegeCommonListBean>>(this) {

                    @Override
                    public void handleError(ErrorCode error) {
                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(ArrayData<CarPrivilegeCommonListBean> bean) {
                        dismissingDialog();
                        // Same flow as requestType but with square items (ratio 1). Here the
                        // dialog is dismissed before the adapter is built, which leaves the result
                        // the same because mData is refilled before setAdapter.
                        mAdapter = new MyAdapter(mData, 2f, 1f);
                        mData.clear();
                        if (bean!= null && bean.getData()!= null) {
                            mData.addAll(bean.getData());
                        }
                        mGridView.setAdapter(mAdapter);
                    }
                });
    }
}
