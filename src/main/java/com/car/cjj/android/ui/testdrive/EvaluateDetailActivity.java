/*
 * Shows a submitted review read-only. onCreate looks up the views, and onResume binds the text and
 * star level from intent extras to them each time the screen resumes.
 */
package com.car.cjj.android.ui.testdrive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.car.cjj.android.component.view.IconViewRatingBar;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

/**
 * 评价详情
 */
public class EvaluateDetailActivity extends CheJJBaseActivity {
    /**
     * Keys the caller must use for the review text and its integer level.
     */
    public static final String KEY_CONTEN = "content";
    public static final String KEY_LEVEL = "level";

    private TextView mTvContent;
    private IconViewRatingBar mRatingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView(){
        mTvContent = (TextView) getViewById(R.id.tv_content);
        mRatingBar = (IconViewRatingBar) getViewById(R.id.ir_level);
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent != null){
            String content = intent.getStringExtra(KEY_CONTEN);
            // A missing level defaults to 0, which is then set on the rating bar.
            int level = intent.getIntExtra(KEY_LEVEL, 0);

            mTvContent.setText(content);
            mRatingBar.setLevel(level);
        }
    }

    public void onClick(View v){

    }
}
