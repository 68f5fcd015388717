/*
 * Shows a flash-sale list with a countdown or days-left header, filled from a JSON string.
 * onCreateView routes view creation through the analytics aspect, which is handed a closure whose
 * run calls createView. createView binds the header views, creates mList and attaches a
 * ThisAdapter to the RecyclerView. A caller then passes the response to refreshUI, which reads the
 * end time and the item array, starts a timer or shows the remaining days, and copies the parsed
 * items into the adapter. Tapping a row opens the product detail screen for that item's goods id.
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
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.view.CustomCountDownTimer;
import com.car.cjj.android.transport.http.model.response.carlife.FlashSaleLeft;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts must implement OnFragmentInteractionListener, otherwise attaching throws.
 */
public class FlashSaleLeftFragment extends Fragment {

    // Join points reported to the analytics aspects
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    /**
     * Both static parts are built once in the static initializer before any instance runs. They
     * are then reused for every onCreateView and onClick join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private OnFragmentInteractionListener mListener;
    /**
     * Raw flashsale_end value from the last response passed to refreshUI.
     */
    private String timeEnd = null;

    private CustomCountDownTimer mTimer;
    private TextView mTvHour, mTvMinute, mTvSecond, mTvTimeTitle;
    private View layoutTime;
    private View viewNull;

    private RecyclerView mRecyclerView;
    private ThisAdapter mAdapter;
    /**
     * Holds the parsed items from the latest refreshUI. The adapter keeps its own copy, filled by
     * setLists.
     */
    private List<FlashSaleLeft> mList;

    public FlashSaleLeftFragment() {
        // Required empty public constructor
    }

    /**
     * The onClick static part is built with a factory for ThisAdapter, because the click handler
     * lives on the adapter and not on the fragment.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FlashSaleLeftFragment.java", FlashSaleLeftFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.car.cjj.android.ui.carlife.FlashSaleLeftFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 65);
        Factory adapterFactory = new Factory("FlashSaleLeftFragment.java", ThisAdapter.class);
        onClickJoinPoint = adapterFactory.makeSJP("method-execution",
                adapterFactory.makeMethodSig("1", "onClick",
                "com.car.cjj.android.ui.carlife.FlashSaleLeftFragment$ThisAdapter", "android.view.View", "v", "",
                "void"), 223);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Static, with the fragment passed in explicitly, so the closure can call it. It must run
     * before refreshUI, because it sets the views, mList and mAdapter that refreshUI dereferences.
     */
    static final View createView(FlashSaleLeftFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_flash_sale_left, container, false);

        fragment.mTvHour = (TextView) view.findViewById(R.id.lclx_txt_hour);
        fragment.mTvMinute = (TextView) view.findViewById(R.id.lclx_txt_min);
        fragment.mTvSecond = (TextView) view.findViewById(R.id.lclx_txt_sec);
        fragment.mTvTimeTitle = (TextView) view.findViewById(R.id.lclx_txt_time_title);
        fragment.layoutTime = view.findViewById(R.id.lclx_layout_time);

        fragment.viewNull = view.findViewById(R.id.layout_none);

        fragment.mRecyclerView = (RecyclerView) view.findViewById(R.id.ffsl_rcview);
        fragment.mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment.mRecyclerView.setLayoutManager(layoutManager);
        // dip2px turns 1 dp into pixels for the gap under each row.
        fragment.mRecyclerView.addItemDecoration(fragment.new SpaceItemDecoration(HelperFromZhl.dip2px(fragment.getActivity(), 1.0F)));
        fragment.mAdapter = fragment.new ThisAdapter();
        fragment.mRecyclerView.setAdapter(fragment.mAdapter);

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The join point carries the three original arguments, so the aspect sees the real
            // call.
            JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // Packed in the exact order that FlashSaleLeftFragment$AjcClosure1.run unpacks.
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new FlashSaleLeftFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves onCreateView unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so each item gets space pixels below it and none on
            // the other sides.
            outRect.bottom = space;
        }
    }

    /**
     * Serves the rows and also acts as the click listener for every row view. Its list is separate
     * from mList.
     */
    class ThisAdapter extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener, OnItemClickListener {

        private List<FlashSaleLeft> lists;

        public ThisAdapter() {
            this.lists = new ArrayList<>();
        }

        /**
         * Replaces the contents rather than the reference. A null argument leaves the list empty.
         * Callers must still call notifyDataSetChanged.
         */
        public void setLists(List<FlashSaleLeft> lists_) {
            lists.clear();
            if (lists_ != null) {
                lists.addAll(lists_);
            }
        }


        @Override
        public void onClick(View v) {
            try {
                // The analytics call sits in finally, so it runs even when onItemClick throws.
                JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
                try {
                    // The tag is the view type, which equals the adapter position (see
                    // getItemViewType). For example, the row made for position 3 carries tag 3 and
                    // opens item 3.
                    onItemClick(v, (Integer) v.getTag());
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // Passes the goods id as "data" and the goods name as "title" to the detail activity.
            Intent intent = new Intent(getActivity(), IntegralProductDetail2Activity.class);
            intent.putExtra("data", lists.get(position).getFlashsale_goodsid());
            intent.putExtra("title", lists.get(position).getFlashsale_goodsname());
            startActivity(intent);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position. This is what keeps the tag set in onCreateViewHolder equal to the
            // position.
            return position;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_life_flash_sale_left, parent, false);
            // The tag stores viewType, which is the position, for later lookup in onClick.
            view.setTag(viewType);
            view.setOnClickListener(this);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            try {
                // Loads the item image at dp_80 by dp_80 without the memory cache, in RGB_565,
                // falling back to ic_launcher on error. Any exception while setting this up is
                // swallowed, so the text fields below are still bound.
                Picasso.with(getActivity()).load(lists.get(position).getImage()).resizeDimen(
                        R.dimen.dp_80, R.dimen.dp_80).memoryPolicy(MemoryPolicy.NO_CACHE).config(Bitmap.Config.RGB_565).error(R.drawable.ic_launcher).into(holder.image);
            } catch (Exception e) {

            }
            holder.txtTop.setText(lists.get(position).getFlashsale_goodsname());
            holder.txtBottom.setText("抢购价：\u00a5 " + lists.get(position).getFlashsale_goodsprice() + "元");
            // Only the exact string "0" marks the item as out of stock, with the black background.
            // Any other value, including null, shows the buy label with the red background.
            if ("0".equals(lists.get(position).getPgoods_storage())) {
                holder.txtBtn.setText("抢完了");
                holder.txtBtn.setBackgroundResource(R.drawable.bd_text_black);
            } else {
                holder.txtBtn.setText("马上抢");
                holder.txtBtn.setBackgroundResource(R.drawable.bd_xsqg_red);
            }
            holder.txtCenter.setText("起兑积分：" + lists.get(position).getPgoods_pointnum());
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView txtTop;
        private TextView txtCenter;
        private TextView txtBottom;
        private TextView txtBtn;

        /**
         * Looks up the five row views once per holder, so binding does not search the view tree
         * again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.iclfsl_image);
            txtTop = (TextView) itemView.findViewById(R.id.iclfsl_top);
            txtCenter = (TextView) itemView.findViewById(R.id.iclfsl_center);
            txtBottom = (TextView) itemView.findViewById(R.id.iclfsl_bottom);
            txtBtn = (TextView) itemView.findViewById(R.id.iclfsl_btn);
        }
    }

    public void refreshUI(String responseData) {
        // The empty view is hidden first. A null or empty response then changes nothing else, so
        // the list keeps its previous items.
        viewNull.setVisibility(View.GONE);
        if (responseData == null || responseData.length() <= 0) {
        } else {
            try {
                JSONObject json = new JSONObject(responseData);
                timeEnd = json.getString("flashsale_end");
                // Current time in whole seconds, passed as a string beside the end time to the
                // HelperFromZhl checks.
                long currentTime = System.currentTimeMillis() / 1000;
                boolean isStartEndLess24 = HelperFromZhl.isStartEndLess24(timeEnd, "" + currentTime);
                if (isStartEndLess24) {// 小于24小时
                    layoutTime.setVisibility(View.VISIBLE);
                    mTvTimeTitle.setText("距结束");
                    // When isValidLong rejects the end time, no countdown starts and the row shows
                    // no running time. Any exception from the timer is swallowed so the list below
                    // is still parsed.
                    try {
                        if (ToolUtil.isValidLong(timeEnd)) {
                            timeDown(timeEnd);
                        }
                    } catch (Exception e) {
                    }
                } else { // 大于24小时
                    layoutTime.setVisibility(View.GONE);
                    // In this branch the countdown row is hidden and only the title shows the day
                    // count from daysBeforeNow.
                    mTvTimeTitle.setText("仅剩" + HelperFromZhl.daysBeforeNow("" + currentTime, timeEnd) + "天");
                }

                // A missing flashsale_end or flashsale_details key, or bad JSON, throws here or
                // above and jumps to the catch that shows the empty view.
                JSONArray array = json.getJSONArray("flashsale_details");
                Log.i("----fs----", "timeEnd" + timeEnd);
                Log.i("----fs----", "array" + array.length());

                mList.clear();
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is turned back into a JSON string and parsed by Gson into
                    // one FlashSaleLeft.
                    mList.add(GsonUtil.parseJsonToObj(array.get(i).toString(), new TypeToken<FlashSaleLeft>() {
                    }));
                }

                Log.i("----fs----", "mList" + mList.size());
                // An empty array still clears the adapter before showing the empty view, so rows
                // from an earlier response do not stay on screen.
                if (mList.size() == 0) { // 数量为0，抢完了，显示空界面
                    mList.clear();
                    mAdapter.setLists(mList);
                    mAdapter.notifyDataSetChanged();
                    viewNull.setVisibility(View.VISIBLE);
                } else {
                    mAdapter.setLists(mList);
                    mAdapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
                Log.i("----fs----", "Exception" + e.getMessage());
                // On any parse failure, mList and the adapter are both emptied and only the empty
                // view is shown.
                mList.clear();
                mAdapter.setLists(mList);
                mAdapter.notifyDataSetChanged();
                viewNull.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call creates and starts a new timer and replaces the reference in mTimer.
     */
    private void timeDown(String time) {
        // The timer is given the parsed end value; Long.parseLong throws on non-numeric input.
        mTimer = new CustomCountDownTimer(Long.parseLong(time)) {
            @Override
            public void onTick(String cjjTime) {
                // The tick string is split on ':' and its first three parts fill the hour, minute
                // and second fields, so it must hold at least three parts.
                String[] split = (cjjTime).split(":");
                mTvHour.setText(split[0]);
                mTvMinute.setText(split[1]);
                mTvSecond.setText(split[2]);
            }

            @Override
            public void onFinish() {
                // When the timer finishes, all three fields read 00.
                mTvHour.setText("00");
                mTvMinute.setText("00");
                mTvSecond.setText("00");
            }
        };
        mTimer.start();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails at once with a RuntimeException when the host does not implement the
        // interface.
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
        // Cleared on detach so the fragment holds no reference to its former host.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
