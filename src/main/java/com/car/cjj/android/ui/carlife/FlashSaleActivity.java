/*
 * Shows two flash-sale pages in a ViewPager, fed by one FlashSaleRequest, with a pair of header
 * tabs that mirror which page is showing. initView builds both fragments and attaches them left
 * then right, and keeps header and pager in step: a header click calls selectLeft or selectRight,
 * which switch the header views and move the pager, and a swipe fires onPageSelected, which calls
 * the same methods. initData hands the "flashsale_going" string of the response's "data" object to
 * the left fragment and "flashsale_next" to the right one. All clicks open the network settings
 * instead while there is no connection.
 */
package com.car.cjj.android.ui.carlife;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.transport.http.model.request.carlife.FlashSaleRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductSearch2Activity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlashSaleActivity extends CheJJBaseActivity implements FlashSaleLeftFragment.OnFragmentInteractionListener, FlashSaleRightFragment.OnFragmentInteractionListener {

    /**
     * Each side has a selected and an unselected view; selectLeft and selectRight keep exactly one
     * of each pair visible. Both views of a pair are clickable, so a side can be chosen from
     * either state.
     */
    private View leftViewSelect, leftViewUnSelect;
    private View rightViewSelect, rightViewUnSelect;

    private ViewPager viewPager;
    private List<android.support.v4.app.Fragment> fragmentList;
    private FlashSaleLeftFragment mLeftFragment;
    private FlashSaleRightFragment mRightFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.afs_img_back).setOnClickListener(this);
        findViewById(R.id.afs_img_search).setOnClickListener(this);

        leftViewSelect = this.findViewById(R.id.layout_afs_left_select);
        leftViewUnSelect = this.findViewById(R.id.layout_afs_left_un_select);
        rightViewSelect = this.findViewById(R.id.layout_afs_right_select);
        rightViewUnSelect = this.findViewById(R.id.layout_afs_right_un_select);

        leftViewSelect.setOnClickListener(this);
        leftViewUnSelect.setOnClickListener(this);
        rightViewSelect.setOnClickListener(this);
        rightViewUnSelect.setOnClickListener(this);


        viewPager = (ViewPager) findViewById(R.id.layout_afs_view_pager);
        fragmentList = new ArrayList<android.support.v4.app.Fragment>();
        mLeftFragment = new FlashSaleLeftFragment();
        mRightFragment = new FlashSaleRightFragment();
        fragmentList.add(mLeftFragment);
        fragmentList.add(mRightFragment);
        // Always returns the two instances held in fragmentList; their order must match selectLeft (0)
        // and selectRight (1).
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the right page; with two fragments that is
                // position 1.
                if (position == 0) {
                    // setCurrentItem on the page already shown does not fire onPageSelected again,
                    // so calling back into the pager here does not loop.
                    selectLeft();
                } else
                    selectRight();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the adapter is set so setCurrentItem(0) has a page to show; the screen opens
        // on the left side.
        selectLeft();
    }

    private void initData() {
        FlashSaleRequest request = new FlashSaleRequest();

        // Parsed by hand from the raw JSON string rather than a typed model.
        mCommonService.excute(request, new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess(BaseData baseData) {
                if (baseData != null &&
                        baseData.getGson().length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(baseData.getGson());
                        // "data" is read as a string and parsed again, so it must be a JSON object
                        // or a string holding one.
                        JSONObject dataJson = new JSONObject(jsonObject.getString("data"));
                        // Each fragment receives its raw JSON string; if "flashsale_going" is
                        // missing the exception fires before the right fragment is refreshed.
                        mLeftFragment.refreshUI(dataJson.getString("flashsale_going"));
                        mRightFragment.refreshUI(dataJson.getString("flashsale_next"));
                    } catch (Exception e) {
                        // Parse failures are only logged with their message; the fragments keep
                        // whatever they showed.
                        Log.i("----fs----", "Exception" + e.getMessage());
                    }
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                // Server errors are only logged by code, with no retry or message to the user.
                Log.i("----fs----", "code" + errorCode.getCode());
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Marks the left header selected and the right unselected, then moves to page 0; selectRight
     * is the mirror for page 1.
     */
    private void selectLeft() {
        leftViewSelect.setVisibility(View.VISIBLE);
        leftViewUnSelect.setVisibility(View.GONE);
        rightViewSelect.setVisibility(View.GONE);
        rightViewUnSelect.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
    }

    private void selectRight() {
        leftViewSelect.setVisibility(View.GONE);
        leftViewUnSelect.setVisibility(View.VISIBLE);
        rightViewSelect.setVisibility(View.VISIBLE);
        rightViewUnSelect.setVisibility(View.GONE);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        // The check runs before the switch, so even back and header clicks are blocked while
        // HelperFromZhl.IsNeiWork returns false; swipes still change pages.
        if (!HelperFromZhl.IsNeiWork(this)) {
            HelperFromZhl.toOpenNetSetting(this);
            return;
        }

        switch (v.getId()) {
            case R.id.layout_afs_left_select:
            case R.id.layout_afs_left_un_select:
                selectLeft();
                break;
            case R.id.layout_afs_right_select:
            case R.id.layout_afs_right_un_select:
                selectRight();
                break;
            case R.id.afs_img_back:
                finish();
                break;
            case R.id.afs_img_search:
                startActivity(new Intent(this, IntegralProductSearch2Activity.class));
                break;
        }
    }
}
