/*
 * Points-mall search results. getDataByKey sends a goods search with the keyword, and each row
 * shows the name and points. A tap opens the points product detail with its id and name.
 */
package com.car.cjj.android.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.car.cjj.android.transport.http.model.request.integralmall.IntegralMallGoodsSearchAllReq;
import com.car.cjj.android.transport.http.model.response.home.ads.TypeDetail;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.google.gson.reflect.TypeToken;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;

import java.util.List;

/**
 * 搜索结果：积分商品
 */
public class IntegralFragment extends SearchListFragment<TypeDetail> {

    @Override
    public void getDataByKey(String key) {
        // When mCommonService is null, the key waits for onActivityCreated.
        if (waitForAttach(key)) {
            return;
        }
        IntegralMallGoodsSearchAllReq request = new IntegralMallGoodsSearchAllReq();
        request.setPgoods_keywords(key);
        mCommonService.excute(request, new TypeToken<Data<GoodsList>>() {
        }, new UICallbackListener<Data<GoodsList>>(getActivity()) {
            @Override
            public void handleSuccess(Data<GoodsList> data) {
                // The reply's data is read through GoodsList, so only its list field is used. A
                // null at either level gives an empty list.
                showResult(data == null || data.getData() == null ? null : data.getData().list);
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                // An empty result is shown after the error, so stale rows are removed and the
                // loading dialog closes.
                showResult(null);
            }
        });
    }

    @Override
    protected String getTitle(TypeDetail item) {
        return item.getPgoods_name();
    }

    @Override
    protected String getSubTitle(TypeDetail item) {
        // e.g. 500 points gives "500积分".
        return item.getPgoods_pointnum() + "积分";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), IntegralProductDetail2Activity.class);
        intent.putExtra("data", mData.get(position).getPgoods_id());
        intent.putExtra("title", mData.get(position).getPgoods_name());
        startActivity(intent);
    }

    /**
     * Shape of the reply's data for Gson, which fills list from the JSON field of the same name.
     */
    static class GoodsList {
        List<TypeDetail> list;
    }

    public interface IntegralFragmentCallBackListener extends LoadingCallBack {
    }
}
