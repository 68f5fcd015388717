/*
 * Shows a banner carousel: a full-size ViewPager under a bottom bar with a centred row of
 * indicator dots and a left-aligned title TextView. Each of the two setBaseAdapterData2 methods
 * may add entries to the caller's list. Each then builds one page view per entry through
 * onConvert, keeps the views in mcivs and attaches an iPageAdapter that serves them. While
 * isAutoScroll is true, Handler message 0 repeats every 3000 ms and moves the pager forward one
 * page; touches, window attach and detach, and the start and stop methods cancel or repost it. A
 * GestureDetector on intercepted touches decides whether the parent may take vertical drags, and
 * it reports single taps through BannerViewClick.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisalor.android.R;

import java.util.List;

public class ISViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Reset to true for each intercepted event and set by the gesture listener, false only for a
     * mostly vertical scroll; passed straight to the parent's requestDisallowInterceptTouchEvent.
     */
    boolean isScroll;
    /**
     * Fed every intercepted touch event; its listener updates isScroll and turns single taps into
     * BannerViewClick calls.
     */
    public GestureDetector gd;
    ViewPager vp;
    TextView tv;
    // Container for the page indicator dots
    LinearLayout linlayout;
    // number of items in the list before it was padded for looping
    int size;
    /**
     * One view per page, indexed by pager position; it starts empty so getCount() returns 0 until
     * data is set, and each data call replaces it.
     */
    View[] mcivs = new View[0];
    /**
     * Receives the current page view on a single tap; while null, taps are ignored.
     */
    BannerViewClick mBannerViewClick;
    onISPagerViewHolderListener mPagerViewHolderListener;
    public interface onISPagerViewHolderListener {
        /**
         * 想要加载View，通过这个回调进行。
         */
        public void onConvert(View itemView, Object item);
    }
    public interface BannerViewClick {
        public void subViewClickListener(View view);
    }
    public ISViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
       
        Layout(context);
    }

    public ISViewPager(Context context) {
        super(context);
       
        Layout(context);
    }

    private void Layout(Context context) {
        gd = new GestureDetector(new MYGestureListener());
        vp = new ViewPager(context);
        vp.setOnPageChangeListener(this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Added first so that the bottom bar added next is drawn over the pager, since
        // RelativeLayout draws children in the order they were added.
        this.addView(vp, rlp);

        // Bottom bar holding the indicator dots and the title
        LayoutParams bannerpararms = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.banner_button_layout_height));
        bannerpararms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout bannerlayout = new RelativeLayout(context);
        this.addView(bannerlayout, bannerpararms);
        // Container for the indicator dots
        LayoutParams radioGroupParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        radioGroupParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        linlayout = new LinearLayout(context);
        linlayout.setOrientation(LinearLayout.HORIZONTAL);
        linlayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        linlayout.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.hspace_banner_size), 0);
        bannerlayout.addView(linlayout, radioGroupParam);
        // Init TextView
        RelativeLayout.LayoutParams textviewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textviewParam.addRule(RelativeLayout.CENTER_VERTICAL);
        textviewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setSingleLine();
        tv.setPadding(getResources().getDimensionPixelSize(R.dimen.hspace_banner_size), 0, 0, 0);
        bannerlayout.addView(tv, textviewParam);
    }

    /**
     * Builds ImageView pages padded for looping and starts auto-scroll. With size items the list
     * grows to size + 2: the last item is inserted at the front, then the element now at index 1,
     * which is the original first item, is appended; e.g. [A, B, C] becomes [C, A, B, C, A]. The
     * caller's list is changed in place and must support add. A null list leaves the banner
     * unchanged, an empty one gives zero pages and no dots, and lister must be non-null when the
     * list has items.
     */
    public void setBaseAdapterData2ImageView(List jary, final ISViewPager.onISPagerViewHolderListener lister) {
        if (jary != null) {

            // Old pages and the old adapter are dropped before new ones are built, so stale views
            // do not stay as pager children.
            if (vp.getChildCount() > 0) {
                vp.removeAllViews();
                vp.setAdapter(null);
            }
            // Cancels any pending advance so it cannot fire while the pages are being rebuilt.
            mHandler.removeMessages(0);
            if (linlayout.getChildCount() > 0) {
                linlayout.removeAllViews();
            }
            // Taken before padding, so the dot count matches the caller's original items.
            size = jary.size();
            mcivs = null;
            if (size > 0) {
                // With one item the list becomes [A, A, A], because after the insert index 1 still
                // holds the original item.
                jary.add(0, jary.get(size - 1));
                jary.add(jary.get(1));
            }
            // Its length, size + 2 for a non-empty list, becomes the page count reported by the
            // adapter.
            mcivs = new ImageView[jary.size()];
            int i;
            for (i = 0; i < jary.size(); i++) {
                ImageView mcimg = new ImageView(getContext());

                mcivs[i] = mcimg;
                // Repeated entries get separate ImageView objects, since one view can have only
                // one parent.
                lister.onConvert(mcimg, jary.get(i));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // One dot per original item; the first starts selected to match page 1, which shows
            // the original first item.
            for (i = 0; i < size; i++) {
                ImageView imageView = new ImageView(getContext());
                ViewGroup.LayoutParams viewLp = new RelativeLayout.LayoutParams(10, 10);
                imageView.setLayoutParams(viewLp);
                if (i == 0) {// 默认选中第一张图片
                    imageView.setBackgroundResource(R.drawable.check_point);
                } else {
                    imageView.setBackgroundResource(R.drawable.uncheck_point);
                }
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.banner_indicator_hspace);
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.banner_indicator_hspace);

                linlayout.addView(imageView, layoutParams);
            }

            // A new adapter each time makes the pager read its count from the new mcivs.
            vp.setAdapter(new iPageAdapter());
            if (size > 1) {
                // 列表首尾各补了一项以便循环播放,当前item设置到第1项
                setCurrentItem(1);
            } else
                setCurrentItem(0);
            // Sets isAutoScroll and posts the first advance 3000 ms later.
            startScroll();
        }

    }

    /**
     * 进行设配赋值
     *
     * @param jary       列表显示的数据
     * @param layout_id  pageview中的item布局
     * @param lister     每个item的加载回调
     */
    public void setBaseAdapterData2ViewGroup(List jary, int layout_id,
            final ISViewPager.onISPagerViewHolderListener lister) {
        // Inflates layout_id once per entry as pages and leaves auto-scroll off. For 2 or 3 items
        // the list is doubled in place, e.g. [A, B, C] becomes [A, B, C, A, B, C] and gives six
        // pages; for 0, 1, or 4 and more items it is kept as is. In both cases only size dots are
        // shown and page 0 is selected.
        if(jary != null) {
            if (vp.getChildCount() > 0) {
                vp.removeAllViews();
                vp.setAdapter(null);
            }
            mHandler.removeMessages(0);
            if (linlayout.getChildCount() > 0) {
                linlayout.removeAllViews();
            }
            size = jary.size();
            mcivs = null;
            if (size > 1 && size < 4) {
                // Each pass appends item i % size at index i, which is the current end of the
                // list, so the original run is copied once.
                for (int i = size; i < 2 * size; i++) {
                    jary.add(i, jary.get(i % size));
                }
                mcivs = new View[2 * size];
            } else {
                mcivs = new View[size];
            }

            for (int i = 0; i < jary.size(); i++) {
                View convertView = View.inflate(getContext(), layout_id, null);
                lister.onConvert(convertView, jary.get(i));
                // Each entry gets its own inflated view, so duplicated entries do not share one.
                mcivs[i] = convertView;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(getContext());
                ViewGroup.LayoutParams viewLp = new RelativeLayout.LayoutParams(10, 10);
                imageView.setLayoutParams(viewLp);
                if (i == 0) {// 默认选中第一张图片
                    imageView.setBackgroundResource(R.drawable.check_point);
                } else {
                    imageView.setBackgroundResource(R.drawable.uncheck_point);
                }
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.banner_indicator_hspace);
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.banner_indicator_hspace);

                linlayout.addView(imageView, layoutParams);
            }

            vp.setAdapter(new iPageAdapter());
            if (size > 1) {
                // 页数为mcivs.length,当前item设置到第0项
                setCurrentItem(0);
            } else
                setCurrentItem(0);
            // Unlike the ImageView variant, auto-scroll stays off here until startScroll is
            // called.
            stopScroll();
        }
    }

    /**
     * 关闭自动播放
     */
    public void stopScroll() {
        // Clearing the flag also neutralises messages posted later by touch handling, because
        // handleMessage checks it.
        isAutoScroll = false;
        mHandler.removeMessages(0);
    }

    /**
     * 打开自动播放
     */
    public void startScroll() {
        isAutoScroll = true;
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public void setCurrentItem(int item) {
        vp.setCurrentItem(item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer on reattach only when auto-scroll is on and data has been set;
        // removing first keeps a single pending message.
        if (isAutoScroll && vp.getAdapter() != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the handler from advancing a pager that is no longer on screen.
        mHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    boolean isAutoScroll = true;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the view.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isAutoScroll) {
                // Moves forward one page with animation and reposts itself, forming a 3000 ms loop
                // until isAutoScroll is cleared or the message is removed.
                vp.setCurrentItem(vp.getCurrentItem() + 1, true);
                mHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                mHandler.removeMessages(0);
            }

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // getAction() keeps pointer-index bits, so only the primary pointer's down, up and cancel
        // match these cases.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 按下的时候停止自动播放
                mHandler.removeMessages(0);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 放开的时候开启
                mHandler.sendEmptyMessageDelayed(0, 3000);
                break;

            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    // 用来判断用户是否手动滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        isScroll = true;
        gd.onTouchEvent(ev);
        // While true the parent may not intercept, so horizontal swipes stay in the pager; a
        // vertical drag sets it false and lets the parent take over.
        getParent().requestDisallowInterceptTouchEvent(isScroll);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
    }

    // 改变小圆点的颜色
    private void setImageBackground(int selectItems) {
        int len = linlayout.getChildCount();
        for (int i = 0; i < len; i++) {
            if (i == selectItems) {
                linlayout.getChildAt(i).setBackgroundResource(R.drawable.check_point);

            } else {
                linlayout.getChildAt(i).setBackgroundResource(R.drawable.uncheck_point);
            }
        }
    }

    /**
     * 自定义手势，用来判断用户滑动的方向，从而达到屏蔽纵向手势。
     */
    private final class MYGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // E.g. distanceX 12 and distanceY 5 give true; distanceX 3 and distanceY 9 give false;
            // equal distances count as vertical.
            if (Math.abs(distanceY) < Math.abs(distanceX))// 判断左右手势
                isScroll = true;
            else
                isScroll = false;

            return isScroll;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            iPageAdapter adapter = (iPageAdapter) vp.getAdapter();
            // Taps before any data is set report a null view to the listener.
            View v = adapter == null ? null : adapter.getmCurrentView();
            if (mBannerViewClick != null) mBannerViewClick.subViewClickListener(v);
            return true;
        }
    }

    /**
     * Serves mcivs views by position; because destroyItem does nothing, pages stay children of the
     * pager and are reused when their position comes back.
     */
    public class iPageAdapter extends PagerAdapter {

        public iPageAdapter() {
            super();
        }

        /**
         * The object last passed to setPrimaryItem, i.e. the page currently shown; handed to
         * BannerViewClick on a tap.
         */
        public View mCurrentView;
        @Override
        public int getCount() {
            // Read on each call, which is why the data methods assign the new mcivs before setting
            // the adapter.
            return mcivs.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The index is reduced modulo mcivs.length so that positions past mcivs wrap onto
            // existing views. mcivs.length is non-zero here because an empty mcivs makes
            // getCount() return 0.
            final View v = mcivs[position % mcivs.length];
            // A page view stays attached after destroyItem, and a view may have only one parent,
            // so it is detached first.
            if (v.getParent() != null) {
                vp.removeView(v);
            }
            try{
                ((ViewPager) container).addView(v, 0);
            }catch (Exception e){
            }
            return v;
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The cast holds because instantiateItem always returns a View.
            mCurrentView = (View)object;
        }

        public View getmCurrentView() {
            return mCurrentView;
        }
    }

    /**
     * Replaces any earlier listener; null turns tap reports off.
     */
    public void setBannerViewClick(BannerViewClick bvc) {
        mBannerViewClick = bvc;
    }
}
