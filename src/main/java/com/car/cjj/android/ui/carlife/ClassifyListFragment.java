/*
 * Shows one category's points-mall goods in a two-column grid, or an empty view when there are
 * none. newInstance stores the category id and name in the arguments. onCreateView reads the id,
 * builds the adapter over mList and calls loadData, whose callback replaces mList and refreshes
 * the grid. Tapping a card opens the product detail page with the goods id and name. The HTTP
 * service comes in through setCommonService and must be set before the view is created.
 */
package com.car.cjj.android.ui.carlife;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.transport.http.model.request.integralmall.IntegralMallGoodsSearchTypeReq;
import com.car.cjj.android.transport.http.model.response.integralmall.GoodsBean;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页的一页：该分类下的积分商品，点击进入商品详情
 */
public class ClassifyListFragment extends Fragment {
    private String mId;
    /**
     * Must be set through setCommonService before onCreateView, because loadData uses it there.
     */
    private HttpCommonService mCommonService;
    /**
     * Shared by the adapter and the load callback. The callback clears and refills it, then
     * notifies the adapter.
     */
    private final List<GoodsBean.GoodsBeanItem> mList = new ArrayList<>();
    private RecyclerView.Adapter<ItemHolder> mAdapter;
    private View viewNull;

    /**
     * The arguments go into a Bundle, which the framework keeps when it recreates the fragment,
     * unlike plain fields.
     */
    public static ClassifyListFragment newInstance(String id, String name) {
        ClassifyListFragment fragment = new ClassifyListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCommonService(HttpCommonService service) {
        mCommonService = service;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless the fragment was made by newInstance, so this line needs
        // that factory.
        mId = getArguments().getString("id");
        View view = inflater.inflate(R.layout.fragment_classify_list, container, false);
        viewNull = view.findViewById(R.id.layout_none);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.fcl_rc_view);
        // Lays the goods out two per row.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new RecyclerView.Adapter<ItemHolder>() {
            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_brand_goods, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, int position) {
                final GoodsBean.GoodsBeanItem item = mList.get(position);
                holder.tvName.setText(item.getPgoods_name());
                // For example, paynum "199" and pointnum "500" give 封顶价：¥ 199元 and 起兑积分：500. The
                // price goes into tvExchange and the points into tvMarketPrice.
                holder.tvExchange.setText("封顶价：¥ " + item.getPgoods_paynum() + "元");
                holder.tvMarketPrice.setText("起兑积分：" + item.getPgoods_pointnum());
                // Picasso throws on an empty path. The catch lets binding go on, and the holder
                // keeps the image from its previous bind.
                try {
                    Picasso.with(getActivity()).load(item.getPgoods_image()).error(R.drawable.ic_launcher).into(holder.imgGoods);
                } catch (Exception e) {
                }
                // The listener is set again on every bind with the current item, so a recycled
                // holder opens its new goods. The id is passed as data and the name as title.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), IntegralProductDetail2Activity.class);
                        intent.putExtra("data", item.getPgoods_id());
                        intent.putExtra("title", item.getPgoods_name());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        rv.setAdapter(mAdapter);
        // Runs on every view creation, so coming back from the back stack reloads the list.
        loadData();
        return view;
    }

    private void loadData() {
        IntegralMallGoodsSearchTypeReq request = new IntegralMallGoodsSearchTypeReq();
        request.setCategory_id(mId);
        // Sends one request for at most 100 goods; no further pages are requested here.
        request.setLimit(100);
        // The anonymous TypeToken subclass keeps the full Data<GoodsBean> type for parsing.
        mCommonService.excute(request, new TypeToken<Data<GoodsBean>>() {
        }, new UICallbackListener<Data<GoodsBean>>(getActivity()) {
            @Override
            public void handleSuccess(Data<GoodsBean> data) {
                // Clearing first makes a reload replace the goods instead of appending to them. A
                // null body, data or list leaves the grid empty and shows the empty view.
                mList.clear();
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    mList.addAll(data.getData().getList());
                }
                mAdapter.notifyDataSetChanged();
                viewNull.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                // Shows the empty view without changing mList or the adapter.
                viewNull.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Looks up the four views once per holder, so binding does not repeat findViewById.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imgGoods;
        TextView tvName, tvMarketPrice, tvExchange;

        ItemHolder(View itemView) {
            super(itemView);
            imgGoods = (ImageView) itemView.findViewById(R.id.img_goods);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMarketPrice = (TextView) itemView.findViewById(R.id.tv_market_price);
            tvExchange = (TextView) itemView.findViewById(R.id.tv_exchange);
        }
    }
}
