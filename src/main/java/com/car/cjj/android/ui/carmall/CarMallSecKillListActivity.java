/*
 * Shows flash-sale goods in a grid that grows one page at a time. onCreate builds the views and
 * sends the first request, and each footer pull sends another through the same shared
 * SecKillRequest. Every successful response appends its list to mData, which the adapter reads
 * directly, so earlier pages stay in place. mLastRequestFailed links the network callback to the
 * footer listener, so a failed page is asked for again. Tapping an item opens its detail screen,
 * and both click handlers report to analytics aspects.
 */
package com.car.cjj.android.ui.carmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carmall.SecKillRequest;
import com.car.cjj.android.transport.http.model.response.carmall.TimeLimitActivityListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carmall.adapter.SecKillListAdapter;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CarMallSecKillListActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Static join-point descriptions are built once in the static block. Each click handler pairs
     * one with its runtime arguments to report the call.
     */
    private static JoinPoint.StaticPart sOnClickJoinPoint = null;
    private static JoinPoint.StaticPart sOnItemClickJoinPoint = null;
    private GridView mGridView;
    private SecKillListAdapter mSecKillAdapter;
    /**
     * The list is shared with SecKillListAdapter by reference, and grid positions index straight
     * into it. Every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<TimeLimitActivityListBean.MallSecKillBean> mData = new ArrayList<>();
    private CarSerivce mService = ServiceManager.getInstance().getService(CarSerivce.class);
    /**
     * One request object is reused for every page, so its paging state carries across calls.
     */
    private SecKillRequest mRequest = new SecKillRequest();
    private PullToRefreshView mRefreshView;
    /**
     * Set by the last response: true after an error and false after a success. The footer listener
     * reads it.
     */
    private boolean mLastRequestFailed = false;

    static {
        initJoinPoints();
    }

    // Join points reported to the analytics click aspects.
    private static void initJoinPoints() {
        Factory factory = new Factory("CarMallSecKillListActivity.java", CarMallSecKillListActivity.class);
        sOnClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.carmall.CarMallSecKillListActivity",
                "android.view.View", "v", "", "void"), 94);
        sOnItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.car.cjj.android.ui.carmall.CarMallSecKillListActivity",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_mall_sec_kill_home_activity_layout);

        initView();
        requestData();
    }

    private void initView() {
        mGridView = (GridView) getViewById(R.id.car_mall_seckill_list);
        mRefreshView = (PullToRefreshView) getViewById(R.id.pull_refresh_view);

        mSecKillAdapter = new SecKillListAdapter(this, mData);
        mGridView.setAdapter(mSecKillAdapter);
        mGridView.setOnItemClickListener(this);

        mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // After a failure nextPage is not called again, so the next pull repeats the same
                // request instead of moving past the page that failed.
                if (!mLastRequestFailed) {
                    mRequest.nextPage();
                }
                requestData();
            }
        });
    }

    private void requestData() {
        showingDialog();
        mService.excute(mRequest, new TypeToken<Data<TimeLimitActivityListBean>>() {
        }, new UICallbackListener<Data<TimeLimitActivityListBean>>(this) {

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                mLastRequestFailed = true;
                // The footer refresh is completed on both the error and success paths, so another
                // pull can start.
                mRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void handleSuccess(Data<TimeLimitActivityListBean> bean) {
                dismissingDialog();
                mLastRequestFailed = false;
                mRefreshView.onFooterRefreshComplete();
                // A null response, data or list leaves mData unchanged, but the adapter is still
                // notified below.
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    mData.addAll(bean.getData().getList());
                }
                mSecKillAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // The click itself does nothing here. The join point is only reported to the analytics
            // aspect.
            JoinPoint point = Factory.makeJP(sOnClickJoinPoint, this, this, v);
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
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
                // position comes from the grid and indexes mData directly. The whole bean also
                // goes along as seckill_bean.
                intent.putExtra("goods_id", mData.get(position).getGoods_id());
                intent.putExtra("title", mData.get(position).getGoods_name());
                intent.putExtra("seckill_bean", mData.get(position));
                startActivity(intent);
            } finally {
                // This runs in finally, so the item click is reported even when building or
                // starting the intent throws.
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased, so the original throwable escapes with its own type. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) to satisfy
        // the compiler.
        throw (T) thrown;
    }
}
