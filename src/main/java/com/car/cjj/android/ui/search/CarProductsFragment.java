/*
 * Product search results. getDataByKey sends a mall list request filtered by goods name, and each
 * row shows the name and store price. A tap opens the product detail with its id and name.
 */
package com.car.cjj.android.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.car.cjj.android.transport.http.model.request.carmall.CarMallListRequest;
import com.car.cjj.android.transport.http.model.response.carmall.CarMallItem;
import com.car.cjj.android.transport.http.model.response.carmall.CarMallListResopnse;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;

/**
 * 搜索结果：商品
 */
public class CarProductsFragment extends SearchListFragment<CarMallItem> {

    @Override
    public void getDataByKey(String key) {
        // Same deferral as the other result pages: when mCommonService is null, the key is kept
        // until onActivityCreated.
        if (waitForAttach(key)) {
            return;
        }
        CarMallListRequest request = new CarMallListRequest();
        request.setGoods_name(key);
        mCommonService.excute(request, new TypeToken<Data<CarMallListResopnse>>() {
        }, new UICallbackListener<Data<CarMallListResopnse>>(getActivity()) {
            @Override
            public void handleSuccess(Data<CarMallListResopnse> data) {
                // A null body or null data gives an empty list.
                showResult(data == null || data.getData() == null ? null : data.getData().getList());
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                // An empty result is shown after the error, so the old rows are removed and the
                // loading dialog closes.
                showResult(null);
            }
        });
    }

    @Override
    protected String getTitle(CarMallItem item) {
        return item.getGoods_name();
    }

    @Override
    protected String getSubTitle(CarMallItem item) {
        // e.g. a store price of 99 gives "¥99".
        return "¥" + item.getGoods_store_price();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CarMallDetailActivity.class);
        // The extras "goods_id" and "title" carry the product id and name.
        intent.putExtra("goods_id", mData.get(position).getGoods_id());
        intent.putExtra("title", mData.get(position).getGoods_name());
        startActivity(intent);
    }

    public interface FragmentCallBackListener extends LoadingCallBack {
    }
}
