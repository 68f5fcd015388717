/*
 * Searches car dealerships by keyword and shows the matches in a list; tapping a row opens
 * CarQueryHomeActivity for that entry. A search starts from the keyboard's search or enter key,
 * the search button, or a "keyword" intent extra present at launch. Each search sends the trimmed
 * keyword as a CarServiceSearchRequest, and the success callback hands the returned list to
 * refreshUI. refreshUI refills mData, which is the shared state behind both the adapter's rows and
 * the item-click lookup, so a row's position always maps to the same entry in mData.
 */
package com.car.cjj.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.home.CarServiceSearchRequest;
import com.car.cjj.android.transport.http.model.response.home.business.CarBusinessSearchResp;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.query.CarQueryHomeActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车4s店搜索列表页
 */
public class CarBusinessSearchActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {

    private EditText mEditValue;
    private ListView mLvCars;
    private TextView mTvNoResult;
    /**
     * Backing list for the adapter and for onItemClick; it is only replaced inside refreshUI, so
     * list positions stay in step with visible rows.
     */
    private List<CarBusinessSearchResp.CarBusinessSearchBean> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_bunesiss_search);

        initView();
    }

    private void initView() {
        mEditValue = (EditText) findViewById(R.id.et_value_search);
        mLvCars = (ListView) findViewById(R.id.lv_cars);
        mTvNoResult = (TextView) findViewById(R.id.tv_no_result);

        mLvCars.setOnItemClickListener(this);
        mLvCars.setAdapter(mAdapter);

        // The activity itself is the click listener for both buttons; onClick tells them apart by
        // view id.
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        mEditValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions such as the search key arrive with a null KeyEvent, so the null
                // check is needed before reading the key code; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }


        });

        // Runs after the listeners and adapter are set, so a caller that passes a keyword gets
        // results without tapping search.
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            mEditValue.setText(keyword);
            search();
        }
    }

    private void search() {
        String key = mEditValue.getText().toString().trim();
        // Whitespace-only input trims to an empty string, so "  " shows the prompt message and
        // sends no request.
        if (TextUtils.isEmpty(key)) {
            showMsgInfo("请输入搜索关键字!");
        } else {
            showingDialog();
            CarServiceSearchRequest request = new CarServiceSearchRequest();
            request.setKeyWord(key);
            mCommonService.excute(request, new TypeToken<Data<CarBusinessSearchResp>>() {
                    },
                    new UICallbackListener<Data<CarBusinessSearchResp>>(this) {
                        @Override
                        public void handleSuccess(Data<CarBusinessSearchResp> data) {
                            dismissingDialog();
                            // A null response or null payload leaves the previous results on
                            // screen.
                            if (data != null && data.getData() != null) {
                                refreshUI(data.getData().getList());
                            }
                        }

                        @Override
                        public void handleError(ErrorCode error) {
                            defaultHandleError(error);
                            // The empty view only appears when the adapter has no rows, so an
                            // error after an earlier successful search keeps the old rows visible.
                            mLvCars.setEmptyView(mTvNoResult);
                        }
                    }
            );
        }
    }

    private void refreshUI(List<CarBusinessSearchResp.CarBusinessSearchBean> list) {
        // Clearing first makes a new search replace the old results instead of appending to them.
        mData.clear();
        if (list == null || list.isEmpty()) {
            // With zero rows the ListView shows mTvNoResult in place of the list.
            mLvCars.setEmptyView(mTvNoResult);
        } else {
            mData.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.search:
                search();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CarQueryHomeActivity.class);
        // The position indexes mData directly, which is valid because the adapter's row count
        // comes from mData.size().
        intent.putExtra("data", mData.get(position).getBrand_id());
        intent.putExtra("store_id", mData.get(position).getT2_id());
        intent.putExtra("store_name", mData.get(position).getBrand_name());

        startActivity(intent);
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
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
            // Rows are inflated only when no recycled view is offered; recycled rows reuse the
            // ViewHolder stored in their tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(CarBusinessSearchActivity.this).inflate(R.layout.item_car_business_search, parent, false);
                holder = new ViewHolder();

                holder.imgCar = (ImageView) convertView.findViewById(R.id.img_car);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_car_name);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_car_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CarBusinessSearchResp.CarBusinessSearchBean bean = mData.get(position);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Uses the display options provided by the base activity, so placeholder and caching
            // behavior are set there.
            imageLoader.displayImage(bean.getCar_image(), holder.imgCar, mDisplayImageOptions);
            holder.tvName.setText(bean.getBrand_name());
            // The price is shown with the 万 unit appended, so a price of 12.5 displays as "12.5万".
            holder.tvPrice.setText(bean.getPrice() + "万");

            return convertView;
        }


        private class ViewHolder {
            ImageView imgCar;
            TextView tvName;
            TextView tvPrice;
        }
    }
}
