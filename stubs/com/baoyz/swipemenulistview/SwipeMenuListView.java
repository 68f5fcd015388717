// Stand-in for SwipeMenuListView: a ListView whose rows, when a menu creator is set, slide left on a swipe to
// show the menu that the creator built; a tap on a menu item calls the OnMenuItemClickListener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuItemClickListener;
    private boolean needSwipe = true;
    private Row touched, opened;
    private float downX, downY;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setNeedSwipe(boolean needSwipe) {
        this.needSwipe = needSwipe;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (creator == null) return adapter.getView(position, convertView, parent);
                Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
                View content = adapter.getView(position, row.content, parent);
                row.bind(position, content);
                return row;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            swiping = false;
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touched = child instanceof Row ? (Row) child : null;
            if (opened != null && opened != touched) opened.open(false);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && touched != null && needSwipe) {
            float dx = e.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                swiping = true;
            }
        }
        return swiping || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swiping) return super.onTouchEvent(e);
        int start = touched == opened ? touched.menu.getWidth() : 0;
        int x = Math.max(0, Math.min(touched.menu.getWidth(), (int) (start - (e.getX() - downX))));
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            touched.scrollTo(x, 0);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Only the drag distance decides here, opening past half the menu width; the library
            // also opens or closes a row on a fast fling.
            touched.open(x > touched.menu.getWidth() / 2);
            swiping = false;
        }
        return true;
    }

    private class Row extends ViewGroup {
        View content;
        final LinearLayout menu;
        int position;

        Row(Context context) {
            super(context);
            menu = new LinearLayout(context);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            addView(menu);
        }

        void bind(int position, View view) {
            this.position = position;
            if (view != content) {
                if (content != null) removeView(content);
                content = view;
                addView(view, 0);
            }
            SwipeMenu swipeMenu = new SwipeMenu(getContext());
            // The creator runs on every bind in this stub, so each row gets a fresh menu; the
            // library builds a row's menu only when it first creates that row view and reuses it
            // afterwards.
            creator.create(swipeMenu);
            menu.removeAllViews();
            for (int i = 0; i < swipeMenu.getMenuItems().size(); i++) menu.addView(itemView(swipeMenu, i));
            scrollTo(0, 0);
            if (opened == this) opened = null;
        }

        private View itemView(final SwipeMenu swipeMenu, final int index) {
            SwipeMenuItem item = swipeMenu.getMenuItem(index);
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(item.title);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            text.setTextColor(item.titleColor);
            text.setBackground(item.background);
            text.setLayoutParams(new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(false);
                    if (menuItemClickListener != null) menuItemClickListener.onMenuItemClick(position, swipeMenu, index);
                }
            });
            return text;
        }

        void open(boolean open) {
            // Jumps straight to the end position here, where the library scrolls the row open or
            // shut with an animation.
            scrollTo(open ? menu.getWidth() : 0, 0);
            opened = open ? this : null;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            content.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = content.getMeasuredHeight();
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(content.getMeasuredWidth(), h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            menu.layout(r - l, 0, r - l + menu.getMeasuredWidth(), b - t);
        }
    }
}
