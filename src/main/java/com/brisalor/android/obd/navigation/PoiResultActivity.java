/*
 * Shows whether a destination was sent, based on the boolean "success" extra that PoiSearchList
 * puts on the intent, and picks a matching icon and message.
 */
package com.brisalor.android.obd.navigation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

public class PoiResultActivity extends CheJJBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_poi_result_activity);
        // A missing extra defaults to false, so this screen then shows the failure icon and text.
        boolean success = getIntent().getBooleanExtra("success",false);
        ImageView iv_poiResult = (ImageView)getViewById(R.id.poi_result);
        iv_poiResult.setImageResource(success?R.drawable.imv_send_success_icon:R.drawable.imv_send_failture_icon);
        TextView tv_poiStr = (TextView)getViewById(R.id.poi_result_str);
        tv_poiStr.setText(success?"目的地发送成功":"抱歉！目的地发送失败");
    }

    @Override
    public void onClick(View v) {
    }
}
