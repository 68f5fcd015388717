/*
 * Shows a detail screen for one car model and the stores that carry it. onCreate reads the model
 * id, store id and store name from the launching intent, then registers a success/error callback
 * on the query service obtained from ServiceManager. Only after that does it call init(), which
 * builds the two list adapters, shows a loading dialog and sends one detail request. When the
 * reply with the detail request code arrives, the handler fills the banner, the price and spec
 * text, enables or greys the two bottom actions, and feeds both lists. Clicks on the bottom
 * actions open a group-buy screen or a used-car web page, and a click on the section header
 * toggles the model list.
 */
package com.car.cjj.android.ui.query;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.view.AdapterHolder;
import com.car.cjj.android.component.view.QuickAdapter;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.service.OneKeyQueryService;
import com.car.cjj.android.transport.http.model.request.onekeyquery.OneKeyQueryDetailReq;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyQueryDetailBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.groupbuy.GroupBuyActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

public class CarQueryHomeActivity extends CheJJBaseActivity {

    /**
     * Model list; it is the one the section header shows and hides.
     */
    private ListView mListView1;
    /**
     * Store list; its rows only display data and have no click handling.
     */
    private ListView mListView2;

    private OneKeyQueryService mService;

    private QuickAdapter<OneKeyQueryDetailBean.listBean> mAdapter1;
    private QuickAdapter<OneKeyQueryDetailBean.storeBean> mAdapter2;
    /**
     * Comes from the "data" intent extra and is sent as the request id.
     */
    private String mCarBrandId;
    /**
     * Comes from the "store_id" extra; it is forwarded as "brand_id" to the group-buy screen and
     * also gates that action.
     */
    private String mBrandId;
    private String mBrandName;

    /**
     * First entry of the reply's lyAttr list; its groupbuy and ucar fields decide which bottom
     * actions become clickable.
     */
    private OneKeyQueryDetailBean.AttrBean mAttrBean;

    /**
     * Banner image URLs; each successful reply appends one URL and nothing clears the list.
     */
    private ArrayList<String> mListData = new ArrayList<>();
    private CycleViewPager mCycleViewPager;

    /**
     * Stays null until a reply arrives; the used-car click checks it before building its URL.
     */
    private OneKeyQueryDetailBean mOneKeyQueryDetailBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_query_home_layout);

        mCarBrandId = getIntent().getStringExtra("data");
        mBrandId = getIntent().getStringExtra("store_id");
        mBrandName = getIntent().getStringExtra("store_name");
        mService = ServiceManager.getInstance().getService(OneKeyQueryService.class);
        mService.setmCallBackListener(new UICallbackListener(this) {
            @Override
            public void handleSuccess(Object result) {
                // Closes the dialog that init() opened just before sending the request.
                dismissingDialog();
                Message msg = (Message) result;
                switch (msg.what) {
                    // request code of the detail query sent in init()
                    case OneKeyQueryService.GET_OKQ_CAR_DETAIL_CODE:
                        Data<OneKeyQueryDetailBean> datas = (Data<OneKeyQueryDetailBean>) msg.obj;
                        OneKeyQueryDetailBean bean = datas.getData();

                        mOneKeyQueryDetailBean = bean;
                        mListData.add(bean.getUrl());
                        mCycleViewPager.setData(mListData);
                        mCycleViewPager.startCycle();

                        // A null brand name, or the literal text "null", is shown as "--".
                        setTextVal(R.id.car_query_price_part1_tv1, bean.getBrand_name() == null || "null".equals(bean.getBrand_name()) ? "--" : bean.getBrand_name());
                        // The guard tests carPrice while the text shows price with 万 appended; for
                        // example, a price of "15.98" with a non-null carPrice shows ￥15.98万.
                        setInserTextVal(R.id.car_query_price_part1_tv2, bean.getCarPrice() == null || "null".equals(bean.getCarPrice()) ? "--" : "￥" + bean.getPrice() + "万");

                        setTextVal(R.id.car_query_price_part1_center_left_tv1, bean.getCarPrice() == null || "null".equals(bean.getCarPrice()) ? "--" : bean.getCarPrice() + "万");
                        // The epbc map values are shown as-is, with no "--" placeholder.
                        setTextVal(R.id.car_query_price_part1_center_left_tv3, bean.getEpbc().get("bsxlx"));

                        setTextVal(R.id.car_query_price_part1_center_right_tv1, bean.getEpbc().get("pl"));
                        setTextVal(R.id.car_query_price_part1_center_right_tv3, bean.getEpbc().get("cd"));

                        setTextVal(R.id.car_queary_price_part2_tv1, bean.getBrand_name() == null || "null".equals(bean.getBrand_name()) ? "--" : bean.getBrand_name() + "车型");

                        // Runs only when lyAttr has entries. With a null or empty lyAttr, no
                        // bottom action gets a listener and both lists stay empty.
                        if (bean.getLyAttr() != null && !bean.getLyAttr().isEmpty()) {
                            mAttrBean = bean.getLyAttr().get(0);

                            // Group-buy is disabled when groupbuy is empty or the store id is
                            // missing. The icon switches to the pressed image and the label turns
                            // #cccccc, and without a listener the area ignores taps.
                            if (TextUtils.isEmpty(mAttrBean.getGroupbuy())|| HelperFromZhl.isNull(mBrandId)) {

                                ((ImageView) findViewById(R.id.car_query_price_part1_bottom_iconv1)).setImageResource(R.drawable.ic_785_1_press);
                                ((TextView) findViewById(R.id.car_query_price_part1_bottom_tv1)).setTextColor(Color.parseColor("#cccccc"));
                            } else {

                                // The activity itself is the listener, and onClick routes the tap
                                // by view id.
                                findViewById(R.id.car_query_price_part1_bottom_layout1).setOnClickListener(CarQueryHomeActivity.this);
                            }

                            // The used-car action depends only on ucar, not on the store id.
                            if (TextUtils.isEmpty(mAttrBean.getUcar())) {
                                ((ImageView) findViewById(R.id.car_query_price_part1_bottom_iconv2)).setImageResource(R.drawable.ic_785_3_press);
                                ((TextView) findViewById(R.id.car_query_price_part1_bottom_tv2)).setTextColor(Color.parseColor("#cccccc"));
                            } else {

                                findViewById(R.id.car_query_price_part1_bottom_layout2).setOnClickListener(CarQueryHomeActivity.this);
                            }


                            // Each list is filled only when its part of the reply is non-null.
                            if (bean.getList() != null)
                                mAdapter1.addDatas(bean.getList());
                            if (bean.getStore() != null)
                                mAdapter2.addDatas(bean.getStore());
                        }
                        break;
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });

        init();
    }

    public void init() {

        // The banner is a fragment looked up in the layout, so the layout must declare it under
        // this id.
        mCycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.car_query_price_banner);
        mListView1 = (ListView) findViewById(R.id.car_query_price_part2_listview);
        mListView2 = (ListView) findViewById(R.id.car_query_price_part3_listview);

        // The adapter starts with no data; rows arrive later through addDatas in the reply
        // handler.
        mAdapter1 = new QuickAdapter<OneKeyQueryDetailBean.listBean>(mListView1, null, R.layout.car_query_price_part1_list_item_layout) {
            @Override
            public void convert(AdapterHolder helper, final OneKeyQueryDetailBean.listBean bean) {
                helper.setText(R.id.car_query_price_part1_list_item_tv1, bean.getBrand_name());
                helper.setText(R.id.car_query_price_part1_list_item_tv2, "排量:" + bean.getDisplacement() + "L");
                helper.setInserTextVal(R.id.car_query_price_part1_list_item_tv3, "￥" + bean.getPrice() + "万");


                // Tapping anywhere on a model row opens the submit screen with that row's bean as
                // the "data" extra.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(CarQueryHomeActivity.this, CarQuerySubmitActivity.class);
                        it.putExtra("data", bean);
                        startActivity(it);
                    }
                });
            }
        };
        mListView1.setAdapter(mAdapter1);

        mAdapter2 = new QuickAdapter<OneKeyQueryDetailBean.storeBean>(mListView2, null, R.layout.car_query_price_part2_list_item_layout) {
            @Override
            public void convert(AdapterHolder helper, final OneKeyQueryDetailBean.storeBean bean) {
                helper.setText(R.id.car_query_price_part2_list_item_tv1, bean.getStore_name());
                helper.setText(R.id.car_query_price_part2_list_item_tv2, bean.getStore_address());
                helper.setText(R.id.car_query_price_part2_list_item_tv3, bean.getStore_tel());
            }
        };
        mListView2.setAdapter(mAdapter2);


        OneKeyQueryDetailReq req = new OneKeyQueryDetailReq();
        req.setId(mCarBrandId);
        // This reads the same "store_id" extra that onCreate stored in mBrandId.
        req.setStore_id(getIntent().getStringExtra("store_id"));
        // The dialog is dismissed in handleSuccess; failures go to defaultHandleError.
        showingDialog(null);
        // The anonymous subclass keeps the generic type Data<OneKeyQueryDetailBean> at runtime, so
        // Gson can parse the reply into it.
        TypeToken<Data<OneKeyQueryDetailBean>> token = new TypeToken<Data<OneKeyQueryDetailBean>>() {
        };
        // The request code passed here is the one the success handler switches on; any other code
        // is ignored there.
        mService.getOneKeyQuery(req, token, OneKeyQueryService.GET_OKQ_CAR_DETAIL_CODE, CarQueryHomeActivity.this);


        findViewById(R.id.car_query_price_part2_layout).setOnClickListener(this);
        // The header starts hidden, so the toggle case in onClick fires only if something makes
        // the header visible again.
        findViewById(R.id.car_query_price_part2_layout).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The store id is sent under the "brand_id" key, alongside the store name.
            case R.id.car_query_price_part1_bottom_layout1://找团购
                Intent it = new Intent(this, GroupBuyActivity.class);
                it.putExtra("brand_id",mBrandId);
                it.putExtra("brand_name", mBrandName);
                startActivity(it);

                break;

            case R.id.car_query_price_part1_bottom_layout2://找旧车
                // Guards against a tap before the reply has stored the detail bean.
                if (null != mOneKeyQueryDetailBean) {
                    it = new Intent(this, CheJJWebViewActivity.class);
                    it.putExtra("web_title", mBrandName);
                    // The page title is the store name, and the search keyword is the brand name
                    // from the reply.
                    it.putExtra("full_web_url", "http://www.ytucar.net/buy.htm?keyword=" + mOneKeyQueryDetailBean.getBrand_name() + "&pfrom=search&__mobile=true");
                    startActivity(it);
                }
                break;

            case R.id.car_query_price_part2_layout://切换 showView
                // Hiding the list shows the down arrow, and showing it again restores the up
                // arrow.
                if (mListView1.getVisibility() == View.VISIBLE) {
                    mListView1.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.car_query_price_part2_image)).setImageResource(R.drawable.ic_785_down);
                } else {
                    mListView1.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.car_query_price_part2_image)).setImageResource(R.drawable.ic_785_up);
                }

                break;
        }

    }
}
