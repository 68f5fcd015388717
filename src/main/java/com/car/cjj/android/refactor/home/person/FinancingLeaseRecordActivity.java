/*
 * Screen that lists the user's financing-lease sign-up records in a pull-to-refresh list and opens
 * a detail screen for a tapped record. onCreate binds views, builds the list and adapter, then
 * fetches records from user/getFinance, and each pull-to-refresh repeats that fetch. On success
 * the shared mRecords list is cleared and refilled and the adapter redraws; the adapter and the
 * tap handler both read mRecords by position. Empty results and errors go through showDataError,
 * which stops both spinners and shows a message.
 */
package com.car.cjj.android.refactor.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.SpaceItemDecoration;
import com.car.cjj.android.component.view.xrecycler.XRecyclerView;
import com.car.cjj.android.refactor.home.person.entity.FinancingLeaseRecordItem;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class FinancingLeaseRecordActivity extends CheJJBaseActivity {

    @BindView(R.id.layout_flr_recycler)
    XRecyclerView recyclerView;

    private RecordAdapter mAdapter;
    /**
     * Backing list shared by the adapter and toItemDetail; it is refilled in place (clear, then
     * addAll), so the adapter always reads the same instance.
     */
    private List<FinancingLeaseRecordItem> mRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_lease_record);
        ButterKnife.bind(this);

        // initView must run first: it creates mRecords and the adapter that the success callback
        // fills.
        initView();
        initData();
    }

    private void initView() {

        TextView txtTitle = (TextView) findViewById(R.id.top_txt_title);
        txtTitle.setText("融资租赁报名");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);

        mRecords = new ArrayList<>();
        mAdapter = new RecordAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(manager);
        // Gap between items is 10dp, converted to pixels for this device.
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 10), false));
        // Paging is switched off; only pull-to-refresh triggers a reload.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh re-runs the whole fetch, so the list is replaced rather than extended.
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Shared end state for empty and failed loads: ends both the pull-to-refresh and the loading
     * indicator so neither keeps spinning, then shows str, or the default no-data text when str is
     * null. Records already on screen are left untouched.
     */
    private void showDataError(String str) {
        recyclerView.refreshComplete();
        dismissLoading();
        showMsgInfo(str == null ? "暂无数据" : str);
    }

    private void initData() {
        showLoading();
        mCommonService.excute(new UrlRequest("user/getFinance"), new TypeToken<ArrayData<FinancingLeaseRecordItem>>() {
        }, new UICallbackListener<ArrayData<FinancingLeaseRecordItem>>(this) {
            @Override
            public void handleSuccess(ArrayData<FinancingLeaseRecordItem> o) {
                // A null wrapper, a null list or zero items all count as no data, and any records
                // shown earlier stay visible.
                if (o == null || o.getData() == null || o.getData().size() <= 0) {
                    showDataError("暂无数据");
                    return;
                }
                dismissLoading();
                recyclerView.refreshComplete();
                // Clearing first makes a refresh replace entries instead of duplicating them.
                mRecords.clear();
                mRecords.addAll(o.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode note) {
                // Uses the default text when no error code arrives; a null note from getNote is
                // also mapped to the default by showDataError.
                showDataError(note == null ? "暂无数据" : note.getNote());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    /**
     * Opens the detail screen with the record's flr_id under the "id" extra, which that screen
     * reads in initData; position must be a valid index into mRecords.
     */
    private void toItemDetail(int position) {
        Intent intent = new Intent(this, FinancingLeaseReservationDetailActivity.class);
        intent.putExtra("id", mRecords.get(position).getFlr_id());
        startActivity(intent);
    }

    class RecordAdapter extends RecyclerView.Adapter<RecordItemHolder> {

        public RecordAdapter() {
        }

        @Override
        public RecordItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordItemHolder(getLayoutInflater().inflate(R.layout.layout_record_financing_lease, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordItemHolder holder, int position) {
            // The listener captures the position at bind time and is set again on every bind.
            holder.itemView.setOnClickListener(v -> toItemDetail(position));
            holder.title.setText(mRecords.get(position).getFlr_title_name());
            // The sign-up timestamp is shown as a yyyy-MM-dd date.
            holder.time.setText(HelperFromZhl.timeStamp2Date("yyyy-MM-dd", mRecords.get(position).getFlr_signup_time()));
        }

        @Override
        public int getItemCount() {
            // The item count follows mRecords, so it is zero until the first successful load.
            return mRecords.size();
        }
    }

    class RecordItemHolder extends RecyclerView.ViewHolder {

        private TextView title, time;

        public RecordItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.layout_item_lrfl_txt_title);
            time = (TextView) itemView.findViewById(R.id.layout_item_lrfl_txt_time);
        }
    }
}
