/*
 * Drives the receipt screen. It picks which form the view shows from the shared static
 * OrderForPackageActivity.RSTATE, and it asks the server for an invoice so the view knows whether
 * to show invoice details. The presenter holds the view, the HTTP service and the activity, which
 * it passes to the response callback. Each getInvoice call shows a loading indicator, and both the
 * success and the error path dismiss it before updating the view.
 */
package com.car.cjj.android.refactor.maintenance.recepit;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.refactor.maintenance.entity.Invoice;
import com.car.cjj.android.refactor.maintenance.orderfp.OrderForPackageActivity;
import com.car.cjj.android.refactor.maintenance.request.GetInvoiceRequest;
import com.google.gson.reflect.TypeToken;

public class RecepitPresenterImpl implements RecepitPresenter {

    private RecepitView view;
    private ReceiptActivity mActivity;
    private HttpCommonService mCommonService;

    public RecepitPresenterImpl(RecepitView receptView, HttpCommonService commonService,
                                ReceiptActivity activity) {
        view = receptView;
        mCommonService = commonService;
        mActivity = activity;
    }

    /**
     * Reads a static value set elsewhere, so the form follows whatever value was written last; for
     * example, RSTATE 2 gives showStateEC, and 0 or 4 give showStateEP.
     */
    @Override
    public void checkState() {
        // Unknown states fall back to the same form as state 1
        if (OrderForPackageActivity.RSTATE == 1) {
            view.showStateEP();
        } else if (OrderForPackageActivity.RSTATE == 2) {
            view.showStateEC();
        } else if (OrderForPackageActivity.RSTATE == 3) {
            view.showStateNormal();
        } else {
            view.showStateEP();
        }
    }

    @Override
    public void getInvoice() {
        view.showLoading();

        GetInvoiceRequest request = new GetInvoiceRequest();
        // The anonymous TypeToken subclass keeps the full generic type Data<Invoice>, so the
        // response is parsed into an Invoice wrapper rather than a raw type.
        mCommonService.excute(request, new TypeToken<Data<Invoice>>() {
        }, new UICallbackListener<Data<Invoice>>(mActivity) {
            @Override
            public void handleSuccess(Data<Invoice> invoiceData) {
                view.dismissLoading();
                // Invoice info is shown only when the server returned one
                if (invoiceData != null && invoiceData.getData() != null) {
                    view.showKaiPiaoInfo(true);
                } else {
                    view.showKaiPiaoInfo(false);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                view.dismissLoading();
                view.showKaiPiaoInfo(false);
            }
        });
    }
}
