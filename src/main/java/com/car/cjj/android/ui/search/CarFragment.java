/*
 * New-car search results. getDataByKey sends a car search with the keyword, and each row shows the
 * brand name and a price in 万. A tap opens the car query screen for that brand.
 */
package com.car.cjj.android.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.car.cjj.android.transport.http.model.request.home.CarServiceSearchPageRequest;
import com.car.cjj.android.transport.http.model.response.home.business.CarBusinessSearchResp;
import com.car.cjj.android.ui.query.CarQueryHomeActivity;
import com.google.gson.reflect.TypeToken;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;

/**
 * 搜索结果：新车
 */
public class CarFragment extends SearchListFragment<CarBusinessSearchResp.CarBusinessSearchBean> {

    @Override
    public void getDataByKey(String key) {
        // Stores the key and returns when mCommonService is still null; onActivityCreated replays
        // it.
        if (waitForAttach(key)) {
            return;
        }
        CarServiceSearchPageRequest request = new CarServiceSearchPageRequest();
        request.setKeyWord(key);
        mCommonService.excute(request, new TypeToken<Data<CarBusinessSearchResp>>() {
        }, new UICallbackListener<Data<CarBusinessSearchResp>>(getActivity()) {
            @Override
            public void handleSuccess(Data<CarBusinessSearchResp> data) {
                // Both the body and its data are checked, so a null at either level gives an empty
                // list.
                showResult(data == null || data.getData() == null ? null : data.getData().getList());
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                // Showing an empty result after the error also closes the loading dialog.
                showResult(null);
            }
        });
    }

    @Override
    protected String getTitle(CarBusinessSearchResp.CarBusinessSearchBean item) {
        return item.getBrand_name();
    }

    @Override
    protected String getSubTitle(CarBusinessSearchResp.CarBusinessSearchBean item) {
        // e.g. a price of 12.5 gives "12.5万".
        return item.getPrice() + "万";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CarQueryHomeActivity.class);
        // The extras carry the brand id as "data", the T2 id as "store_id" and the brand name as
        // "store_name".
        intent.putExtra("data", mData.get(position).getBrand_id());
        intent.putExtra("store_id", mData.get(position).getT2_id());
        intent.putExtra("store_name", mData.get(position).getBrand_name());
        startActivity(intent);
    }

    /**
     * Adds nothing to LoadingCallBack.
     */
    public interface FragmentCallBackListener extends LoadingCallBack {
    }
}
