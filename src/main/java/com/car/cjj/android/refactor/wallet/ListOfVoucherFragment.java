/*
 * Shows a vertical list of vouchers, either unused ones or the used history depending on a boolean
 * argument, and styles each row by its state; tapping an unused voucher opens its detail screen.
 * The host activity must implement OnDataChangeListener. Pull-to-refresh and load-more are
 * forwarded to it, and it pushes results back through setData, refreshComplete or
 * loadMoreComplete, which replace the adapter's list. onCreateView runs through an AspectJ
 * around-advice that calls onCreateView_aroundBody0, which inflates and binds the views, creates
 * the adapter and wires the loading listener. Item clicks are reported to an analytics click
 * aspect after they are handled.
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
import android.text.Spannable;
import android.text.SpannableString;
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
import com.car.cjj.android.refactor.wallet.entity.Voucher;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnDataChangeListener} interface
 * to handle interaction events.
 */
public class ListOfVoucherFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the used flag and onCreate reads it back.
     */
    private static final String USE = "USE";

    // AspectJ 连接点信息：onCreateView 与列表项点击
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    @BindView(R.id.layout_wallet_item_recycler_view)
    XRecyclerView recyclerView;

    /**
     * Set when views are bound in onCreateView_aroundBody0 and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Created over the fragment's own ArrayList in onCreateView_aroundBody0 and null until then,
     * which is why the update methods check it.
     */
    WalletItemAdapter adapter;

    /**
     * Host activity, assigned in onAttach and cleared in onDetach.
     */
    OnDataChangeListener mListener;

    /**
     * True for the used-history list and false for unused vouchers. It selects colors, state icons
     * and click behavior, and is passed back to the listener so the host knows which list to
     * reload.
     */
    boolean used;

    static {
        ajc$preClinit();
    }

    /**
     * Runs from the static initializer, so both join-point descriptions exist before any instance
     * creates a view or handles a click. The signature strings give each target method's owner,
     * parameter types and names, and return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ListOfVoucherFragment.java", ListOfVoucherFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.car.cjj.android.refactor.wallet.ListOfVoucherFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 74);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.car.cjj.android.refactor.wallet.ListOfVoucherFragment$WalletItemAdapter$1",
                        "android.view.View", "v", "", "void"), 247);
    }

    /**
     * Looks up the row's sub-views once per inflated row, so binding does no view lookups.
     */
    class WalletItemHolder extends RecyclerView.ViewHolder {
        private View left;
        private TextView title;
        private TextView describe;
        private TextView time;
        private ImageView img;
        private View rightParent, right;

        public WalletItemHolder(View itemView) {
            super(itemView);
            left = itemView.findViewById(R.id.item_fudai_detail_view_left);
            title = (TextView) itemView.findViewById(R.id.item_fudai_detail_txt_title);
            describe = (TextView) itemView.findViewById(R.id.item_fudai_detail_txt_describe);

            time = (TextView) itemView.findViewById(R.id.item_fudai_detail_txt_time);
            right = itemView.findViewById(R.id.item_fudai_detail_view_right);
            img = (ImageView) itemView.findViewById(R.id.item_fudai_detail_image_state);

            rightParent = itemView.findViewById(R.id.item_fudai_detail_view_parent_right);

        }
    }

    class WalletItemAdapter extends RecyclerView.Adapter<WalletItemHolder> {

        /**
         * The same list instance that was passed to the constructor; updateList changes it in
         * place.
         */
        List<Voucher> items;

        /**
         * Replaces rather than appends: the content is cleared, refilled from the given list, and
         * every row is redrawn, so a load-more result shows only what the given list holds.
         */
        public void updateList(List<Voucher> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public WalletItemAdapter(List<Voucher> items) {
            this.items = items;
        }

        @Override
        public WalletItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false so the RecyclerView attaches the row itself; it
            // uses the hosting activity's inflater, so the fragment must be attached.
            View v = getActivity().getLayoutInflater().inflate(R.layout.item_wallet_fudai_list_item, parent, false);
            return new WalletItemHolder(v);
        }

        @Override
        public void onBindViewHolder(WalletItemHolder holder, int position) {
            // Binding picks one color for the title, left bar and class label, based on used and
            // on whether the voucher is already active.
            final Voucher item = items.get(position);
            int color;
            // Reset first because holders are recycled; only the branches that need the state icon
            // show it again.
            holder.img.setVisibility(View.GONE);

            // By default the row shows the end date; the not-yet-active branch below overwrites it
            // with the start date.
            String timeStr = "有效期至" + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", item.getUc_endtime());
            holder.time.setText(timeStr);

            if (used) {//使用记录

                color = getResources().getColor(R.color.cjj_color_gray_default);
                holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));
                holder.describe.setTextColor(color);
                holder.time.setTextColor(color);
                holder.img.setVisibility(View.VISIBLE);
                //-- 2 使用核销 ，3 过期核销 ，4 管理员核销
                if ("2".equals(item.getUc_state())) {
                    holder.img.setImageResource(R.drawable.ic_wallet_state_write_off);
                }
                if ("3".equals(item.getUc_state())) {
                    holder.img.setImageResource(R.drawable.ic_wallet_state_overdue);
                }
                if ("4".equals(item.getUc_state())) {
                    holder.img.setImageResource(R.drawable.ic_wallet_state_failure);
                }
            } else {//未使用记录
                // The effective date is parsed as a number of seconds; a null or unparseable value
                // leaves 0, so the voucher counts as already active.
                double date = 0;
                String dateStr = item.getUc_effective_date();
                try {
                    date = Double.parseDouble(dateStr);
                } catch (Exception e) {
                }
                // Compares the current time in seconds with the effective date; for example,
                // effective 2000 and now 1500 gives the pending branch with gray styling and the
                // not-active icon.
                if (System.currentTimeMillis() / 1000 > date) {//已生效
                    holder.img.setVisibility(View.GONE);
                    color = getResources().getColor(R.color.cjj_color_orange_special);
                    holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_red_triangle));
                    holder.describe.setTextColor(Color.BLACK);
                    holder.time.setTextColor(Color.BLACK);

                } else {
                    color = getResources().getColor(R.color.cjj_color_gray_default);
                    holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));
                    holder.describe.setTextColor(color);
                    holder.time.setTextColor(color);
                    String timeStr1 = HelperFromZhl.timeStamp2Date("yyyy年MM月dd日生效",
                            item.getUc_effective_date());
                    holder.time.setText(timeStr1);
                    holder.img.setVisibility(View.VISIBLE);
                    holder.img.setImageResource(R.drawable.ic_wallet_state_not_active);
                }
            }

            // The title is "¥ " plus the deduction price. For example, price 20 gives "¥ 20":
            // index 0 (the currency sign) gets a 16dip size, and indices 1 to 4 are bold.
            holder.title.setTextColor(color);
            String topStr = "¥ " + item.getUc_deduction_price();
            SpannableString topSS = new SpannableString(topStr);
            topSS.setSpan(new AbsoluteSizeSpan(16, true), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            topSS.setSpan(new StyleSpan(Typeface.BOLD), 1, topStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(topSS);

            // The description is "[class] " followed by the product name. Only the bracketed
            // prefix takes the state color, and INCLUSIVE_EXCLUSIVE lets text inserted at its
            // start share that color.
            String bottomTopStr = "[" + item.getUc_class_name() + "] ";
            String bottomStr = bottomTopStr + item.getUc_pc_name();
            SpannableString bottomSS = new SpannableString(bottomStr);
            bottomSS.setSpan(new ForegroundColorSpan(color), 0, bottomTopStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.describe.setText(bottomSS);

            // A new listener is set on each bind so it refers to the current item; only unused
            // vouchers open the detail screen, with uc_pc_id passed as "id".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
                        try {
                            if (!used)
                                startActivity(new Intent(getActivity(), WalletVoucherDetailActivity.class)
                                        .putExtra("id", item.getUc_pc_id()));
                        } finally {
                            // In finally, so the click is reported to the analytics aspect even if
                            // starting the activity throws.
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    } catch (Throwable throwable) {
                        // rethrow$ lets the original throwable, checked or not, propagate
                        // unchanged without being wrapped.
                        throw rethrow$(throwable);
                    }
                }
            });

            holder.left.setBackgroundColor(color);
            // The right-hand panel is shown only when the voucher has a non-empty lb_id.
            holder.rightParent.setVisibility(TextUtils.isEmpty(item.getLb_id()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Gives every row a fixed pixel inset; with no top offset, consecutive rows are separated by a
     * single gap.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //每个格子都设左、右和底部的间距
            outRect.left = space;
            outRect.right = space;

            outRect.bottom = space;

        }

    }


    public ListOfVoucherFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ListOfVoucherFragment.
     */
    public static ListOfVoucherFragment newInstance(boolean used) {
        // The flag travels in the arguments, so it survives the system recreating the fragment.
        ListOfVoucherFragment fragment = new ListOfVoucherFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE, used);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, used stays false and the unused list is shown.
        if (getArguments() != null) {
            used = getArguments().getBoolean(USE);
        }
    }

    /**
     * The real onCreateView body, reached through the around-advice closure; it is static, so it
     * takes the fragment explicitly. The layout manager, adapter and spacing are set up here
     * before any data arrives.
     */
    static final View onCreateView_aroundBody0(final ListOfVoucherFragment fragment, LayoutInflater inflater,
                                               ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wallet_item_list, container, false);
        // Binding must come before any use of recyclerView, which ButterKnife fills from the
        // inflated view.
        fragment.unbinder = ButterKnife.bind(fragment, view);

        List<Voucher> items = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(fragment.getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        fragment.recyclerView.setLayoutManager(llm);
        fragment.adapter = fragment.new WalletItemAdapter(items);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.recyclerView.addItemDecoration(
                fragment.new SpaceItemDecoration(HelperFromZhl.dip2px(fragment.getActivity(), 10)));
        fragment.recyclerView.setLoadingMoreEnabled(false);
        fragment.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                fragment.mListener.refresh(fragment.used);
            }

            @Override
            public void onLoadMore() {
                // Page number derived from the rows held, at 10 per page: 0 items gives 1, 10
                // gives 2, 25 gives 3.
                fragment.mListener.loadMore(fragment.used, fragment.adapter.items.size() / 10 + 1);
            }
        });
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Captures this call's target and arguments for the aspect.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order must match the casts in ListOfVoucherFragment$AjcClosure1.run.
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // The aspect receives the closure and runs the real body through it; the object it
            // returns is the fragment's view.
            return (View) aspectj.fragmentOnCreateViewMethod(new ListOfVoucherFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Ignores null or empty lists, so an empty result keeps the current rows; it does nothing
     * before the view exists.
     */
    public void setData(List<Voucher> list) {
        if (adapter != null && recyclerView != null && list != null && list.size() > 0) {
            adapter.updateList(list);
        }
    }

    /**
     * Stops the refresh indicator first, then applies the list under the same rules as setData.
     */
    public void refreshComplete(List<Voucher> list) {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
        if (adapter != null && recyclerView != null && list != null && list.size() > 0) {
            adapter.updateList(list);
        }
    }

    public void loadMoreComplete(List<Voucher> list) {
        // Stops the load-more indicator, then replaces the contents under the same rules as
        // setData.
        recyclerView.loadMoreComplete();
        if (adapter != null && recyclerView != null && list != null && list.size() > 0) {
            adapter.updateList(list);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnDataChangeListener fails at once with a
        // RuntimeException.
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

        // Releases the bound views; this relies on onCreateView having set unbinder.
        unbinder.unbind();
    }

    /**
     * Opens the given activity class with no extras.
     */
    private void toActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
