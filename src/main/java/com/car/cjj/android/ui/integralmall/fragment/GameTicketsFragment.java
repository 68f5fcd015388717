/*
 * Fills the inherited selling-goods screen with game tickets. requestData shows the host dialog
 * and sends a GameTicketsRequest through IntegralMallService. On success it hides the dialog and
 * passes the list to the inherited refreshUI; a null response or null list returns without
 * touching the UI.
 */
package com.car.cjj.android.ui.integralmall.fragment;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.integralmall.GameTicketsRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.SellingGoodsListBean;

public class GameTicketsFragment extends SellingGoodsFragment{
    @Override
    public void requestData() {
        mActivity.showingDialog();
        IntegralMallService integralMallService= ServiceManager.getInstance().getService(IntegralMallService.class);
        GameTicketsRequest request=new GameTicketsRequest();
        integralMallService.getGameTickets(request, new UICallbackListener<ArrayData<SellingGoodsListBean>>(getActivity()) {
            @Override
            public void handleSuccess(ArrayData<SellingGoodsListBean> sellingGoodsListBeanArrayData) {
                mActivity.dismissingDialog();
                if (sellingGoodsListBeanArrayData==null||sellingGoodsListBeanArrayData.getData()==null){
                    return;
                }
                // The list is handed over as it came, with no filtering, so the inherited
                // refreshUI decides how it is shown.
                refreshUI(sellingGoodsListBeanArrayData.getData());
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                // Errors are passed to the host activity's defaultHandleError.
                mActivity.defaultHandleError(errorCode);
            }
        });
    }
}
