/*
 * Dashcam menu screen: the title bar's back action finishes the activity, and the activity itself
 * handles clicks on the two rows, opening the file manager or the settings screen.
 */
package com.brisalor.android.obd.recoder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

/**
 * 行车记录仪：进入文件管理(视频、截图)和记录仪设置
 */
public class DrivingRecordActivity extends CheJJBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_record);
        TopTitleView titleView = getViewById(R.id.top);
        titleView.setTitle("行车记录仪");
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity is the click listener for both rows, so onClick below must list their ids;
        // any other id falls through the switch and does nothing.
        findViewById(R.id.rl_file_manager).setOnClickListener(this);
        findViewById(R.id.rl_record_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_file_manager:
                startActivity(new Intent(this, FileManagerActivity.class));
                break;
            case R.id.rl_record_settings:
                startActivity(new Intent(this, Settings.class));
                break;
        }
    }
}
