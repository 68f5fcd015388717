/*
 * Points-mall search screen. On create it fetches categories and point thresholds from
 * "pointsOrder/getItems" and fills two grids with them. There are three ways to search: a keyword
 * from the edit field or the search button, a category tap, or a points-range tap. Each one logs a
 * search event through SensorHelper, then starts IntegralSearchResultActivity with CLEAR_TOP and
 * an extra naming the kind of search. rebuildValue turns the thresholds into range labels, and the
 * range grid's click handler splits them back into a minimum and a maximum. Both adapters read the
 * activity's lists directly, so the lists are filled first and the adapters notified after.
 */
package com.car.cjj.android.ui.integralmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.search.IntegralSearchBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;

/**
 * 商品搜索界面
 *
 */
public class IntegralProductSearch2Activity extends CheJJBaseActivity {

    private EditText mEditSearch;
    private GridView mGridViewType;
    private GridView mGridViewValue;

    private TypeAdapter mTypeAdapter;
    private ValueAdapter mValueAdapter;

    /**
     * Filled only by the success callback, which appends and never clears, so the data holds only
     * because initData runs once per onCreate.
     */
    private ArrayList<IntegralSearchBean.Category> mCategoryData = new ArrayList<>();
    /**
     * Holds labels of the form "a-b" or "a以上" built by rebuildValue; the range click handler
     * parses them back.
     */
    private ArrayList<String> mValueData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_product_search_activity_layout);

        initView();
        initData();

        // Logs a search event with an empty keyword as soon as the screen opens.
        SensorHelper.searchByKeyWord(this,"", SensorHelper.POINTS);
    }

    public void initView() {
        findViewById(R.id.integral_product_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridViewType = getViewById(R.id.integral_product_search_by_type);
        mGridViewValue = getViewById(R.id.integral_product_search_by_integral);
        mEditSearch = findViewById(R.id.integral_product_search_et);

        // Any editor action starts a keyword search, whatever its actionId or key event. Returning
        // true consumes the action.
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchByName();
                return true;
            }
        });

        // The search button goes through this activity's own onClick.
        findViewById(R.id.integral_product_search).setOnClickListener(this);

        mTypeAdapter = new TypeAdapter();
        mValueAdapter = new ValueAdapter();
        mGridViewType.setAdapter(mTypeAdapter);
        mGridViewValue.setAdapter(mValueAdapter);

        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category id goes out as text and the name goes along for the results screen.
                String category_id = String.valueOf(mCategoryData.get(position).getCategory_id());
                searchCategory(category_id,mCategoryData.get(position).getCategory_name());
            }
        });

        mGridViewValue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pointItem = mValueData.get(position);
                // "100-500" splits into min "100" and max "500". The only label without a dash is
                // the last "以上" one: "5000以上" gives min "5000" and the fixed large max below.
                if (pointItem.contains("-")) {
                    searchValue(pointItem.split("-")[0], pointItem.split("-")[1]);
                } else {
                    searchValue(pointItem.replace("以上", ""), "100000000000");
                }
            }
        });
    }

    private void initData() {
        showingDialog();
        UrlRequest request = new UrlRequest("pointsOrder/getItems");
        // The TypeToken keeps the generic type Data<IntegralSearchBean> for parsing the response.
        mCommonService.excute(request, new TypeToken<Data<IntegralSearchBean>>(){}, new UICallbackListener<Data<IntegralSearchBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<IntegralSearchBean> data) {
                dismissingDialog();
                // If parts of the response are missing, the lists stay as they were, but both
                // grids are still notified below.
                if (null != data && null != data.getData()) {
                    if (null != data.getData().getList()) {
                        mCategoryData.addAll(data.getData().getList());
                    }

                    if (null != data.getData().getPoint_item()) {
                        rebuildValue(data.getData().getPoint_item());
                    }
                }

                mTypeAdapter.notifyDataSetChanged();
                mValueAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 数据重构
     */
    private void rebuildValue(ArrayList<String> data) {
        // Pairs each threshold with the next one and gives the last an open-ended "以上" label. So
        // ["0","100","500"] becomes "0-100", "100-500" and "500以上", a single ["0"] becomes "0以上",
        // and an empty list adds nothing. It appends to mValueData and does not replace it.
        int len = data.size();
        for (int i = 0; i < len; i++) {
            String pre = data.get(i);

            if (i == len - 1) {
                mValueData.add(pre + "以上");
            } else {
                String suff = data.get(i + 1);
                mValueData.add(pre + "-" + suff);
            }
        }
    }

    /**
     * Sends the raw field text, which may be empty, both to the event log and to the results
     * screen.
     */
    private void searchByName() {
        //神策埋点，上传搜索关键字
        SensorHelper.searchByKeyWord(this, mEditSearch.getText().toString(),SensorHelper.POINTS);
        Intent intent = new Intent(this, IntegralSearchResultActivity.class);
        intent.putExtra("search_byname", true);
        intent.putExtra("keyword", mEditSearch.getText().toString());
        // If the results activity is already in the task, CLEAR_TOP removes the activities above
        // it so it comes to the top instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    private void searchValue(String min, String max) {
        // The event text reads "积分：min-max"; for an open range the max is the large fixed value.
        SensorHelper.searchByKeyWord(this, "积分：" + min + "-" + max,SensorHelper.POINTS);
        Intent intent = new Intent(this, IntegralSearchResultActivity.class);
        intent.putExtra("search_value", true);
        intent.putExtra("points_min", min);
        intent.putExtra("points_max", max);
        // Range and category searches pass level 1; keyword search passes none.
        intent.putExtra("level", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void searchCategory(String id, String name) {
        SensorHelper.searchByKeyWord(this, "类目：" + id,SensorHelper.POINTS);
        Intent intent = new Intent(this, IntegralSearchResultActivity.class);
        intent.putExtra("search_category", true);
        intent.putExtra("category_id", id);
        intent.putExtra("category_name", name);
        intent.putExtra("level", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the search button is handled here; other ids do nothing.
        switch (v.getId()) {
            case R.id.integral_product_search:
                searchByName();
                break;
            default:
                break;
        }
    }

    /**
     * Backs the category grid from mCategoryData, using the position as item id.
     */
    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCategoryData.size();
        }

        @Override
        public Object getItem(int position) {
            return mCategoryData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell only when there is no recycled view and keeps its TextView in a tag
            // holder for reuse.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(IntegralProductSearch2Activity.this).inflate(R.layout.condition_select_item, null);
                holder.mBtnItem = (TextView) convertView.findViewById(R.id.condition_select_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mBtnItem.setText(mCategoryData.get(position).getCategory_name().toString());

            return convertView;
        }

        private class ViewHolder {
            private TextView mBtnItem;
        }
    }

    /**
     * Backs the range grid from mValueData, using the same cell layout and holder as TypeAdapter.
     */
    private class ValueAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mValueData.size();
        }

        @Override
        public Object getItem(int position) {
            return mValueData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(IntegralProductSearch2Activity.this).inflate(R.layout.condition_select_item, null);
                holder.mBtnItem = (TextView) convertView.findViewById(R.id.condition_select_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mBtnItem.setText(mValueData.get(position));

            return convertView;
        }

        private class ViewHolder {
            private TextView mBtnItem;
        }
    }
}
