/*
 * Fragment that lists shop vouchers grouped by store, with one collapsible row per store and a
 * nested list of its vouchers. newInstance puts the used flag into the arguments, and onCreate
 * reads it back. onCreateView passes a closure to the analytics aspect, and that closure calls
 * onCreateViewAround to inflate the layout and bind the views. setData then adds a row per store
 * to linearLayout, so it must run after onCreateView and before onDestroyView clears the bindings.
 * WalletItemAdapter styles each voucher as grayed or active from the used flag, its state code and
 * its effective time, and only active ones get a click that opens the detail screen.
 */
package com.car.cjj.android.refactor.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.view.CustomLinearLayoutManager;
import com.car.cjj.android.refactor.wallet.entity.ShopVoucher;
import com.car.cjj.android.refactor.wallet.entity.ShopVoucherDetail;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A simple {@link Fragment} subclass. Activities that contain this fragment must implement the
 * {@link OnDataChangeListener} interface. Use the {@link
 * ListOfShopVoucherFragment#newInstance} factory method to create an instance of this fragment.
 */
public class ListOfShopVoucherFragment extends Fragment {

  /**
   * Argument key under which newInstance stores the flag that onCreate copies into used.
   */
  private static final String USE = "USE";
  // Analytics join point for onCreateView
  private static JoinPoint.StaticPart onCreateViewPart;
  /**
   * When true, every voucher is drawn grayed and clicks do not open the detail screen; it stays
   * false if the fragment has no arguments.
   */
  private boolean used;
  private boolean effictive;
  /**
   * Set in onAttach, which throws unless the host implements OnDataChangeListener, and cleared in
   * onDetach.
   */
  private OnDataChangeListener mListener;

  /**
   * Created in onCreateViewAround and released in onDestroyView; after that the bound view fields
   * are null.
   */
  Unbinder unbinder;

  @BindView(R.id.fl_wallet_list) FrameLayout frameLayout;
  /**
   * Container that setData appends one inflated store row to per store.
   */
  @BindView(R.id.ll_wallet_list) LinearLayout linearLayout;
  @BindView(R.id.nsv_wallet_list) NestedScrollView scrollView;

  static {
    // Runs at class load, so onCreateViewPart exists before any instance can reach onCreateView.
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("ListOfShopVoucherFragment.java", ListOfShopVoucherFragment.class);
    // Describes the public onCreateView(LayoutInflater, ViewGroup, Bundle) returning View as a
    // method-execution point for the aspect.
    onCreateViewPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreateView",
            "com.car.cjj.android.refactor.wallet.ListOfShopVoucherFragment",
            "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
            "inflater:container:savedInstanceState", "", "android.view.View"), 79);
  }

  /**
   * Builds the static join-point part for a click listener's onClick, tied to the listener class
   * it is given; each listener calls it once from its field initializer.
   */
  private static JoinPoint.StaticPart createClickPart(Class<?> listenerClass) {
    Factory factory = new Factory("ListOfShopVoucherFragment.java", listenerClass);
    return factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
            "com.car.cjj.android.refactor.wallet.ListOfShopVoucherFragment$WalletItemAdapter$1",
            "android.view.View", "v", "", "void"), 255);
  }

  /**
   * The framework needs a public no-argument constructor to recreate the fragment, which is why
   * settings go through the arguments Bundle instead.
   */
  public ListOfShopVoucherFragment() {
  }

  /**
   * Use this factory method to create a new instance of this fragment.
   *
   * @return A new instance of fragment ListOfShopVoucherFragment.
   */
  public static ListOfShopVoucherFragment newInstance(boolean use) {
    ListOfShopVoucherFragment fragment = new ListOfShopVoucherFragment();
    Bundle args = new Bundle();
    // Keeping the flag in the arguments lets it come back when the framework recreates the
    // fragment.
    args.putBoolean(USE, use);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fragment made with the bare constructor has no arguments, so used keeps its default of
    // false.
    if (getArguments() != null) {
      used = getArguments().getBoolean(USE);
    }
  }

  /**
   * Body of onCreateView, reached only through the closure's run. It inflates without attaching,
   * because the fragment manager attaches the returned view itself. It binds the fields, hides the
   * recycler view and shows the scroll view, so the visible content is the store rows that setData
   * adds later.
   */
  static final View onCreateViewAround(ListOfShopVoucherFragment fragment, LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
    View rootView = inflater.inflate(R.layout.fragment_wallet_item_list, container, false);
    // Binding must come before the next lines, since scrollView is null until it is bound.
    fragment.unbinder = ButterKnife.bind(fragment, rootView);
    rootView.findViewById(R.id.layout_wallet_item_recycler_view).setVisibility(View.GONE);
    fragment.scrollView.setVisibility(View.VISIBLE);
    return rootView;
  }

  // The view creation runs through the analytics aspect
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    try {
      // The fragment is both the this and the target of the join point, and the three parameters
      // are its arguments.
      JoinPoint point = Factory.makeJP(onCreateViewPart, this, this,
          new Object[] { inflater, container, savedInstanceState });
      FragmentAspectj aspectj = FragmentAspectj.aspectOf();
      // The order here must match the casts in the closure's run, or it throws a
      // ClassCastException.
      Object[] state = { this, inflater, container, savedInstanceState, point };
      // The aspect proceeds through the closure, and the view it returns from onCreateViewAround
      // is cast back to View.
      return (View) aspectj.fragmentOnCreateViewMethod(
          new ListOfShopVoucherFragment$OnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared) {
      // Lets checked throwables from the aspect escape without a throws clause; the leading throw
      // only tells the compiler that the method ends here.
      throw rethrow(undeclared);
    }
  }

  /**
   * Does nothing for a null or empty list. Rows are appended without clearing linearLayout, so
   * every call adds to the rows already there. It needs the views bound and an attached activity.
   */
  public void setData(List<ShopVoucher> listData) {
    if (listData != null && listData.size() > 0) {
      for (int i = 0; i < listData.size(); i++) {
        // Inflated with no parent; the row is attached to linearLayout at the end of the loop.
        View storeRow =
            getActivity().getLayoutInflater().inflate(R.layout.item_wallet_shop_voucher, null);
        View middle = storeRow.findViewById(R.id.lv_shop_voucher_layout);
        TextView title = (TextView) storeRow.findViewById(R.id.tv_shop_voucher_name);
        title.setText(listData.get(i).getStore_name());
        ImageView logo = (ImageView) storeRow.findViewById(R.id.iv_shop_voucher_logo);
        // Load failures are swallowed so that one bad logo does not stop the remaining rows;
        // failed loads show the launcher icon instead.
        try {
          Picasso.with(getContext())
              .load(listData.get(i).getStore_logo())
              .error(R.drawable.ic_launcher)
              .into(logo);
        } catch (Exception e) {
        }
        ImageView arrow = (ImageView) storeRow.findViewById(R.id.iv_shop_voucher_arrow);
        RecyclerView voucherRecycler = (RecyclerView) storeRow.findViewById(R.id.rv_shop_voucher_item);
        // Each store gets its own adapter over that store's voucher list.
        WalletItemAdapter voucherAdapter = new WalletItemAdapter(listData.get(i).getStore_kaquan());
        CustomLinearLayoutManager layoutManager =
            new CustomLinearLayoutManager(getActivity());
        layoutManager.setScrollEnabled(false);
        voucherRecycler.setLayoutManager(layoutManager);
        // Each voucher is padded left, right and bottom by the dp_16 dimension in pixels.
        voucherRecycler.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_16)));
        voucherRecycler.setAdapter(voucherAdapter);
        // Lists start collapsed. Tapping the middle area toggles the list, and the arrow turns to
        // -90 degrees when open and 90 when closed.
        voucherRecycler.setVisibility(View.GONE);
        middle.setOnClickListener(v -> {
          voucherRecycler.setVisibility(voucherRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
          arrow.setRotation(voucherRecycler.getVisibility() == View.VISIBLE ? -90f : 90f);
        });
        linearLayout.addView(storeRow);
      }
    }
  }

  /**
   * Applies one pixel value to the left, right and bottom offsets and leaves top as RecyclerView
   * passes it.
   */
  class SpaceItemDecoration extends RecyclerView.ItemDecoration{

    private int space;

    public SpaceItemDecoration(int space) {
      this.space = space;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.left = space;
      outRect.right =space;
      outRect.bottom = space;
    }
  }

  public void refreshComplete(List<ShopVoucher> listData) {

  }

  public void loadMoreComplete(List<ShopVoucher> listData) {

  }

  /**
   * Inner class, so it reads the fragment's used flag and calls getActivity and getResources,
   * which need the fragment attached.
   */
  class WalletItemAdapter extends RecyclerView.Adapter<WalletItemHolder> {

    List<ShopVoucherDetail> items;

    public WalletItemAdapter(List<ShopVoucherDetail> items) {
      this.items = items;
    }

    @Override public WalletItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new WalletItemHolder(getActivity().getLayoutInflater()
          .inflate(R.layout.item_wallet_fudai_list_item, parent, false));
    }

    /**
     * The state image is hidden first so a recycled holder does not keep an earlier item's image.
     */
    @Override public void onBindViewHolder(WalletItemHolder holder, int position) {
      ShopVoucherDetail item = items.get(position);
      holder.img.setVisibility(View.GONE);
      System.out.println("-----1" + item.getUc_addtime());
      System.out.println("-----2" + item.getUc_endtime());
      String beginTime = "有效期为"
          + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", item.getUc_effective_date())
          + "至"
          + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", item.getUc_endtime());
      holder.time.setText(beginTime);
      int textColor;

      String effective_date = item.getUc_effective_date();
      // Stays 0 when the effective date does not parse, which makes now-before-effective false.
      double effectiveDouble = 0;
      try {
        effectiveDouble = Double.parseDouble(effective_date);
      } catch (Exception e) {
      }
      // Grayed when used, when the state is "5", or when the current Unix seconds are before the
      // effective date; for example, now 1699990000 and effective 1700000000 fall in this branch.
      if (used
          || "5".equals(item.getUc_state())
          || System.currentTimeMillis() / 1000 < effectiveDouble ) {
        textColor = getResources().getColor(R.color.cjj_color_gray_default);
        holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));
        holder.describe.setTextColor(textColor);
        holder.time.setTextColor(textColor);
        holder.itemView.setClickable(false);
        holder.img.setVisibility(View.VISIBLE);
        // State images cover codes 2 to 5; other codes set no image here.
        if ("2".equals(item.getUc_state())) {
          holder.img.setImageResource(R.drawable.ic_wallet_state_write_off);
        }
        if ("3".equals(item.getUc_state())) {
          holder.img.setImageResource(R.drawable.ic_wallet_state_overdue);
        }
        if ("4".equals(item.getUc_state())) {
          holder.img.setImageResource(R.drawable.ic_wallet_state_failure);
        }
        if ("5".equals(item.getUc_state())) {
          holder.img.setImageResource(R.drawable.ic_wallet_state_wjh);
        }
      } else {
        try {
          effectiveDouble = Double.parseDouble(effective_date);
        } catch (Exception e) {
        }
        // This branch is only reached when now is at or after the effective date, so the else
        // below runs only when the two are exactly equal.
        if (System.currentTimeMillis() / 1000 > effectiveDouble ) {
          holder.img.setVisibility(View.GONE);
          textColor = getResources().getColor(R.color.cjj_color_orange_special);
          holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_red_triangle));
          holder.describe.setTextColor(Color.BLACK);
          holder.time.setTextColor(Color.BLACK);

        } else {
          textColor = getResources().getColor(R.color.cjj_color_gray_default);
          holder.right.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_gray_triangle));
          holder.describe.setTextColor(textColor);
          holder.time.setTextColor(textColor);
          String beginTime1 = "有效期为"
              + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", item.getUc_effective_date())
              + "至"
              + HelperFromZhl.timeStamp2Date("yyyy年MM月dd日", item.getUc_endtime());
          holder.time.setText(beginTime1);
          holder.img.setVisibility(View.VISIBLE);
          holder.img.setImageResource(R.drawable.ic_wallet_state_not_active);
        }

        // Only non-grayed items get a listener, and the click opens the detail screen with the
        // voucher's pc id only while used is false.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

          // Analytics join point for this listener's onClick
          private final JoinPoint.StaticPart clickPart = createClickPart(getClass());

          @Override public void onClick(View v) {
            try {
              JoinPoint point = Factory.makeJP(clickPart, this, this, v);
              try {
                if (!used) startActivity(new Intent(getActivity(), WalletVoucherDetailActivity.class).putExtra(
                    "id", item.getUc_pc_id()));
              } finally {
                // Runs in finally, so the click aspect is notified even if startActivity throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
              }
            } catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          }
        });
      }
      // Every branch above assigns textColor before this use.
      holder.title.setTextColor(textColor);
      String str = "¥ " + item.getUc_deduction_price();
      SpannableString sp = new SpannableString(str);
      // Shows "¥ " plus the deduction price; for "¥ 12", the span from 0 to 1 makes "¥" 16dp (true
      // means dip units) and the span from 1 to 4 bolds " 12".
      sp.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      sp.setSpan(new StyleSpan(Typeface.BOLD), 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.title.setText(sp);
      String type = "[" + item.getUc_class_name() + "] ";
      str = type + item.getUc_pc_name();
      SpannableString spd = new SpannableString(str);
      // Only the "[class] " prefix takes textColor; for "[Wash] Basic", the range is 0 to 7.
      spd.setSpan(new ForegroundColorSpan(textColor), 0, type.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      holder.describe.setText(spd);
      holder.left.setBackgroundColor(textColor);
      // TextUtils.isEmpty treats null and "" alike, so the right part shows only when an lb id is
      // present.
      holder.rightParent.setVisibility(TextUtils.isEmpty(item.getLb_id()) ? View.GONE : View.VISIBLE);
    }

    @Override public int getItemCount() {
      return items.size();
    }
  }

  /**
   * Looks up each child view once per inflated item so that binding reuses the references.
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
      right = itemView.findViewById(R.id.item_fudai_detail_view_right);
      img = (ImageView) itemView.findViewById(R.id.item_fudai_detail_image_state);
      rightParent = itemView.findViewById(R.id.item_fudai_detail_view_parent_right);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnDataChangeListener) {
      mListener = (OnDataChangeListener) context;
    } else {
      // Attaching to a host that does not implement OnDataChangeListener fails immediately.
      throw new RuntimeException(
          context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound fields, so setData must not be called after this point.
    unbinder.unbind();
  }

  private void toActivity(Class<?> cls) {
    Intent intent = new Intent(getActivity(), cls);
    startActivity(intent);
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because of erasure the cast does nothing, so the throwable is thrown unchanged while its
    // checked type is hidden from the compiler.
    throw (T) thrown;
  }
}
