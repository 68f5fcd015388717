/*
 * Shows a vertical pull-to-refresh list of third-party exchange vouchers, either the used set or
 * the unused set, chosen by the boolean passed to newInstance. The host activity must implement
 * OnDataChangeListener, which onAttach stores. Pull-to-refresh and load-more call back into the
 * host with the used flag, so all fetching happens in the host. The host then pushes results back
 * through setData, refreshComplete or loadMoreComplete, which replace the adapter's contents when
 * given a non-empty list. The inner adapter styles each card by the voucher's state, and the
 * holder looks up the card's views once per inflated row.
 */
package com.car.cjj.android.refactor.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.view.xrecycler.XRecyclerView;
import com.car.cjj.android.refactor.wallet.entity.OtherVoucher;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class ListOfOtherVoucherFragment extends Fragment {


    /**
     * Argument key under which newInstance stores the used flag and onCreate reads it back.
     */
    private static final String USE = "USE";
    /**
     * False unless the arguments carry it; it also decides whether tapping a card opens the detail
     * screen.
     */
    boolean used;
    Unbinder unbinder;
    @BindView(R.id.layout_wallet_item_recycler_view)
    XRecyclerView recyclerView;
    WalletItemAdapter adapter;
    OnDataChangeListener mListener;

    /**
     * Passes the flag through fragment arguments rather than a constructor, so it is still there
     * when the framework recreates the fragment.
     */
    public static ListOfOtherVoucherFragment newInstance(boolean isUsed) {
        ListOfOtherVoucherFragment fragment = new ListOfOtherVoucherFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE, isUsed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            used = getArguments().getBoolean(USE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_item_list, container, false);
        // Binds recyclerView; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The adapter keeps this very list and updateList mutates it in place, so the list starts
        // empty until the host supplies data.
        List<OtherVoucher> list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new WalletItemAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(getActivity(), 10.0F)));
        //不显示加载更多
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // mListener was set in onAttach; the fragment never fetches data itself, it only
                // asks the host, passing its used flag.
                mListener.refresh(used);
            }

            @Override
            public void onLoadMore() {
                // The page number is derived from the count shown, assuming pages of ten: 20 items
                // gives 20/10+1 = 3, and 25 items also gives 3 because integer division drops the
                // remainder.
                mListener.loadMore(used, adapter.items.size() / 10 + 1);
            }
        });
        return view;
    }

    /**
     * Ignored when the view is not created yet or the list is null or empty, so an empty result
     * leaves the previous items on screen.
     */
    public void setData(List<OtherVoucher> list) {
        if (adapter != null && recyclerView != null && list != null && list.size() > 0) {
            adapter.updateList(list);
        }
    }

    /**
     * Stops the refresh indicator first, even when the list is empty, then replaces the contents
     * under the same conditions as setData.
     */
    public void refreshComplete(List<OtherVoucher> list) {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
        if (adapter != null && recyclerView != null && list != null && list.size() > 0) {
            adapter.updateList(list);
        }
    }

    /**
     * Works like refreshComplete but ends the load-more indicator; the new list replaces the old
     * one instead of being appended, so the list passed in should hold every item to show.
     */
    public void loadMoreComplete(List<OtherVoucher> list) {
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
        }
        if (adapter != null && recyclerView != null && list != null && list.size() > 0) {
            adapter.updateList(list);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at once with a RuntimeException,
        // rather than later with a null listener.
        if (context instanceof OnDataChangeListener) {
            mListener = (OnDataChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the detached activity.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    class WalletItemAdapter extends RecyclerView.Adapter<WalletItemHolder> {

        List<OtherVoucher> items;

        public WalletItemAdapter(List<OtherVoucher> list) {
            items = list;
        }

        /**
         * Clears and refills the same list object given to the constructor, then redraws every
         * row.
         */
        public void updateList(List<OtherVoucher> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public WalletItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WalletItemHolder(getActivity().getLayoutInflater().inflate(R.layout.item_wallet_fudai_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(WalletItemHolder holder, int position) {
            // Declared final so the click listener below captures this row's voucher.
            final OtherVoucher item = items.get(position);
            int titleColor;

            // Reset first because holders are recycled. Any tcu_state other than "1" gets a grey
            // title, a grey triangle and a visible stamp image, while "1" gets orange with black
            // text.
            holder.img.setVisibility(View.GONE);

            //优惠券是否使用
            if (!"1".equals(item.getTcu_state())) {
                //灰色标题
                titleColor = getResources().getColor(R.color.cjj_color_gray_default);

                //标题三角形
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));

                //描述和时间是灰色
                holder.describe.setTextColor(titleColor);
                // The same grey used for the title is reused here, so the whole card reads as
                // inactive.
                holder.time.setTextColor(titleColor);

                //添加标识章
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);

                //已使用
                if ("2".equals(item.getTcu_state())) {
                    holder.img.setImageResource(R.drawable.ic_wallet_state_used);
                }

                //过期
                if ("4".equals(item.getTcu_state())) {
                    holder.img.setImageResource(R.drawable.ic_wallet_state_overdue);
                }

                //失效
                if ("3".equals(item.getTcu_state())) {
                    holder.img.setImageResource(R.drawable.ic_wallet_state_failure);
                }

            } else {
                holder.img.setVisibility(View.GONE);
                //未使用有色
                titleColor = getResources().getColor(R.color.cjj_color_orange_light);

                //标题三角形
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_red_triangle));

                //描述和时间是黑色
                holder.describe.setTextColor(Color.BLACK);
                holder.time.setTextColor(Color.BLACK);
            }
            //标题颜色
            holder.title.setTextColor(titleColor);
            //标题价格
            String text = "¥ " + item.getTcu_price();
            // Example: price "50" gives "¥ 50", four characters long.
            SpannableString spannableString = new SpannableString(text);
            // The yen sign at index 0 is drawn at 16dip (the true flag makes the size dip, not
            // pixels), and everything from index 1 onward, the space and the price, is bold.
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(spannableString);

            //描述信息
            String nameLabel="[三方兑换] ";
            String name = nameLabel + item.getTc_name();
            // Formats tcu_endtime with the "yyyy年MM月dd日" pattern through HelperFromZhl and puts
            // the validity prefix in front.
            String time = "有效期至" + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", item.getTcu_endtime());
            SpannableString nameSS = new SpannableString(name);
            // Only the bracketed label takes the state colour, orange or grey; the voucher name
            // after it keeps the describe text colour set above.
            nameSS.setSpan(new ForegroundColorSpan(titleColor), 0, nameLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.describe.setText(nameSS);
            holder.time.setText(time);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cards in the used list do nothing on tap; cards in the unused list open the
                    // detail screen with the voucher's tc_id as the "id" extra.
                    if (!used) {
                        startActivity(new Intent(getActivity(), WalletOtherVoucherDetailActivity.class).putExtra("id", item.getTc_id()));
                    }
                }
            });
            //有效范围底色
            holder.left.setBackgroundColor(titleColor);

            // A voucher with no lb_id hides the right-hand triangle area, and one with an lb_id
            // shows it.
            boolean usable=TextUtils.isEmpty(item.getLb_id());
            //标题三角形
            holder.rightParent.setVisibility(usable?View.GONE: View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up each card view once at inflation, so onBindViewHolder can reuse them when the
     * holder is recycled.
     */
    class WalletItemHolder extends RecyclerView.ViewHolder {
        private View left;
        private TextView title;
        private TextView describe;
        private TextView time;
        private View right;
        private ImageView img;
        private View rightParent;

        public WalletItemHolder(View itemView) {
            super(itemView);
            left = itemView.findViewById(R.id.item_fudai_detail_view_left);
            title = (TextView) itemView.findViewById(R.id.item_fudai_detail_txt_title);
            describe = (TextView) itemView.findViewById(R.id.item_fudai_detail_txt_describe);
            time = (TextView) itemView.findViewById(R.id.item_fudai_detail_txt_time);
            rightParent = itemView.findViewById(R.id.item_fudai_detail_view_parent_right);
            right = itemView.findViewById(R.id.item_fudai_detail_view_right);
            img = (ImageView) itemView.findViewById(R.id.item_fudai_detail_image_state);
        }
    }


    /**
     * Adds the given spacing to the left, right and below each item but none above, so
     * neighbouring cards are separated by a single gap.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }


    /**
     * Opens the given activity class with no extras.
     */
    private void toActivity(Class<?> clz) {
        Intent intent = new Intent(getActivity(), clz);
        startActivity(intent);
    }


}
