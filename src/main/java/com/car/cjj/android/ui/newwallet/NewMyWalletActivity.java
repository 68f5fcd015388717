/*
 * Wallet menu screen with three entries. init registers this activity as the click listener for
 * each entry. onClick then routes by view id: to the red packet list, to the points screen, or to
 * a generic web view activity that is given a title and a page address as extras.
 */
package com.car.cjj.android.ui.newwallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.brisalor.android.R;

public class NewMyWalletActivity extends CheJJBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywallet_activity_layout);

        init();
    }

    private void init() {
        // Each id registered here must match a case in onClick; a click on any other id does
        // nothing.
        findViewById(R.id.mywallet_red_packets_tv).setOnClickListener(this);
        findViewById(R.id.mywallet_integral_tv).setOnClickListener(this);
        findViewById(R.id.mywallet_consuming_card_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()){
            case R.id.mywallet_red_packets_tv:
                it = new Intent(this,MyRedPacketActivity.class);
                startActivity(it);
                break;
            case R.id.mywallet_integral_tv:
                it = new Intent(this,NewIntegralActivity.class);
                startActivity(it);
                break;
            case R.id.mywallet_consuming_card_tv:
                it = new Intent(this,CheJJWebViewActivity.class);
                // The title and the URL are passed under the keys "web_title" and "full_web_url".
                it.putExtra("web_title", "消费卡");
                it.putExtra("full_web_url", "http://www.walletshop.example//index.php?act=wechat_mobile&m=card");
                startActivity(it);
                break;
        }
    }
}
