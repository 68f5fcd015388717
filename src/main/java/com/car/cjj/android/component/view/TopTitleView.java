/*
 * Builds a title bar from one inflated layout: a center title with optional icons beside it, a
 * left and a right area that each hold an icon, a text and an optional extra inflated layout, plus
 * a share image. The attribute-driven constructor reads every setting from the TopTitleView
 * styleable and applies it to the child views it looks up. It then makes the left area close the
 * hosting Activity, and only after that adds the inflated root to itself. The public setters later
 * change text, visibility and click listeners on the child references that this constructor fills
 * in.
 */
package com.car.cjj.android.component.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.android.R;

/**
 * 标题栏
 */
public class TopTitleView extends LinearLayout {

	/**
	 * 左侧的图片
	 */
	private IconView mImgLeft;
	/**
	 * 左侧，白色的文字
	 */
	private TextView mTvLeft;
	/**
	 * 右侧的图片
	 */
	private IconView mImgRight;
	/**
	 * 右侧的白色文字
	 */
	private TextView mTvRight;
	/**
	 * 中间的标题栏文字
	 */
	private TextView mTvTitle;
	/**
	 * 标题左侧的图标
	 */
	private IconView mImgCenterLeft;
	/**
	 * 标题右侧的图标
	 */
	private IconView mImgCenterRight;
	
	  /**
	   * These are the containers for the left and right areas. Click listeners, visibility and
	   * minimum width apply to the whole container, and a custom layout named in the attributes is
	   * inflated into it.
	   */
	  private ViewGroup mLeftLayout;
	    private ViewGroup mRightLayout;
	
	/**
	 * 分享的全局图标
	 */
	private ImageView mShareImage;
	

	public TopTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this view as parent with attachToRoot false lets the root's XML layout params
		// resolve against this LinearLayout. The actual attach waits for addView at the end of the
		// constructor, after every child has been set up.
		View root = LayoutInflater.from(context).inflate(R.layout.top_title_layout, this, false);// "top_title_layout"是标题栏的布局文件，false表示不直接附加到父布局。
        mLeftLayout=(ViewGroup)root.findViewById(R.id.top_title_left_layout);//关联的是：top_title_left_layout
        mRightLayout=(ViewGroup)root.findViewById(R.id.top_title_right_layout);//关联的是：top_title_right_layout
        mTvTitle=(TextView)root.findViewById(R.id.top_title_content);//关联的是TextView的标题栏,控件的Id: top_title_content
        
        
        
        mImgCenterLeft=(IconView)root.findViewById(R.id.top_center_left_icon);//R.id.top_center_left_icon：标题左侧图标的Id.
        mImgCenterRight=(IconView)root.findViewById(R.id.top_center_right_icon);//R.id.top_center_right_icon：标题右侧图标的Id.
        
        mImgLeft=(IconView)root.findViewById(R.id.top_title_left_image);//关联的是：top_title_left_image
        mTvLeft=(TextView)root.findViewById(R.id.top_title_left_text);//关联的是：top_title_left_text
        mImgRight=(IconView)root.findViewById(R.id.top_title_right_image);//关联的是：top_title_right_image
        mTvRight=(TextView)root.findViewById(R.id.top_title_right_text);//关联的是：top_title_right_text
        mShareImage=(ImageView) root.findViewById(R.id.top_title_right_image_share);
        // The indices read below are positions in the TopTitleView styleable array, and each read
        // falls back to its default when the attribute is absent.
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.TopTitleView);//获取<declare-styleable name="TopTitleView">下的自定义属性
        //自定义TopTitleView布局的一些属性..
        String titleArrawLeftAttr=a.getString(3);//标题左侧图标
        // When the center-left icon attribute is missing, the icon is hidden with GONE so it takes
        // no space beside the title; the center-right icon below behaves the same way.
        if (titleArrawLeftAttr!=null) {
            mImgCenterLeft.setText(titleArrawLeftAttr);
        }else {
            mImgCenterLeft.setVisibility(View.GONE);
        }//这个属性为null,则不显示图标
        
        
      //下面是标题右边
        String titleArrawRightAttr=a.getString(4);//标题右侧图标
        if (titleArrawRightAttr!=null) {
            mImgCenterRight.setText(titleArrawRightAttr);
        }else {
            mImgCenterRight.setVisibility(View.GONE);
        }
       
        
        
        
        /*
         * 下面是设置标题栏顶部左上角、右上角的image图标
         */
        String rightTopAttr=a.getString(5);//左侧
        // Unlike the center icons, the corner icons stay visible when their attribute is absent
        // and keep whatever the layout gives them.
        if (rightTopAttr!=null) {
            mImgLeft.setText(rightTopAttr);//调用setText，把这个属性传进去。
        }
        //右侧
        String leftTopAttr=a.getString(6);
        if (leftTopAttr!=null) {
            mImgRight.setText(leftTopAttr);//调用setText，把这个属性传进去。
        }
       //设置左右顶部图标颜色
        int iconLeftColor = a.getColor(7, Color.WHITE);
        // The corner icon colors default to white when no color attribute is set.
        mImgLeft.setTextColor(iconLeftColor);
        int iconRightColor = a.getColor(8, Color.WHITE);
        mImgRight.setTextColor(iconRightColor);
       
        
        /*
         * 下面是设置标题栏顶部左上角、右上角的【文字】
         */
        
      //下面是标题栏左侧文字
        CharSequence rightTextAttr=a.getText(9);//左侧
        if (rightTextAttr!=null) {
            mTvLeft.setText(rightTextAttr);//调用setText，把这个属性传进去。
        }
        // Both side texts are forced to white at 14sp whatever the layout XML says, after their
        // optional text has been applied.
        mTvLeft.setTextColor(Color.WHITE);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        
        
        
        //下面是标题栏右侧文字
        CharSequence leftTextAttr=a.getText(10);
        if (leftTextAttr!=null) {
            mTvRight.setText(leftTextAttr);//调用setText，把这个属性传进去。   
        }
        mTvRight.setTextColor(Color.WHITE);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        
      //标题栏中间的文字
        CharSequence titleTextAttr=a.getText(0);
        if (titleTextAttr!=null) {
           mTvTitle.setText(titleTextAttr);
        }
        
        
         //左右两侧可以通过属性指定布局，加载到对应的布局中
        int leftBarLayout = a.getResourceId(12, -1);
        int rightBarLayout = a.getResourceId(13, -1);
        // getResourceId returns the -1 default when the attribute is missing, so the > 0 test
        // skips inflating. When a layout is given, inflating with a parent attaches its views
        // inside mLeftLayout, next to the existing icon and text.
        if (leftBarLayout >0) {//左侧有布局内容，则显示
            LayoutInflater.from(getContext()).inflate(leftBarLayout, mLeftLayout);//mLeftLayout: 左层布局，把left——Bar的里面包含的东西，添加进去。
        }
        if (rightBarLayout>0) {//右侧有布局内容，则显示
            LayoutInflater.from(getContext()).inflate(rightBarLayout, mRightLayout);//mRightLayout;右层布局，把right——Bar的里面包含的东西，添加进去。
        }
        
        
        int titleColor = a.getColor(1, Color.WHITE);//标题栏的文字颜色，默认白色
        mTvTitle.setTextColor(titleColor);
        // The default is 18sp converted to pixels with the display metrics, for example 36px when
        // the scaled density is 2. getDimension also returns pixels, so setting the size in PX
        // applies either value unchanged.
        float titleSize = a.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));//标题的文字大小，默认18
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);//TypedValue.COMPLEX_UNIT_PX: px单位。
        
       //左右布局的最小宽度
        float viewLeftRightWidth = a.getDimension(11, 0);//width：宽度
        // Both side containers get the same minimum width, 0 by default, and the cast truncates
        // the float pixel value.
        mLeftLayout.setMinimumWidth((int) viewLeftRightWidth);
        mRightLayout.setMinimumWidth((int) viewLeftRightWidth);
        // The TypedArray may be recycled only after the last read above.
        a.recycle();//释放TypedArray
        
        // This installs the default back action; a later call to setLeftOnClickListener replaces
        // it, because a view keeps only one click listener.
        setDefaultClick();//默认的左侧点击事件为返回
        addView(root);//root：为根布局，这里添加进去。
        if (getBackground()==null) {
        }
         
	}
	

	public TopTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
	}

	/**
	 * A click on the left area finishes the Activity that the view's context is cast to, so this
	 * default needs the view to be created with an Activity context.
	 */
	private void setDefaultClick() {
        mLeftLayout.setOnClickListener(new View.OnClickListener() {//点击左侧布局时，关闭当前界面
            
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();//点击的时候，动作退出当前界面。
            }
        });
    }

	/**
	 * 设置标题栏中间的文字点击事件监听器
	 * 
	 * @param listener
	 */
	public void setTitleOnClickListener(View.OnClickListener listener) {
		mTvTitle.setOnClickListener(listener);
	}

	/**
	 * 设置标题栏左侧的文字、或者图片点击事件监听器
	 * 
	 * @param listener
	 */
	public void setLeftOnClickListener(View.OnClickListener listener) {
		// This replaces the finish behavior installed by the constructor.
		mLeftLayout.setOnClickListener(listener);
	}

	/**
	 * 设置标题栏右侧的文字、或者图片点击事件监听器
	 * 
	 * @param listener
	 */
	public void setRightOnClickListener(View.OnClickListener listener) {
		mRightLayout.setOnClickListener(listener);
	}

	/**
	 * 设置标题栏中间的标题内容
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	/**
	 * 设置标题栏中间的标题内容
	 * 
	 * @param resId 字符串资源Id
	 */
	public void setTitle(int resId) {
		mTvTitle.setText(resId);
	}


	/**
	 * 设置标题栏左侧的图标
	 */
	public void setLeftImage(String str) {
		mImgLeft.setText(str);
	}

	/**
	 * 设置标题栏左侧的文字
	 */
	public void setLeftText(int resId) {
		mTvLeft.setText(resId);
	}
	
	
    public void setRightImage(String str) {
        mImgRight.setText(str);
    }
    
    public void setRightText(int resId) {
        mTvRight.setText(resId);
    }
    public void setRightText(String str) {
        mTvRight.setText(str);
    }
    
    /**
     * INVISIBLE keeps the container's space in the layout, unlike the share image, which is hidden
     * with GONE.
     */
    public void hiddenRight(){
        mRightLayout.setVisibility(View.INVISIBLE);
    }
    
    public void showRight(){
        mRightLayout.setVisibility(View.VISIBLE);
    }
    public void hiddenLeft(){
        mLeftLayout.setVisibility(View.INVISIBLE);
    }
    
    public void showLeft(){
        mLeftLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * 
     * @param v 为true则显示
     */
    public void setShareImageVisiable(boolean v){
    	// GONE takes the share image out of the layout entirely, so its space is freed while it is
    	// hidden.
    	if(v) mShareImage.setVisibility(View.VISIBLE);
    	else mShareImage.setVisibility(View.GONE);
    	
    }
    /**
     * The listener is set on the share image alone and is separate from the right container's
     * listener.
     */
    public void setShareListeren(View.OnClickListener listeren){
    	mShareImage.setOnClickListener(listeren);
    }

}
