/*
 * Shows a wallet screen with four counts, each written as a number followed by "张", and sends taps
 * on four rows to one list screen. onCreate inflates the layout, binds the four count views and
 * wires the click targets. It then sends one "user/luckyCount" request, whose callback fills the
 * counts. Every outcome of that request ends in showNumber, so the four views are always written
 * together: data, empty data, a parse failure or an error.
 */
package com.car.cjj.android.refactor.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import org.json.JSONObject;

public class CardVoucherActivity extends CheJJBaseActivity {
    @BindView(R.id.layout_card_voucher_numbers_red_bag)
    TextView numbersRedBag;
    @BindView(R.id.layout_card_voucher_numbers_voucher)
    TextView numbersVoucher;
    @BindView(R.id.layout_card_voucher_numbers_duihuan)
    TextView numbersDuihuan;
    @BindView(R.id.layout_card_voucher_numbers_shop)
    TextView numbersShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_voucher);
        // Binding must follow setContentView, because the lookups search the inflated layout.
        // showNumber later writes to these bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("我的卡券");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        // This activity is the listener for all five views, so onClick must handle each of these
        // ids.
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.layout_wallet_voucher).setOnClickListener(this);
        findViewById(R.id.layout_wallet_card).setOnClickListener(this);
        findViewById(R.id.layout_wallet_duihuan).setOnClickListener(this);
        findViewById(R.id.layout_wallet_shop).setOnClickListener(this);

    }

    private void initData(){
        mCommonService.excute(new UrlRequest("user/luckyCount"), new TypeToken<BaseData>(){}, new UICallbackListener<BaseData>(this){
            @Override
            public void handleSuccess(BaseData data) {
                // A null body gives the same "0张" display as an error, so the counts are never
                // left blank.
                if (data==null||data.getGson()==null) {
                    showNumber("0张","0张","0张","0张");
                    return;
                }
                // Each count is read from the "data" object. If any of the four keys is missing or
                // is not an int, the JSONException reaches the catch and all four show zero, even
                // the ones that parsed. For example,
                // {"data":{"hb_count":3,"xmq_count":1,"third_count":0,"sjkq_count":2}} shows 3张,
                // 1张, 0张, 2张.
                try {
                    int lucky=new JSONObject(data.getGson()).getJSONObject("data").getInt("hb_count");
                    int xmq_count=new JSONObject(data.getGson()).getJSONObject("data").getInt("xmq_count");
                    int third_count=new JSONObject(data.getGson()).getJSONObject("data").getInt("third_count");
                    int sjkq_count=new JSONObject(data.getGson()).getJSONObject("data").getInt("sjkq_count");
                    showNumber(lucky+"张",xmq_count+"张",third_count+"张",sjkq_count+"张");
                } catch (Exception e) {
                    showNumber("0张","0张","0张","0张");
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                showNumber("0张","0张","0张","0张");

            }
        });
    }

    /**
     * Arguments are matched by position: the first goes to the red-bag view, the second to the
     * voucher view, the third to the duihuan view and the fourth to the shop view.
     */
    private void showNumber(String luckyNumber,String xmqCount,String thirdCount,String sjkqCount){
        numbersRedBag.setText(luckyNumber);
        numbersVoucher.setText(xmqCount);
        numbersDuihuan.setText(thirdCount);
        numbersShop.setText(sjkqCount);
    }

    @Override
    public void onClick(View v) {
        // Each wallet row opens WalletItemListActivity with a "TYPE" extra naming its category.
        // Any other id is ignored.
        switch (v.getId()){
            case R.id.layout_wallet_voucher://	种类 1现金券(小麦圈) 2:福袋(红包) 3:兑换券 4:商家卡券
                startActivity(new Intent(this, WalletItemListActivity.class).putExtra("TYPE",WalletItemListActivity.XIANGMUQUAN));
                break;
            case R.id.layout_wallet_card:
                startActivity(new Intent(this, WalletItemListActivity.class).putExtra("TYPE",WalletItemListActivity.HONGBAO));
                break;
            case R.id.layout_wallet_duihuan:
                startActivity(new Intent(this, WalletItemListActivity.class).putExtra("TYPE",WalletItemListActivity.DUIHUANQUAN));
                break;
            case R.id.layout_wallet_shop:
                startActivity(new Intent(this, WalletItemListActivity.class).putExtra("TYPE",WalletItemListActivity.SHOPS));
                break;
            case R.id.top_img_back:
                this.finish();
                break;
        }
    }

}
