/*
 * Shows a grid of chosen goods sets, fetched once from the yongpin/getChoiceGoodsSetList endpoint
 * when the screen is created. The response list is appended to mData. The private ImageAdapter
 * reads mData directly for its count, its items and each cell's image, name and price. Tapping a
 * cell opens the detail screen for that goods id, and both click handlers report to analytics
 * aspects.
 */
package com.car.cjj.android.ui.carmall;

import android.content.Intent;
import android.os.Bundle;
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
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.carmall.ChooiceGoodListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PackageListActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {

    private static JoinPoint.StaticPart sOnClickJoinPoint = null;
    private static JoinPoint.StaticPart sOnItemClickJoinPoint = null;
    private GridView mGridView;
    private ImageAdapter mImageAdapter;
    /**
     * ImageAdapter reads this list live through the enclosing instance, so the adapter keeps no
     * copy of its own.
     */
    private ArrayList<ChooiceGoodListBean.MyChooiceGoodsListBean> mData = new ArrayList<>();
    private CarSerivce mService = ServiceManager.getInstance().getService(CarSerivce.class);

    static {
        initJoinPoints();
    }

    // Join points reported to the analytics click aspects.
    private static void initJoinPoints() {
        Factory factory = new Factory("PackageListActivity.java", PackageListActivity.class);
        sOnClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.carmall.PackageListActivity",
                "android.view.View", "v", "", "void"), 89);
        sOnItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.car.cjj.android.ui.carmall.PackageListActivity",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_mall_package_home_activity_layout);

        initView();
        requestData();
    }

    private void initView() {
        mGridView = (GridView) getViewById(R.id.car_mall_package_list);

        mImageAdapter = new ImageAdapter();
        mGridView.setAdapter(mImageAdapter);
        mGridView.setOnItemClickListener(this);
    }

    private void requestData() {
        showingDialog();
        // The endpoint path is fixed, so this request carries no paging or filter values.
        mService.getChooiceGoods(new UrlRequest("yongpin/getChoiceGoodsSetList"), new
                UICallbackListener<Data<ChooiceGoodListBean>>(this) {
                    @Override
                    public void handleError(ErrorCode error) {
                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(Data<ChooiceGoodListBean> bean) {
                        dismissingDialog();
                        // The new list is appended, not swapped in. requestData runs once per
                        // onCreate, so the grid fills from an empty list.
                        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                            mData.addAll(bean.getData().getList());
                        }
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(sOnClickJoinPoint, this, this, v);
            try {
                // The switch has no cases, so a click here is only reported to analytics in
                // finally.
                switch (v.getId()) {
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
                // position indexes mData directly, since the adapter lays out cells in mData
                // order.
                intent.putExtra("goods_id", mData.get(position).getGoods_id());
                intent.putExtra("title", mData.get(position).getGoods_name());
                startActivity(intent);
            } finally {
                // The report runs in finally, so the item click is counted even if the intent
                // fails.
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

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The cell count follows mData, so notifyDataSetChanged after an append shows the new
            // cells.
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since nothing else here identifies a cell.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled view already carries its ViewHolder as its tag, so inflating and
            // findViewById run only for new cells.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PackageListActivity.this).inflate(R.layout
                        .car_mall_package_home_activity_item_layout, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.car_mall_package_item_img);
                viewHolder.title = (TextView) convertView.findViewById(R.id.car_mall_package_item_title);
                viewHolder.value = (TextView) convertView.findViewById(R.id.car_mall_package_item_value);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Image, title and price are all set on every bind, so a recycled cell shows nothing
            // left over from its previous item.
            ImageLoader.getInstance().displayImage(mData.get(position).getGoods_image(),
                    viewHolder.img, mDisplayImageOptions);

            viewHolder.title.setText(mData.get(position).getGoods_name());
            // The price is shown as returned, after the yuan sign. For example, 99.00 is shown as
            // ￥99.00.
            viewHolder.value.setText("￥" + mData.get(position).getGoods_store_price());
            return convertView;
        }

        /**
         * Caches the three child views, which are looked up once per inflated cell.
         */
        class ViewHolder {
            private ImageView img;
            private TextView title;
            private TextView value;
        }
    }
}
