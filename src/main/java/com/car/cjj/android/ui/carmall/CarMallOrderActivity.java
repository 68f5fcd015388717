/*
 * Shows a mall order built from the "order_list" extra, picks a delivery address, fetches the
 * shipping fee for the first item and that address's area, and shows item price, fee and total.
 * The item price comes from the "real_price" extra, and the fee is kept in transportPrice and
 * added to it both on screen and in the submitted total. Submitting sends an order for the first
 * item, then passes the returned order number and "goods" to pay(). A zero result code from the
 * payment entry activity opens the success page and closes this one. Choosing another address
 * through the list page reruns the fee lookup.
 */
package com.car.cjj.android.ui.carmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.refactor.personal.address.AddressListActivity;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.carmall.GetTransportFeeRequest;
import com.car.cjj.android.transport.http.model.request.myorder.MySuppliesPayReq;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.car.cjj.android.transport.http.model.response.carmall.SubmitOrderResp;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.car.cjj.android.ui.carmall.adapter.CarMallPackageAdapter;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 汽车商城订单页
 *
 */
public class CarMallOrderActivity extends BaseWxPayActivity implements WXPayEntryActivity.OnPayResultListener {

    private ListView mListView;
    private CarMallPackageAdapter mAdapter;
    private TextView mSubmit;
    private TextView mChangeAddress;
    /**
     * Holds only the address-list request built in requestData.
     */
    private UrlRequest mRequest;
    private TextView mTvPrice;
    private TextView mTvTransportPrice;
    /**
     * Shipping fee parsed from the server reply. It stays 0 until a fee arrives, so totals shown
     * before that include no shipping.
     */
    private float transportPrice = 0;
    private TextView mTvTotalPrice;
    /**
     * Stays null until an address is applied. submit refuses to send without it unless the first
     * item's goods form is "3".
     */
    private String mAddressId = null;
    /**
     * The adapter is built over this same list, so it is filled in place and then notified.
     * requestPrice and submit read only index 0.
     */
    private ArrayList<OrderBean> mOrderList = new ArrayList<CarMallOrderActivity.OrderBean>();
    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mTvPhone;
    /**
     * Set when an order is created, and read by onPayResult for the order id passed to the success
     * page.
     */
    private SubmitOrderResp mBean;

    /**
     * Order matters: initData notifies the adapter that initView creates, and the address reply
     * calls requestPrice, which needs mOrderList already filled by initData.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.car_mall_order_activity_layout);
        initView();
        initData();
        requestData();
        WXPayEntryActivity.setOnPayListener(this);
    }

    /**
     * An empty or null address list leaves the labels blank and mAddressId null, so submit will
     * ask for an address.
     */
    private void requestData() {
        mRequest = new UrlRequest("user/getAddress");
        mCommonService.excute(mRequest, new TypeToken<ArrayData<TakeListBean>>() {
        }, new UICallbackListener<ArrayData<TakeListBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(ArrayData<TakeListBean> datas) {
                if (datas.getData() == null || datas.getData().isEmpty()) {

                } else {
                    // Prefer the default address, otherwise fall back to the first one
                    boolean b = false;
                    // Takes the first entry whose is_default is "1". For flags ["0","1","1"],
                    // index 1 is used, and for ["0","0"] the loop ends and index 0 is used.
                    for (int i = 0; i < datas.getData().size(); i++) {
                        if (datas.getData().get(i).getIs_default().equals("1")) {
                            updateAddressUI(datas.getData().get(i));
                            b = true;
                            break;

                        }
                    }
                    if (!b) {
                        updateAddressUI(datas.getData().get(0));
                    }

                }

            }
        });
    }

    /**
     * Fills the labels, stores the address id, and fetches the fee for the address's area, so each
     * new address also recomputes the total.
     */
    private void updateAddressUI(TakeListBean takeListBean) {
        mTvName.setText("收货人：" + takeListBean.getTrue_name().toString());
        mTvAddress.setText("收货地址：" + takeListBean.getAddress().toString());
        mTvPhone.setText("联系人：" + takeListBean.getMob_phone().toString());
        mAddressId = takeListBean.getAddress_id();
        requestPrice(takeListBean.getArea_id());
    }

    /**
     * Needs at least one item, because get(0) throws on an empty list. The fee is asked for the
     * first item's goods id only.
     */
    private void requestPrice(String area_id) {
        GetTransportFeeRequest request = new GetTransportFeeRequest();
        OrderBean bean = mOrderList.get(0);
        request.setGoods_id(bean.getId());
        request.setArea_id(area_id);
        // The reply data is the fee as a string. An error reply leaves the previous fee and totals
        // as they were.
        mCommonService.excute(request, new TypeToken<Data<String>>() {
        }, new UICallbackListener<Data<String>>(this) {
            @Override
            public void handleError(ErrorCode arg0) {

            }

            @Override
            public void handleSuccess(Data<String> data) {
                String fee = data.getData();
                // A fee that does not parse as a float is swallowed, leaving transportPrice and
                // the shown prices unchanged.
                try {
                    transportPrice = Float.valueOf(fee);
                    refreshPrice();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Re-reads "real_price" on each call. With "99.5" and a fee of 10.0 the lines show "￥99.5",
     * "￥10.0" and "￥109.5". A missing or non-numeric price makes the sum throw, so the total shows
     * a bare "￥".
     */
    private void refreshPrice() {
        String price = getIntent().getStringExtra("real_price");
        mTvPrice.setText("￥" + price);
        mTvTransportPrice.setText("￥" + transportPrice);
        try {
            float sum = Float.valueOf(price) + transportPrice;
            mTvTotalPrice.setText("￥" + sum);
        } catch (Exception e) {
            mTvTotalPrice.setText("￥");
        }

    }

    private void initData() {
        // The extra is cast unchecked. A missing extra leaves the list empty.
        @SuppressWarnings("unchecked")
        ArrayList<OrderBean> order = (ArrayList<OrderBean>) getIntent().getSerializableExtra("order_list");
        if (order != null) {
            mOrderList.addAll(order);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mListView = getViewById(R.id.car_order_list);
        mTvPrice = getViewById(R.id.car_order_price);
        mTvTransportPrice = getViewById(R.id.car_order_transport_price);
        mTvTotalPrice = getViewById(R.id.car_mall_order_money);
        mSubmit = getViewById(R.id.car_mall_order_submit);
        mChangeAddress = getViewById(R.id.car_mall_order_change_address);
        mTvName = (TextView) findViewById(R.id.personal_take_item_name);
        mTvAddress = (TextView) findViewById(R.id.personal_take_item_address);
        mTvPhone = (TextView) findViewById(R.id.personal_take_item_phone);
        mAdapter = new CarMallPackageAdapter(this, mOrderList);
        mListView.setAdapter(mAdapter);
        // Both views route to onClick, which picks the action by view id.
        mSubmit.setOnClickListener(this);
        mChangeAddress.setOnClickListener(this);

        // Shows the item price and a zero fee before any address or fee has loaded.
        refreshPrice();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.car_mall_order_submit:
                submit();
                break;
            case R.id.car_mall_order_change_address:
                toOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Ordering uses only the first item, with its count, courier type "kd", the chosen address id
     * and a total computed like refreshPrice. For "99.5" plus 10.0 it sends "109.5". Nothing is
     * sent when isSupport() returns false.
     */
    private void submit() {
        OrderBean bean = mOrderList.get(0);
        // An address is required unless the goods form is "3"
        if (!StringUtils.isEmpty(mAddressId) || bean.getGoods_form().equals("3")) {
            if (isSupport()) {
                showingDialog();
                MySuppliesPayReq request = new MySuppliesPayReq();
                request.setGoods_id(bean.getId());
                request.setGoods_num(bean.getCount());
                request.setTransport_type("kd");
                request.setAddress_id(mAddressId);
                request.setTotal(String.valueOf((Float.parseFloat(getIntent().getStringExtra("real_price")) + transportPrice)));
                TypeToken<Data<SubmitOrderResp>> token = new TypeToken<Data<SubmitOrderResp>>() {
                };
                mCommonService.excute(request, token, new UICallbackListener<Data<SubmitOrderResp>>(this) {
                    @Override
                    public void handleError(ErrorCode error) {
                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(Data<SubmitOrderResp> bean) {
                        // The response is kept for onPayResult before payment starts with its
                        // order number.
                        dismissingDialog();
                        mBean = bean.getData();
                        pay(bean.getData().getOrder_sn(), "goods");
                    }
                });
            }
        } else {
            showMsgInfo("请选择地址");
        }
    }

    /**
     * The payment activity is closed first whatever the result. Only code 0 opens the success
     * page, with "serve" and "data" copied from this activity's intent plus the new order id. Any
     * other code keeps this page open so the order can be submitted again.
     */
    @Override
    public void onPayResult(BaseResp resp, Activity cActivity) {
        cActivity.finish();
        if (resp.errCode == 0) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("serve", getIntent().getStringExtra("serve"));
            intent.putExtra("order_id", mBean.getOrder_id());
            intent.putExtra("data", getIntent().getSerializableExtra("data"));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onAlipayPayResult(AlipayResponse data, Activity cActivity, RePrePayOrderBean bean) {

    }

    /**
     * One order line passed in through the "order_list" extra. Every field, price and count
     * included, is a string, and the fixed serialVersionUID lets serialized instances be read back
     * while the class stays compatible.
     */
    public static class OrderBean implements Serializable {
        private static final long serialVersionUID = -8843202443726118489L;
        private String id;
        private String imgUrl;
        private String name;
        private String brand;
        private String price;
        private String count;
        /**
         * The value "3" lets submit proceed without a delivery address.
         */
        private String goods_form;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getGoods_form() {
            return goods_form;
        }

        public void setGoods_form(String goods_form) {
            this.goods_form = goods_form;
        }

    }

    /**
     * Request code 1000 is the one onActivityResult matches to read the chosen address back.
     */
    private void toOrder() {
        Intent intent = new Intent(getApplicationContext(), AddressListActivity.class);
        intent.putExtra("isOreder", "true");
        intent.putExtra("need_swipe", false);
        startActivityForResult(intent, 1000);
    }

    /**
     * Only an OK result with data is used. The selected TakeListBean arrives in the "data" extra,
     * and the labels, address id and fee lookup are then updated the same way as in
     * updateAddressUI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 1000:
                    TakeListBean bean = (TakeListBean) data.getSerializableExtra("data");
                    mTvName.setText("收货人  ：" + bean.getTrue_name().toString());
                    mTvAddress.setText("收货地址：" + bean.getAddress().toString());
                    mTvPhone.setText("联系人：" + bean.getMob_phone().toString());
                    mAddressId = bean.getAddress_id();
                    requestPrice(bean.getArea_id());
                    break;

                default:
                    break;
            }
        }

    }
}
