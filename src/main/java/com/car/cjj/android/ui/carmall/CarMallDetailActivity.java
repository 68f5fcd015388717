/*
 * Shows one goods item in two tabs: a MallDetailFragment built from the intent's goods id, seckill
 * bean and submit flag, and a web view tab that setHtmlBody fills later. A new intent sent to a
 * running instance refreshes the detail fragment in place instead of rebuilding the tabs.
 */
package com.car.cjj.android.ui.carmall;

import android.content.Intent;
import android.os.Bundle;

import com.car.cjj.android.component.view.indicator.TabFragmentActivity;
import com.car.cjj.android.component.view.indicator.TabWebViewFragment;
import com.car.cjj.android.transport.http.model.response.carmall.TimeLimitActivityListBean;
import com.car.cjj.android.ui.carmall.fragment.MallDetailFragment;

public class CarMallDetailActivity extends TabFragmentActivity {
    private MallDetailFragment mDetailFragment;
    private TabWebViewFragment mWebViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        // The extra key is read as "show_sumbit", and the flag defaults to true when that key is
        // absent.
        boolean showSubmit = getIntent().getBooleanExtra("show_sumbit", true);
        String goodsId = getIntent().getStringExtra("goods_id");
        TimeLimitActivityListBean.MallSecKillBean bean = (TimeLimitActivityListBean.MallSecKillBean) getIntent().getSerializableExtra("seckill_bean");
        mDetailFragment = new MallDetailFragment(showSubmit, goodsId, bean);
        addFragment("综述", mDetailFragment);
        mWebViewFragment = new TabWebViewFragment();
        addFragment("用品详情", mWebViewFragment);
        // bind runs only after both tabs are added.
        bind();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the goods id and seckill bean are reread; the title and submit flag stay as first
        // set.
        String goodsId = intent.getStringExtra("goods_id");
        TimeLimitActivityListBean.MallSecKillBean bean = (TimeLimitActivityListBean.MallSecKillBean) intent.getSerializableExtra("seckill_bean");
        if(mDetailFragment != null){
            mDetailFragment.refresh(goodsId, bean);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * mWebViewFragment is assigned in initView, so this works only after onCreate has run.
     */
    public void setHtmlBody(String body, String baseUrl) {
        mWebViewFragment.setBodyWithBaseURL(body, baseUrl);
    }
}
