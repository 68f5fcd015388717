/*
 * Shows the evaluation-success screen with its title set in code. The only click it handles is the
 * top back image, which closes the screen.
 */
package com.car.cjj.android.ui.carservice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.ui.base.CheJJBaseActivity;

/**
 * 评价成功
 */
public class evalSuccessActivity extends CheJJBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eval_success);
        ((TextView) findViewById(R.id.top_txt_title)).setText("评价成功");
        // Passing this works because the base activity serves as the click listener, and onClick
        // below handles the tap.
        findViewById(R.id.top_img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_img_back) {
            finish();
        }
    }
}
