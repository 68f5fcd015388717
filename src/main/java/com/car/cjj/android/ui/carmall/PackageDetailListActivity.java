/*
 * Lists the goods inside one package and lets the user order the whole package. The package id,
 * title and price arrive as intent extras under KEY_ID, KEY_TITLE and KEY_PRICE. The title and
 * price are shown at once, and the id drives one request sent in onCreate. refreshUI turns each
 * returned goods item into a CarMallOrderActivity.OrderBean in mData, which the list adapter
 * shares. The submit button hands the price and that whole list to the order screen, tapping a row
 * opens that item's detail screen, and both handlers report to analytics aspects.
 */
package com.car.cjj.android.ui.carmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.ColorTextView;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carmall.PackageOrderListRequest;
import com.car.cjj.android.transport.http.model.response.carmall.PackageOrderListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carmall.adapter.CarMallPackageAdapter;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PackageDetailListActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * A caller fills these intent-extra keys before starting this screen.
     */
    public static final String KEY_ID = "bl_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_PRICE = "price";
    private static JoinPoint.StaticPart sOnClickJoinPoint = null;
    private static JoinPoint.StaticPart sOnItemClickJoinPoint = null;
    private ListView mListViewOrder;
    private CarMallPackageAdapter mCarMallPackageAdapter;
    /**
     * The list is held in the order screen's bean type, so on submit it can be handed to
     * CarMallOrderActivity as it is.
     */
    private ArrayList<CarMallOrderActivity.OrderBean> mData = new ArrayList<>();
    private ColorTextView mColorTextview;
    private Button mBtnSubmit;
    private CarSerivce mService = ServiceManager.getInstance().getService(CarSerivce.class);

    static {
        initJoinPoints();
    }

    // Join points reported to the analytics click aspects.
    private static void initJoinPoints() {
        Factory factory = new Factory("PackageDetailListActivity.java", PackageDetailListActivity.class);
        sOnClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.carmall.PackageDetailListActivity",
                "android.view.View", "v", "", "void"), 129);
        sOnItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.car.cjj.android.ui.carmall.PackageDetailListActivity",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 147);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carmall_packages);
        initView();
        // Listeners are attached after initView, because initView assigns the button and list they
        // are set on.
        setListener();
        requestData();
    }

    private void initView() {
        TopTitleView topTitleView = (TopTitleView) getViewById(R.id.top);
        // A missing title extra gives null here.
        topTitleView.setTitle(getIntent().getStringExtra(KEY_TITLE));

        mListViewOrder = (ListView) getViewById(R.id.lv_order);
        mBtnSubmit = (Button) getViewById(R.id.btn_submit);
        mColorTextview = (ColorTextView) getViewById(R.id.ic_price);
        mCarMallPackageAdapter = new CarMallPackageAdapter(this, mData);
        mListViewOrder.setAdapter(mCarMallPackageAdapter);
        // The price extra is shown as given, with no parsing. If it is absent, string
        // concatenation appends the text null.
        mColorTextview.texturingView("套餐价  #￥" + getIntent().getStringExtra(KEY_PRICE),
                -1, 1, getResources().getColor(R.color.orange), 0);

    }

    private void requestData() {
        showingDialog();
        PackageOrderListRequest request = new PackageOrderListRequest();
        // The package id comes straight from the starting intent. Without it, setBl_id receives
        // null.
        request.setBl_id(getIntent().getStringExtra(KEY_ID));
        mService.getPackageOrderList(request, new UICallbackListener<Data<PackageOrderListBean>>
                (this) {
            @Override
            public void handleSuccess(Data<PackageOrderListBean> data) {
                dismissingDialog();
                // A missing response, data or list leaves mData and the list as they were.
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    refreshUI(data.getData().getList());
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }

    private void refreshUI(List<PackageOrderListBean.MyOrderListBean> list) {
        // The list is cleared first, so a response replaces it instead of adding to it. For
        // example, a reply with 3 goods leaves exactly 3 rows.
        mData.clear();
        for (PackageOrderListBean.MyOrderListBean temp : list) {
            // Only id, name, image and store price are copied. The response item's other fields
            // are not carried into mData.
            CarMallOrderActivity.OrderBean orderBean = new CarMallOrderActivity.OrderBean();
            orderBean.setId(temp.getGoods_id());
            orderBean.setName(temp.getGoods_name());
            orderBean.setImgUrl(temp.getGoods_image());
            orderBean.setPrice(temp.getGoods_store_price());
            mData.add(orderBean);
        }
        mCarMallPackageAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        // The activity itself is the click listener, so onClick tells views apart by id.
        mBtnSubmit.setOnClickListener(this);
        mListViewOrder.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(sOnClickJoinPoint, this, this, v);
            try {
                switch (v.getId()) {
                    // Only the submit button has a case. Any other id gets just the analytics
                    // report in finally.
                    case R.id.btn_submit:
                        Intent intent = new Intent(this, CarMallOrderActivity.class);
                        intent.putExtra("real_price", getIntent().getStringExtra
                                (KEY_PRICE));
                        // The converted list is sent as it stands, so a tap before the response
                        // arrives sends an empty list.
                        intent.putExtra("order_list", mData);
                        startActivity(intent);
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint point = Factory.makeJP(sOnItemClickJoinPoint, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                Intent intent = new Intent(this, CarMallDetailActivity.class);
                intent.putExtra("goods_id", mData.get(position).getId());
                // show_sumbit is set to false here. The other list screens open the same detail
                // page without this extra.
                intent.putExtra("show_sumbit", false);
                intent.putExtra("title", mData.get(position).getName());
                startActivity(intent);
            } finally {
                // This report runs in finally, so it happens whether or not starting the detail
                // screen succeeds.
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
