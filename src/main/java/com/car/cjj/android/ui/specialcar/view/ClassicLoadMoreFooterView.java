/*
 * Draws a pull-up footer for SwipeToLoadLayout. It moves between three states: a prompt with an
 * arrow, a loading state with a progress bar, and an idle state with its icons hidden. The layout
 * calls onPrepare, onMove, onLoadMore, onComplete and onReset as a drag goes on. onMove compares
 * the pull distance with the footer height read in the constructor, and uses the shared rotated
 * flag to animate the arrow once per threshold crossing. Child views are found in onFinishInflate,
 * which must run before any callback.
 */
package com.car.cjj.android.ui.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.brisalor.android.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private ProgressBar progressBar;
    private ImageView ivSuccess;
    private ImageView ivArrow;
    private TextView tvLoadMore;

    /**
     * True while the arrow is in its release pose, so onMove does not restart the same animation
     * on every move event.
     */
    private boolean rotated = false;

    /**
     * Pull distance in pixels past which releasing starts a load.
     */
    private int mFooterHeight;
    private Animation rotateUp;
    private Animation rotateDown;
    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
        rotateDown = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateUp = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    public ClassicLoadMoreFooterView(Context context) {
       this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so they are looked up here rather than in the
        // constructor, and every callback below dereferences them.
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    /**
     *  准备
     */
    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);

    }

    /**
     *  移动
     * @param y Current y translation
     * @param isComplete False only when it is animating to complete loadMore, else True
     * @param automatic True only when onLoadMore is called automatic by SRL, else False
     */
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // The prompt and arrow are updated only while isComplete is false; otherwise the views
        // keep the state set by onLoadMore or onComplete.
        if (!isComplete) {
            ivSuccess.setVisibility(GONE);
            ivArrow.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            // y is negative when the content is pulled up, so -y is the pull distance; with a 60px
            // footer, y = -70 gives 70 >= 60 and the release prompt.
            if (- y >= mFooterHeight) {
                tvLoadMore.setText("松开切换");
                if (!rotated) {
                    ivArrow.clearAnimation();
                    ivArrow.startAnimation(rotateUp);
                    rotated = true;
                }
            } else {
                tvLoadMore.setText("上拉切换");
                if (rotated) {
                    ivArrow.clearAnimation();
                    ivArrow.startAnimation(rotateDown);
                    rotated = false;
                }
            }
        }
    }

    /**
     *  滚动后释放(不一定会松开)
     */
    @Override
    public void onRelease() {
    }

    /**
     *  执行加载更多处理
     */
    @Override
    public void onLoadMore() {
        tvLoadMore.setText("正在切换...");
        progressBar.setVisibility(VISIBLE);
        // The rotation is cleared before the arrow is hidden so it does not keep a stale pose when
        // it is shown again.
        ivArrow.clearAnimation();
        ivArrow.setVisibility(GONE);
    }

    /**
     *  完成加载更多,可能成功也可能失败
     */
    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        ivSuccess.setVisibility(GONE);
        ivArrow.clearAnimation();
        ivArrow.setVisibility(GONE);
    }

    /**
     *  重置
     */
    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
        ivArrow.clearAnimation();
        ivArrow.setVisibility(GONE);
    }
}
