/*
 * Shows a list of RedEnvelope items in a pull-to-refresh vertical list, in either a used or an
 * unused mode chosen by a boolean argument. The host activity must implement OnDataChangeListener.
 * Pulling to refresh asks the host for data through refresh(used). The host then passes results
 * back through refreshComplete, setData or loadMoreComplete, each of which replaces the adapter's
 * contents. The inner adapter reads the same used flag to pick each row's colours, validity text
 * and state icon, and builds the title and the type-prefixed description.
 */
package com.car.cjj.android.refactor.wallet;

import android.content.Context;
import android.content.Intent;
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
import com.car.cjj.android.refactor.wallet.entity.RedEnvelope;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包列表，按 used 区分已使用/未使用
 */
public class ListOfRedEnvelopeFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the used flag and onCreate reads it back.
     */
    private static final String USE = "USE";
    /**
     * True for the used list and false for the unused one; it stays false if no arguments were
     * set.
     */
    boolean used;

    @BindView(R.id.layout_wallet_item_recycler_view)
    XRecyclerView recyclerView;
    WalletItemAdapter adapter;
    OnDataChangeListener mListener;
    Unbinder unbinder;

    public ListOfRedEnvelopeFragment() {
    }

    /**
     * Putting the flag in the arguments rather than a field lets it survive when Android recreates
     * the fragment, since arguments are restored with it.
     */
    public static ListOfRedEnvelopeFragment newInstance(boolean used) {
        ListOfRedEnvelopeFragment fragment = new ListOfRedEnvelopeFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE, used);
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
        // Binding must come before recyclerView is touched; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The adapter keeps this very list and updateList clears and refills it in place, so
        // adapter.items is the single store of loaded rows.
        List<RedEnvelope> items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WalletItemAdapter(items);
        recyclerView.setAdapter(adapter);

        // 10 dp converted to pixels for the current screen density; used as the left, right and
        // bottom gap of every row.
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(getActivity(), 10)));

        // Load-more is switched off here, so only pull-to-refresh triggers the listener in this
        // setup.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // mListener is set in onAttach and cleared in onDetach, so this relies on the
                // fragment being attached when the refresh fires.
                mListener.refresh(used);
            }

            // Example: with 20 items loaded, 20/10+1 asks for page 3; with 25 loaded, integer
            // division also gives page 3.
            @Override
            public void onLoadMore() {
                // 每页 10 条，按已加载数量计算下一页页码
                mListener.loadMore(used,(adapter.items.size()/10)+1);
            }
        });

        return view;
    }

    /**
     * A null or empty list is ignored, so an empty result never clears rows already shown; the
     * view checks skip updates after the view is gone.
     */
    public void setData(List<RedEnvelope> list) {
        if (adapter != null && recyclerView != null && list != null && list.size() > 0) {
            adapter.updateList(list);
        }

    }

    /**
     * The refresh indicator is stopped before the list check, so it ends even when the result is
     * null or empty.
     */
    public void refreshComplete(List<RedEnvelope> list) {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
        if (adapter != null && recyclerView != null && list != null && list.size() > 0) {
            adapter.updateList(list);
        }
    }

    /**
     * updateList replaces rather than appends, so the list passed here becomes the whole content
     * of the list.
     */
    public void loadMoreComplete(List<RedEnvelope> list){
        recyclerView.loadMoreComplete();
        if (adapter != null && recyclerView != null && list != null && list.size() > 0) {
            adapter.updateList(list);
        }
    }

    /**
     * Attaching to a context that does not implement OnDataChangeListener fails immediately with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound views here, which is why setData and refreshComplete check
        // recyclerView for null.
        unbinder.unbind();
    }

    /**
     * Looks up each row's child views once, so binding a recycled row does not search the view
     * tree again.
     */
    class WalletItemHolder extends RecyclerView.ViewHolder {
        private View left;
        private TextView title;
        private TextView describe;
        private TextView time;
        private View right;
        private View rightParent;
        private ImageView img;

        public WalletItemHolder(View itemView) {
            super(itemView);
            left = itemView.findViewById(R.id.item_fudai_detail_view_left);
            title = itemView.findViewById(R.id.item_fudai_detail_txt_title);
            describe = itemView.findViewById(R.id.item_fudai_detail_txt_describe); // 说明
            time = itemView.findViewById(R.id.item_fudai_detail_txt_time);     //时间
            right = itemView.findViewById(R.id.item_fudai_detail_view_right);
            rightParent = itemView.findViewById(R.id.item_fudai_detail_view_parent_right);
            img = itemView.findViewById(R.id.item_fudai_detail_image_state);
        }
    }

    /**
     * Adapter over the shared items list; it also reads the fragment's used flag and resources
     * when binding.
     */
    class WalletItemAdapter extends RecyclerView.Adapter<WalletItemHolder> {
        List<RedEnvelope> items;

        public WalletItemAdapter(List<RedEnvelope> items) {
            this.items = items;
        }

        /**
         * notifyDataSetChanged rebinds every visible row, since there is no per-item diff.
         */
        public void updateList(List<RedEnvelope> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public WalletItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WalletItemHolder(getActivity().getLayoutInflater().inflate(R.layout.item_wallet_fudai_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(WalletItemHolder holder, int position) {
            RedEnvelope envelope = items.get(position);
            // Rows are recycled, so the state icon is hidden first and each branch below shows it
            // again only where it applies.
            holder.img.setVisibility(View.GONE);
            String time = "有效期为" + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", envelope.getEffective_date()) + "至" + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", envelope.getDeadline_time());
            holder.time.setText(time);
            // This colour is set by the branch below and then reused for the title, the type
            // prefix and the left strip.
            int color = 0;
            if (used) {     // 已使用
                color = getResources().getColor(R.color.cjj_color_gray_default);
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));
                holder.describe.setTextColor(color);
                holder.time.setTextColor(color);
                holder.img.setVisibility(View.VISIBLE);

                //卡券状态 [1生成,2该优惠券已经被使用,3卡券已过期],
                if ("3".equals(envelope.getState()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_overdue);
                // State "1" sets no image, so the icon stays visible with whatever image the view
                // last held.
                if ("2".equals(envelope.getState()))
                    holder.img.setImageResource(R.drawable.ic_wallet_state_used);
            } else {
                // If the effective date cannot be parsed it stays 0.0, and the coupon is then
                // treated as already in effect.
                double effective_date = 0.0;
                try {
                    effective_date = Double.parseDouble(envelope.getEffective_date());
                } catch (Exception ignore) {
                }
                // currentTimeMillis()/1000 gives seconds, so effective_date is compared as
                // seconds: effective 1000 with now at 1500 counts as in effect and gets red.
                if ((System.currentTimeMillis() / 1000) > effective_date) {    // 在有效期内
                    holder.img.setVisibility(View.GONE);
                    color = getResources().getColor(R.color.cjj_color_red);
                    holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_red_triangle));
                    holder.describe.setTextColor(0xff000000);
                    holder.time.setTextColor(0xff000000);
                } else {        // 未生效
                    color = getResources().getColor(R.color.cjj_color_gray_default);
                    holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));
                    holder.describe.setTextColor(color);
                    holder.time.setTextColor(color);
                    // A coupon that is not yet active shows only its end date, replacing the full
                    // range set above.
                    time = "有效期至" + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", envelope.getDeadline_time());
                    holder.time.setText(time);
                    holder.img.setVisibility(View.VISIBLE);
                    holder.img.setImageResource(R.drawable.ic_wallet_state_not_active);
                }
            }
            holder.title.setTextColor(color);
            // Types 1 and 2 show an amount: the "¥" at index 0 is set to 16 dp and the number
            // after it is bold.
            if ("1".equals(envelope.getDiscount_type()) || "2".equals(envelope.getDiscount_type())) {
                String value = "¥ " + envelope.getHongbao_price();
                SpannableString ss = new SpannableString(value);
                ss.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(ss);
            } else if ("3".equals(envelope.getDiscount_type()) || "4".equals(envelope.getDiscount_type())) {
                // Multiplying by 100 and dividing by 10 scales by ten: discount_cost "0.8" gives
                // "8.0 折". The parse here is not caught, unlike the one above, and for other
                // discount types the title text is not reset.
                String value = String.valueOf((Double.parseDouble(envelope.getDiscount_cost()) * 100) / 10) + " 折";
                SpannableString ss = new SpannableString(value);
                ss.setSpan(new AbsoluteSizeSpan(16, true), value.length() - 1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(ss);
            }
            // An unknown type leaves head empty, so the description is just the content and the
            // colour span below has zero length.
            String head = "";
            /**
             * 类型说明：
             * 1汽车商品
             * 2到店保养
             * 3上门保养
             * 4积分商城
             * 5全场通用
             * 6车生活
             * 7优惠买单
             * 8分时优惠
             * 9保养套餐
             * "7,8"、"7,9" 组合
             */
            if ("1".equals(envelope.getType())) {
                head = "[汽车商品] ";
            } else if ("2".equals(envelope.getType())) {
                head = "[到店保养] ";
            } else if ("3".equals(envelope.getType())) {
                head = "[上门保养] ";
            } else if ("4".equals(envelope.getType())) {
                head = "[积分商城] ";
            } else if ("5".equals(envelope.getType())) {
                head = "[全场通用] ";
            } else if ("6".equals(envelope.getType())) {
                head = "[车生活] ";
            } else if ("7".equals(envelope.getType())) {
                head = "[优惠买单] ";
            } else if ("8".equals(envelope.getType())) {
                head = "[分时优惠] ";
            } else if ("7,8".equals(envelope.getType())) {
                // The combined value "7,8" gets only the 优惠买单 label, while "7,9" below gets both
                // labels.
                head = "[优惠买单] ";
            } else if ("9".equals(envelope.getType())) {
                head = "[保养套餐] ";
            } else if ("7,9".equals(envelope.getType())) {
                head = "[保养套餐] [优惠买单] ";
            }

            String value = head + envelope.getHongbao_content();
            SpannableString ss = new SpannableString(value);
            // Only the bracketed prefix takes the state colour; the content keeps the describe
            // view's text colour set above.
            ss.setSpan(new ForegroundColorSpan(color), 0, head.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.describe.setText(ss);

            holder.itemView.setOnClickListener(v -> {
                if (used) {

                }
            });


            holder.left.setBackgroundColor(color);
            // The right-hand area is shown only when lb_id is non-empty, whether it is null or "".
            holder.rightParent.setVisibility(TextUtils.isEmpty(envelope.getLb_id()) ? View.GONE : View.VISIBLE);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Opens the given activity class with a plain intent that carries no extras.
     */
    private void toActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    /**
     * Adds the spacing to each row's left, right and bottom edges; the top offset stays 0, so rows
     * are separated by the bottom gap alone.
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
}
