/*
 * Sizes an ImageView to a fraction of a base view's width, with the height a fixed ratio of that
 * width, and loads a URL into it once sized. The AutoSizeImage attributes give the base view id
 * (the parent when absent), a split count and a ratio. A one-shot layout listener computes mWidth
 * and mHeight, and onMeasure then forces them as exact specs. A URL given before sizing is held in
 * mURL and shown once the listener sets isParpare. Images load through Picasso, falling back to
 * Universal Image Loader if Picasso throws.
 */
package com.car.cjj.android.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

/**
 * 自动适配大小(宽度固定，高度自动)的ImageView
 * 自动适配比例的ImageView，自动加载网络图片
 */

public class AutoSizeImageView extends ImageView {
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private Context mContext;
	private String mURL = null;
	/**
	 * Set once the layout listener has computed a size; until then loadURLImage only stores the
	 * URL.
	 */
	private boolean isParpare = false;
	private float mWidth = 0;
	private float mHeight = 0;
	private DisplayImageOptions mDisplayImageOptions;
	private OnLoadImageListener mListener;

	public AutoSizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AutoSizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@SuppressLint("NewApi")
	public AutoSizeImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(false).cacheOnDisk(true).build();
		setScaleType(ImageView.ScaleType.FIT_XY);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeImage);
		// Attributes are read by index from the AutoSizeImage styleable; the defaults are no base
		// id, a split of 1 and a ratio of 1.
		final int baseViewId = typedArray.getResourceId(0, -1);
		final int split = typedArray.getInt(1, 1);
		final float ratio = typedArray.getFloat(2, 1f);

		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				int baseWidth;
				View baseView;
				//根据id 的值来获取base view
				if (baseViewId > 0) {
					baseView = getRootView().findViewById(baseViewId);
				} else {
					baseView = (View) getParent();
				}
				baseWidth = baseView.getMeasuredWidth();
				// Until the base view is measured its width is 0, and the listener stays
				// registered for the next layout pass.
				if (baseWidth > 0) {
					baseWidth = (baseWidth - baseView.getPaddingLeft() - baseView.getPaddingRight());
					// Example: a base 1080 wide with no padding and a split of 2 gives 540
					// (integer division, so 1081 also gives 540). 10 px of this view's own padding
					// on each side gives 520, and a ratio of 0.5 gives a height of 260.
					mWidth = baseWidth / split;
					mWidth = mWidth - getPaddingLeft() - getPaddingRight();
					if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
						ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
						mWidth = mWidth - marginParams.leftMargin - marginParams.rightMargin;
					}
					mHeight = mWidth * ratio;
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
					requestLayout();
					isParpare = true;
					if (!TextUtils.isEmpty(mURL)) {
						showImage();
					}
				}
			}
		});
		// The attribute values were copied into final locals, so recycling here does not affect
		// the deferred listener.
		typedArray.recycle();
	}

	/**
	 * Sizes from any base view as weight/split of its full width, with no padding or margin
	 * subtracted and without setting isParpare. It runs on the base view's first layout even if
	 * the width is still 0, in which case onMeasure falls back to normal measuring.
	 */
	public void setAutoBaseline(final View baseView, final int split, final int weight, final float ratio) {
		baseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				int baseWidth;
				baseWidth = baseView.getMeasuredWidth();
				// For example, 1080 * 2 / 3 = 720 wide. requestLayout() asks for a new
				// measure pass, so the size is applied.
				mWidth = (float) baseWidth * weight / split;
				mHeight = mWidth * ratio;
				baseView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				requestLayout();
			}
		});
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Float sizes are truncated to whole pixels; with no computed width, the parent's specs
		// are used unchanged.
		if (mWidth > 0) {
			int setWidth = MeasureSpec.makeMeasureSpec((int) mWidth, MeasureSpec.EXACTLY);
			int setHeight = MeasureSpec.makeMeasureSpec((int) mHeight, MeasureSpec.EXACTLY);
			super.onMeasure(setWidth, setHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * 图片URL
	 *
	 */
	public void loadURLImage(String URL) {
		mURL = URL;
		if (isParpare) {
			showImage();
		}
	}

	public void setOnLoadImageListener(OnLoadImageListener l){
		mListener = l;
	}

	public void releaseMemory() {
		// Clearing the bitmap drops the view's reference to the image; the URL and the computed
		// size are kept.
		setImageBitmap(null);
	}

	private void showImage() {
		if (!TextUtils.isEmpty(mURL)) {
			try {
				// Picasso is tried first; only an exception thrown here falls back to Universal
				// Image Loader with the options built in init.
				Picasso.with(mContext).load(mURL).into(this);
			}catch (Exception e){
				mImageLoader.displayImage(mURL, this, mDisplayImageOptions);
			}
		}
	}

	public interface OnLoadImageListener{
		public void onLoadImage();
	}
}
