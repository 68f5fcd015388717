/*
 * Shows a vertical list of flash-sale goods fed by refreshUI, which parses a JSON string into
 * FlashSaleRight items, sets a title from the sale start time and shows an empty-state view when
 * there is nothing to list. onCreateView must run first, since it creates the views, the scratch
 * list and the adapter that refreshUI uses. ThisAdapter keeps its own copy of the items and binds
 * each row's image, name, price and points. A tap on a row opens IntegralProductDetail2Activity
 * with that item's goods id and name. The host context has to implement
 * OnFragmentInteractionListener or attaching fails.
 */
package com.car.cjj.android.ui.carlife;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.component.utils.GsonUtil;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.OnItemClickListener;
import com.car.cjj.android.transport.http.model.response.carlife.FlashSaleRight;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlashSaleRightFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    private TextView txtTitle;// 倒计时标题
    private RecyclerView mRecyclerView;// 列表
    private ThisAdapter mAdapter;
    /**
     * Scratch list that refreshUI fills from each JSON response; the adapter copies it in
     * setLists, so changes here show on screen only after the next setLists call.
     */
    private List<FlashSaleRight> mList;
    private View viewNull;// 无数据提示
    // 开抢时间
    private String timeStart = null;


    public FlashSaleRightFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flash_sale_right, container, false);
        // 倒计时标题
        txtTitle = (TextView) view.findViewById(R.id.ffsr_txt_time_title);
        // 无数据提示
        viewNull = view.findViewById(R.id.layout_none);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.ffsr_rcview);
        mList = new ArrayList<>();
        // 设置layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置Item_of_space
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(getActivity(), 1f)));
        // The adapter starts empty; rows appear only after refreshUI passes items through
        // setLists.
        mAdapter = new ThisAdapter();
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    // 重新加载列表数据
    public void refreshUI(String data) {
        // The empty-state view is hidden first. A null or empty string then leaves it hidden and
        // leaves the current rows untouched, while both failure paths below show it again.
        // Requires onCreateView to have run, since viewNull, mList and mAdapter are created there.
        viewNull.setVisibility(View.GONE);
        if (data != null && data.length() > 0) {
            try {
                JSONObject object = new JSONObject(data);
                // getString throws when flashsale_start is missing, which lands in the catch below
                // and empties the list.
                timeStart = object.getString("flashsale_start");
                // 获取预告时间
                String textTimeStart = HelperFromZhl.getYgTime(timeStart) == null ?
                        "限时限量抢购中..." :
                        HelperFromZhl.getYgTime(timeStart) + "即将开抢...";
                // When HelperFromZhl.getYgTime returns null the title is the fixed in-progress
                // text; otherwise its result is followed by the about-to-start text.
                txtTitle.setText(textTimeStart);
                JSONArray array = object.getJSONArray("flashsale_details");
                Log.i("----fs----", "timeEnd" + timeStart);
                Log.i("----fs----", "array" + array.length());
                // Cleared before parsing so items from an earlier call never mix with the new
                // ones.
                mList.clear();
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is turned back into its JSON text and parsed by GsonUtil
                    // into one FlashSaleRight.
                    mList.add(GsonUtil.parseJsonToObj(array.get(i).toString(), new TypeToken<FlashSaleRight>() {
                    }));
                }
                Log.i("----fs----", "mList" + mList.size());
                // An empty array, e.g. {"flashsale_start":..., "flashsale_details":[]}, still
                // pushes the empty list to the adapter so old rows disappear, then shows the
                // empty-state view.
                if (mList.size() == 0) {
                    Log.i("----fs----", "mList1111111");
                    mList.clear();
                    mAdapter.setLists(mList);
                    mAdapter.notifyDataSetChanged();
                    viewNull.setVisibility(View.VISIBLE);
                } else {
                    Log.i("----fs----", "22222222");
                    mAdapter.setLists(mList);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.i("----fs----", "Exception" + e.getMessage());
                // Any parse failure, even after some items were already added, clears everything
                // and shows the empty-state view rather than a partial list.
                mList.clear();
                mAdapter.setLists(mList);
                mAdapter.notifyDataSetChanged();
                viewNull.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that lacks the callback interface fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Adds a fixed gap below every row and none above or to the sides; this fragment passes 1dp
     * converted to pixels.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    class ThisAdapter extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener, OnItemClickListener {
        private List<FlashSaleRight> lists;

        public ThisAdapter() {
            lists = new ArrayList<>();
        }

        /**
         * 加载数据
         *
         * @param datas
         */
        public void setLists(List<FlashSaleRight> datas) {
            // Copies the given element references into the adapter's own list, so the caller may
            // clear or reuse its list afterwards; null simply empties the adapter. The caller must
            // still call notifyDataSetChanged.
            lists.clear();
            if (datas != null)
                lists.addAll(datas);
            Log.i("----fs----", "lists_" + lists.size());
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type makes onCreateViewHolder receive each row's
            // position, which it stores as the click tag.
            return position;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_life_flash_sale_right, parent, false);
            // The tag holds the position passed in as viewType, which onClick reads back to find
            // the tapped item.
            view.setTag(viewType);
            view.setOnClickListener(this);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Log.i("----fs----", "position+" + position);
            try {
                // Loads the image at the dp_80 dimension on both sides in RGB_565, bypassing
                // Picasso's memory cache, with the launcher icon on error. Any exception from
                // building the request is swallowed so the text fields below are still set.
                Picasso.with(getActivity()).load(lists.get(position).getImage()).resizeDimen(R.dimen.dp_80, R.dimen.dp_80).memoryPolicy(MemoryPolicy.NO_CACHE).config(Bitmap.Config.RGB_565).error(R.drawable.ic_launcher).into(holder.image);
            } catch (Exception ex) {
            }
            holder.txtTop.setText(lists.get(position).getFlashsale_goodsname());
            // Price and points are shown as returned by FlashSaleRight, with no number formatting.
            holder.txtBottom.setText("抢购价：¥ " + lists.get(position).getFlashsale_goodsprice() + "元");
            holder.txtCenter.setText("起兑积分：" + lists.get(position).getPgoods_pointnum());
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        @Override
        public void onClick(View v) {
            onItemClick(v, (int) v.getTag());
        }


        @Override
        public void onItemClick(View view, int position) {
            // 跳转到详情页面
            Intent intent = new Intent(getActivity(), IntegralProductDetail2Activity.class);
            // The detail screen receives the goods id under "data" and the goods name under
            // "title".
            intent.putExtra("data", lists.get(position).getFlashsale_goodsid());
            intent.putExtra("title", lists.get(position).getFlashsale_goodsname());
            startActivity(intent);
        }
    }

    // ViewHolder
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;// 商品图
        private TextView txtTop;// 商品名称
        private TextView txtBottom;// 抢购价
        private TextView txtCenter;// 兑换积分
        private TextView txtBtn;// 抢兑按钮

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iclfsr_image);
            txtTop = (TextView) itemView.findViewById(R.id.iclfsr_top);
            txtCenter = (TextView) itemView.findViewById(R.id.iclfsr_center);
            txtBottom = (TextView) itemView.findViewById(R.id.iclfsr_bottom);
            txtBtn = (TextView) itemView.findViewById(R.id.iclfsr_btn);
        }
    }

}
