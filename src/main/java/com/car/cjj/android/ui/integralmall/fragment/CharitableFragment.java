/*
 * Loads the charitable goods list for the inherited selling-goods screen. requestData shows the
 * host's progress dialog and asks IntegralMallService for the list with a CharitableListRequest.
 * On success it hides the dialog and hands the items to the inherited refreshUI; errors go to
 * defaultHandleError.
 */
package com.car.cjj.android.ui.integralmall.fragment;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.integralmall.CharitableListRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.SellingGoodsListBean;

public class CharitableFragment extends SellingGoodsFragment {
    @Override
    public void requestData() {
        mActivity.showingDialog();
        IntegralMallService integralMallService= ServiceManager.getInstance().getService(IntegralMallService.class);
        CharitableListRequest request=new CharitableListRequest();
        integralMallService.charitableList(request, new UICallbackListener<ArrayData<SellingGoodsListBean>>(getActivity()) {
            @Override
            public void handleSuccess(ArrayData<SellingGoodsListBean> dataArrayData) {
                mActivity.dismissingDialog();
                // A null response or null list returns after the dialog is hidden, so the items
                // already on screen stay as they are.
                if (dataArrayData==null||dataArrayData.getData()==null){
                    return;
                }
                refreshUI(dataArrayData.getData());
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }
        });
    }
}
