/*
 * Shows the stores for the brand passed in the "brand_id" extra and hands the picked store back to
 * the caller. onCreate runs initView, initData and setListener in that order: initView gets the
 * service and fills the request from the session, initData sends it, and setListener wires the row
 * clicks. Reply rows are appended to mData, which the adapter draws. A row click returns that
 * row's store_id and store_name with RESULT_OK and closes the screen.
 */
package com.car.cjj.android.ui.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.gps.LatLng;
import com.car.cjj.android.component.util.gps.WorldToMars;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.CarStoreRequest;
import com.car.cjj.android.transport.http.model.response.personal.CarStoreBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 此界面显示品牌对应的门店列表
 *         点击门店后回退并携带该门店的信息
 */
public class CarStoreActivity extends CheJJBaseActivity {

    public static final int CAR_STORE_REQUEST_CODE = 2000;

    private PullToRefreshView mRefreshView;
    private ListView mStoreLv;

    private MyCarService mService;

    /**
     * Rows shown by the list. The adapter reads this list directly, so a list position is also an
     * index into it, which the item click depends on.
     */
    private ArrayList<CarStoreBean> mData = new ArrayList<>();

    private StoreAdapter mAdapter = new StoreAdapter();

    /**
     * One request object, filled once in initView and sent by initData.
     */
    private CarStoreRequest request = new CarStoreRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_car);
        // Must run before initData, which uses mService and the request fields set here.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mService = ServiceManager.getInstance().getService(
                MyCarService.class);
        mStoreLv = (ListView) findViewById(R.id.store_list);
        mRefreshView = (PullToRefreshView) getViewById(R.id.refreshView);
        
        mStoreLv.setAdapter(mAdapter);
        
        // getStringExtra gives null when the caller put no "brand_id" extra, and that null is sent
        // as the brand id.
        String brand_id = getIntent().getStringExtra("brand_id");
        request.setArea_id(Session.getsAreaId());
        request.setBrand_id(brand_id);
        // The session's latitude and longitude go through WorldToMars before they are sent.
        LatLng latLng = WorldToMars.transcodesFromGcj02toBD09(new LatLng(Session.getCurrentLat(), Session.getCurrentLng()));
        // Longitude comes first, then latitude. For example, lng 116.4 and lat 39.9 give
        // "116.4,39.9".
        request.setPoints(latLng.getLongitude() + "," + latLng.getLatitude());
        request.setType("Y");
    }
    
    private void initData(){
        // The dialog opened here is closed in handleSuccess.
        showingDialog();
        mService.getStore(request, new UICallbackListener<ArrayData<CarStoreBean>>(this) {

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                
                // Ends the footer refresh state on error as well as on success.
                mRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void handleSuccess(ArrayData<CarStoreBean> bean) {
                dismissingDialog();
                mRefreshView.onFooterRefreshComplete();
                // A null reply or null data list leaves the list as it is. Rows are added to mData
                // rather than replacing it.
                if(bean != null && bean.getData() != null){
                    mData.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    
    private void setListener(){
        mStoreLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The clicked position indexes mData, because getCount returns mData.size().
                intent.putExtra("store_id", mData.get(position).getStore_id());
                intent.putExtra("store_name", mData.get(position).getStore_name());
                // The result intent carries two extras, "store_id" and "store_name", and finish
                // then returns control to the caller.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                
            }
        });
    }

    class StoreAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when the list has no recycled view to hand back. Its
            // child views are cached in a holder stored as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.store_list_item_layout, null);
                holder.mImgLogo = (ImageView) convertView
                        .findViewById(R.id.iv_store_logo);
                holder.mName = (TextView) convertView
                        .findViewById(R.id.tv_store_name);
                holder.mAdress = (TextView) convertView
                        .findViewById(R.id.tv_store_address);
                holder.mTel = (TextView) convertView
                        .findViewById(R.id.tv_store_tel);
                convertView.setTag(holder);
            } else {
                // A recycled view already carries the holder set on it when it was first inflated.
                holder = (ViewHolder) convertView.getTag();
            }

            CarStoreBean bean = mData.get(position);
            // A null bean skips binding, so a recycled view keeps the text of the row it last
            // showed.
            if (bean != null) {
                ImageLoader.getInstance().displayImage(bean.getStore_logo(), holder.mImgLogo);
                holder.mName.setText(bean.getStore_name().toString());
                holder.mAdress.setText(bean.getStore_address().toString());
                holder.mTel.setText(bean.getStore_tel().toString());
            }

            return convertView;
        }

    }

    /**
     * Holds the logo, name, address and phone views of one row, so each is found only once.
     */
    private class ViewHolder {
        ImageView mImgLogo;
        TextView mName;
        TextView mAdress;
        TextView mTel;
    }

    @Override
    public void onClick(View v) {
        
    }
}
