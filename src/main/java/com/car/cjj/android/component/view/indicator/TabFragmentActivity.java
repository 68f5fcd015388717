/*
 * Base activity for tab-paged screens. onCreate applies the indicator theme, inflates a layout
 * holding a title bar, a tab layout and a bottom button, and hides that button. Subclasses then
 * add fragments, bind the pager and adjust the title, share icon and button through thin helpers
 * that forward to those views. Every helper uses views found in onCreate, so none may be called
 * before super.onCreate has run.
 */
package com.car.cjj.android.component.view.indicator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.ui.login.BaseLoginActivity;
import com.brisalor.android.R;

/**
 * 带标签页的 Activity 基类
 */

public class TabFragmentActivity extends BaseLoginActivity {

    protected TabFragmentLayout mTabFragmentLayout;
    protected TopTitleView mTopTitle;
    /**
     * Looked up and hidden in onCreate; the three button helpers below dereference it, so they
     * fail if called before onCreate.
     */
    private Button submit;

    /**
     * 设置底部按钮是否显示
     */
    public void setBtnVisibilty(boolean b) {
        submit.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置底部按钮监听器
     */
    public void setSubmitListener(View.OnClickListener l) {
        submit.setOnClickListener(l);
    }

    /**
     * 设置底部按钮文本
     */
    public void setSubmitText(String str) {
        submit.setText(str);
    }

    protected void addFragment(String title, Fragment content) {
        mTabFragmentLayout.addContent(title, content);
    }

    protected void bind() {
        mTabFragmentLayout.bind(getSupportFragmentManager());
    }

    protected void bind(int cacheNum) {
        mTabFragmentLayout.bind(getSupportFragmentManager(), cacheNum);
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        // Null or empty titles are ignored, which keeps whatever title the bar already shows.
        if (!TextUtils.isEmpty(title)) {
            mTopTitle.setTitle(title);
        }
    }

    /**
     * 设置分享图标是否可见
     */
    protected void setShareVisiable(boolean visable) {
        mTopTitle.setShareImageVisiable(visable);
    }

    /**
     * 设置分享图标点击事件
     */
    protected void setShareClickListener(View.OnClickListener listeren) {
        mTopTitle.setShareListeren(listeren);
    }

    protected void changePage(int index) {
        mTabFragmentLayout.setCurrentPosition(index);
    }

    protected void hiddenTab() {
        mTabFragmentLayout.hiddenTab();
    }

    protected int getCurrentPosition() {
        return mTabFragmentLayout.getCurrentPosition();
    }

    protected void setCurrentPosition(int position) {
        mTabFragmentLayout.setCurrentPosition(position);
    }

    protected void setPagerCanScroll(boolean isCan) {
        mTabFragmentLayout.setPagerCanScroll(isCan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base Activity Layout
        setTheme(R.style.StyledIndicators);
        setContentView(R.layout.tab_fragment_base_activity_layout);
        mTopTitle = (TopTitleView) findViewById(R.id.top);
        mTabFragmentLayout = (TabFragmentLayout) findViewById(R.id.car_mall_detail_tab_layot);
        submit = (Button) findViewById(R.id.car_parameter_submit_btn_base);
        // The button starts hidden; subclasses call setBtnVisibilty(true) to show it.
        submit.setVisibility(View.GONE);
    }

    
    @Override
    public void onClick(View v) {
        
    }

}
