/*
 * Reuses the flash-sale grid fragment but replaces its request. requestData shows the host's
 * progress dialog and sends a GameTicketsRequest through IntegralMallService, the same call the
 * game-tickets screen uses. The response is typed as SellingGoodsListBean items; a success hides
 * the dialog, and errors go to the host activity's defaultHandleError.
 */
package com.car.cjj.android.ui.integralmall.fragment;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.integralmall.GameTicketsRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.SellingGoodsListBean;

public class PlayGameFragment extends FlashSaleFragment{
    @Override
    public void requestData() {
        // This override is called from the inherited visibility hook, so a request goes out each
        // time the page is shown.
        mActivity.showingDialog();
        IntegralMallService integralMallService= ServiceManager.getInstance().getService(IntegralMallService.class);
        GameTicketsRequest request= new GameTicketsRequest();
        integralMallService.getGameTickets(request, new UICallbackListener<ArrayData<SellingGoodsListBean>>(getActivity()) {
            @Override
            public void handleSuccess(ArrayData<SellingGoodsListBean> sellingGoodsListBeanArrayData) {
                mActivity.dismissingDialog();
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                mActivity.defaultHandleError(errorCode);
            }
        });
    }
}
