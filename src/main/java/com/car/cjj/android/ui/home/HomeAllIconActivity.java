/*
 * Hosts CarHomeIconFragment in a frame that is created in code, with no layout file.
 */
package com.car.cjj.android.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.car.cjj.android.ui.base.CheJJBaseActivity;

/**
 * 全部服务图标页：承载 CarHomeIconFragment
 */
public class HomeAllIconActivity extends CheJJBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The frame needs an id so the transaction can place the fragment into it.
        content.setId(View.generateViewId());
        setContentView(content);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(content.getId(), new CarHomeIconFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
