/*
 * Lists the user's lucky bags as images in a pull-to-refresh list, and tapping one opens its
 * detail screen with that item's id. onCreate builds the list and adapter in initView, then
 * initData fetches "user/getLucky". Success goes to refreshView and errors go to refreshFail, and
 * both replace the contents of the shared imageLists and notify the adapter. The refresh flag
 * marks a load started by pull-to-refresh, so only those loads end the list's refresh indicator.
 */
package com.car.cjj.android.refactor.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.SpaceItemDecoration;
import com.car.cjj.android.component.view.xrecycler.XRecyclerView;
import com.car.cjj.android.refactor.wallet.entity.FuDai;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FuDaiActivity extends CheJJBaseActivity {

    @BindView(R.id.layout_wallet_fudai_recycler_view)
    XRecyclerView recyclerView;
    private FuDaiAdapter adapter;
    /**
     * Shared with the adapter, which reads it on every bind. It is refilled in place and never
     * replaced, so the adapter always sees the current data.
     */
    private List<FuDai> imageLists;
    /**
     * Set true only by the pull-to-refresh runnable and reset after each response, so the first
     * load from onCreate leaves the indicator alone.
     */
    private boolean refresh = false;//if true,刷新功能已开启

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_dai);
        ButterKnife.bind(this);
        // initView must run first, because it creates imageLists and the adapter that the response
        // callbacks use.
        initView();
        initData();
    }

    private void initData(){
        showLoading();
        mCommonService.excute(new UrlRequest("user/getLucky"), new TypeToken<ArrayData<FuDai>>(){}, new UICallbackListener<ArrayData<FuDai>>(this){
            @Override
            public void handleSuccess(ArrayData<FuDai> data) {
                refreshView(data);
            }

            @Override
            public void handleError(ErrorCode error) {
                refreshFail();
            }
        });
    }

    private void refreshView(ArrayData<FuDai> data){
        dismissLoading();
        // A null or empty list is handled as a failure. After the message, refreshFail clears the
        // list, ends any refresh and resets the flag. The check below then sees false, so
        // refreshComplete runs only once.
        if (data==null||data.getData()==null||data.getData().size()<=0){
            showMsgInfo("您还没有购买福袋！");
            refreshFail();
        }else {
            imageLists.clear();
            imageLists.addAll(data.getData());
            adapter.notifyDataSetChanged();
        }
        if (refresh) {
            recyclerView.refreshComplete();
        }
        refresh =false;
    }

    private void refreshFail(){
        dismissLoading();
        imageLists.clear();
        adapter.notifyDataSetChanged();
        if (refresh) {
            recyclerView.refreshComplete();
        }
        refresh =false;
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("我的福袋");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        imageLists = new ArrayList<>();
        adapter = new FuDaiAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 10), false));
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reload starts 600 ms after the pull, on this thread's looper, and sets the
                // flag just before sending the request.
                new Handler(Looper.myLooper()).postDelayed(() -> {
                    refresh = true;
                    initData();
                }, 600);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                this.finish();
                break;
        }
    }

    class FuDaiAdapter extends RecyclerView.Adapter<FuDaiViewHolder> {

        @Override
        public FuDaiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FuDaiViewHolder(getLayoutInflater().inflate(R.layout.item_wallet_fudai_list, parent, false));
        }

        @Override
        public void onBindViewHolder(FuDaiViewHolder holder, int position) {
            // Images that fail to load show the launcher icon instead.
            Picasso.with(FuDaiActivity.this).load(imageLists.get(position).getLb_list_img()).error(R.drawable.ic_launcher).into(holder.image);
            // The click opens the detail screen with the id of the item at the position passed to
            // this bind.
            holder.image.setOnClickListener(v -> startActivity(new Intent(FuDaiActivity.this, FuDaiDetailActivity.class).putExtra("id", imageLists.get(position).getId())));
        }

        @Override
        public int getItemCount() {
            return imageLists.size();
        }
    }

    class FuDaiViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public FuDaiViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_fudai);
        }
    }

}
