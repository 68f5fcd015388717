/*
 * Shop search results. getDataByKey sends a shop list request with the keyword, and the reply
 * fills the rows with store name and address. A tap opens the shop's detail page.
 */
package com.car.cjj.android.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.car.cjj.android.transport.http.model.request.carservice.GetShopListRequest;
import com.car.cjj.android.transport.http.model.response.carservice.ShopListBean;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.car.cjj.android.ui.home.ShopsActivity;
import com.google.gson.reflect.TypeToken;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;

/**
 * 搜索结果：商户
 */
public class BusinessFragment extends SearchListFragment<ShopListBean> {

    @Override
    public void getDataByKey(String key) {
        // When mCommonService is still null, the key is stored and onActivityCreated replays it
        // later.
        if (waitForAttach(key)) {
            return;
        }
        GetShopListRequest request = new GetShopListRequest();
        request.setKeyword(key);
        mCommonService.excute(request, new TypeToken<ArrayData<ShopListBean>>() {
        }, new UICallbackListener<ArrayData<ShopListBean>>(getActivity()) {
            @Override
            public void handleSuccess(ArrayData<ShopListBean> data) {
                // A null body shows as an empty list.
                showResult(data == null ? null : data.getData());
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                // After the default error handling, an empty result is still shown so the empty
                // text appears and the loading dialog closes.
                showResult(null);
            }
        });
    }

    @Override
    protected String getTitle(ShopListBean item) {
        return item.getStore_name();
    }

    @Override
    protected String getSubTitle(ShopListBean item) {
        return item.getStore_address();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
        // The store id goes under the key defined by ShopsActivity.
        intent.putExtra(ShopsActivity.STORE_ID, mData.get(position).getStore_id());
        startActivity(intent);
    }

    /**
     * Adds nothing to LoadingCallBack.
     */
    public interface FragmentCallBackListener extends LoadingCallBack {
    }
}
