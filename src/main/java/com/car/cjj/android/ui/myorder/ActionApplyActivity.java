/*
 * Loads a list of activity applications from the "myStore/getActivityList" endpoint and shows each
 * one as a row with an image and two text lines. onCreate binds the list view and adapter first
 * and only then sends the request, so the callback finds mLvAction and mAdapter ready. On success
 * the reply's items replace mData and the adapter is refreshed; errors go to defaultHandleError.
 */
package com.car.cjj.android.ui.myorder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.myorder.ActionApplyBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActionApplyActivity extends CheJJBaseActivity {

    private ListView mLvAction;
    private TextView mTvEmpty;
    private List<ActionApplyBean.ApplyItemBean> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_apply_activity_layout);

        initView();

        requestData();
    }

    private void requestData() {
        // The loading dialog shown here is closed at the start of handleSuccess.
        showingDialog();
        UrlRequest request = new UrlRequest("myStore/getActivityList");
        mCommonService.excute(request, new TypeToken<Data<ActionApplyBean>>() {
        }, new UICallbackListener<Data<ActionApplyBean>>(this) {

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<ActionApplyBean> bean) {
                dismissingDialog();
                mData.clear();
                // mData is cleared before this check, so a reply without data drops the previous
                // rows. The empty view is attached only in this branch, so a reply whose list is
                // present but empty does not set one.
                if (bean == null || bean.getData() == null) {
                    mLvAction.setEmptyView(mTvEmpty);
                } else {
                    mData.addAll(bean.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mLvAction = ((ListView) findViewById(R.id.action_list));
        mTvEmpty = ((TextView) findViewById(R.id.empty_list_view));
        mLvAction.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    class MyAdapter extends BaseAdapter {

        /**
         * All getView calls share one holder field; each call assigns it before reading it, so no
         * row works with another row's holder.
         */
        ViewHolder holder = null;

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

            // Row ids are just positions, so they change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_action_apply, parent, false);
                // icon and mImg both point to img_car_icon; only mImg is used below.
                holder.icon = (ImageView) convertView.findViewById(R.id.img_car_icon);
                holder.mName = ((TextView) convertView.findViewById(R.id.tv_apply_name));
                holder.mTime = ((TextView) convertView.findViewById(R.id.tv_apply_phone));
                holder.mImg = ((ImageView) convertView.findViewById(R.id.img_car_icon));
                convertView.setTag(holder);
            } else {
                holder = ((ViewHolder) convertView.getTag());
            }

            ActionApplyBean.ApplyItemBean applyItemBean = mData.get(position);
            // mName shows the product id, and the view named tv_apply_phone shows the add time.
            holder.mName.setText(applyItemBean.getProduct_id());
            holder.mTime.setText(applyItemBean.getAddtime());

            // Universal Image Loader loads the brand icon URL into the row's image view
            // asynchronously; the call runs on every bind, so a reused row is pointed at its new
            // URL.
            ImageLoader.getInstance().displayImage(applyItemBean.getBrand_icon(), holder.mImg);
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView mName;
            TextView mTime;
            ImageView mImg;

        }
    }

}
