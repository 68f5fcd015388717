/*
 * When a home-tab fragment becomes visible again, this records which tab it is in Session.TO_SUB,
 * reports the tab selection through SensorHelper, and then reloads data. Subclasses are matched
 * with instanceof. A subclass that matches none of them skips tracking but still calls initData.
 */
package com.car.cjj.android.ui.home;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.home.homepage.ReCarHomeWebFragment;
import com.car.cjj.android.refactor.home.life.ReCarLifeFragment;
import com.car.cjj.android.refactor.home.person.PersonFragment;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.ui.base.CheJJBaseFragment;

/**
 * 首页基类
 */
public class BaseHomeFragment extends CheJJBaseFragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Work happens only on the transition to shown, not when the fragment is hidden.
        if (!hidden) {
            if (this instanceof ReCarHomeWebFragment) {
                Session.TO_SUB = "car_home";
                SensorHelper.homeTabSelect(getActivity(), SensorHelper.HOME);
            } else if (this instanceof CarBusinessFragment) {
                SensorHelper.homeTabSelect(getActivity(), SensorHelper.BUSINESS);
                Session.TO_SUB = "car_business";
            } else if (this instanceof CarServiceFragment) {
                SensorHelper.homeTabSelect(getActivity(), SensorHelper.SERVICE);
                Session.TO_SUB = "car_service";
            } else if (this instanceof ReCarLifeFragment) {
                SensorHelper.homeTabSelect(getActivity(), SensorHelper.POINTS);
                Session.TO_SUB = "car_life";
            } else if (this instanceof PersonFragment) {
                SensorHelper.homeTabSelect(getActivity(), SensorHelper.PERSIONAL);
                Session.TO_SUB = "car_person";
            }

            // This runs for every fragment that becomes visible, including subclasses not matched
            // above.
            initData();
        }
    }
}
