/*
 * Reuses the grid, adapter, click handling and price text of SellingGoodsFragment but fills them
 * from the seckill request. Only requestData is overridden, and its success path calls the same
 * refreshUI, so rows and detail navigation behave identically.
 */
package com.car.cjj.android.ui.integralmall.fragment;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.integralmall.SpikeZoneRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.SellingGoodsListBean;

/**
 * 积分商城 限时秒杀
 */
public class SpikeZoneFragment extends SellingGoodsFragment {

    @Override
    public void requestData() {
        mActivity.showingDialog();

        IntegralMallService integralMallService = ServiceManager.getInstance().getService(IntegralMallService.class);
        // A typed request object built with no arguments takes the place of the parent's
        // path-based UrlRequest.
        SpikeZoneRequest request = new SpikeZoneRequest();
        integralMallService.spikeZoneGoods(request, new UICallbackListener<ArrayData<SellingGoodsListBean>>(getActivity()) {
            @Override
            public void handleSuccess(ArrayData<SellingGoodsListBean> data) {
                mActivity.dismissingDialog();
                // As in the parent, a null reply or missing list keeps the current rows; errors go
                // to the host's default handler.
                if (null != data) {
                    if (data.getData() != null) {
                        refreshUI(data.getData());
                    }
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                mActivity.defaultHandleError(error);
            }
        });
    }
}
