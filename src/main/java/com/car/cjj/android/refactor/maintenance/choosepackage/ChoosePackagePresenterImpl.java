/*
 * Builds and prices a maintenance order from the packages a user picks. getData loads the package
 * list for the logged-in member's car, mileage, plate date and city, and hands it to the view.
 * calculateTheAmount then sums the selected items, stores the order through updateSaveData and
 * pushes the totals to the view. Both pricing methods expect childSelectMap to hold a flag for
 * every package type_id, and choiceChildType to hold an index into that package's details wherever
 * it has any.
 */
package com.car.cjj.android.refactor.maintenance.choosepackage;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.refactor.maintenance.entity.Package;
import com.car.cjj.android.refactor.maintenance.entity.PackageForOrderItem;
import com.car.cjj.android.refactor.maintenance.request.GetPackageRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoosePackagePresenterImpl implements ChoosePackagePresenter {

    private ChoosePackageView choosePackageView;
    private HttpCommonService mCommonService;
    /**
     * Serves both as the callback's context and as the ACache context.
     */
    private ChoosePackageActivity mContext;

    public ChoosePackagePresenterImpl(ChoosePackageView choosePackageView, HttpCommonService mCommonService, ChoosePackageActivity mContext) {
        this.choosePackageView = choosePackageView;
        this.mCommonService = mCommonService;
        this.mContext = mContext;
    }

    /**
     * Writes the order into the cache named package_order. The item entry holds the JSON list of
     * selected goods plus a trailing labor-fee row, and moneyAll and moneyWorking hold the totals
     * as strings, replacing whatever was stored before.
     */
    @Override
    public void updateSaveData(List<Package> packages, Map<String, Boolean> childSelectMap, Map<String, Integer> choiceChildType, int moneyAll, int moneyWorking) {
        ArrayList<PackageForOrderItem> list = new ArrayList<>();
        for (Package item : packages) {
            if (childSelectMap.get(item.getType_id())) {
                PackageForOrderItem order = new PackageForOrderItem();
                order.setManhourfee(item.getManhourfee());
                // A package with details contributes the chosen detail's goods; one without
                // details falls back to its own type name and id, with empty prices.
                if (item.getDetails() != null && item.getDetails().size() > 0) {
                    order.setGoods_name(item.getDetails().get(choiceChildType.get(item.getType_id())).getGoods_name());
                    order.setGoods_id(item.getDetails().get(choiceChildType.get(item.getType_id())).getGoods_id());
                    order.setGoods_price(item.getDetails().get(choiceChildType.get(item.getType_id())).getGoods_price());
                    order.setGoods_store_price(item.getDetails().get(choiceChildType.get(item.getType_id())).getGoods_store_price());
                } else {
                    order.setGoods_name(item.getType_name());
                    order.setGoods_id(item.getType_id());
                    order.setGoods_price("");
                    order.setGoods_store_price("");
                }
                list.add(order);
            }
        }

        // The labor-fee row is appended even when nothing is selected, so the stored list always
        // has at least one entry.
        list.add(new PackageForOrderItem("保养工时费", String.valueOf(moneyWorking)));

        ACache.get(mContext, "package_order").put("item", new Gson().toJson(list));

        ACache.get(mContext, "package_order").put("moneyAll", "" + moneyAll);
        ACache.get(mContext, "package_order").put("moneyWorking", "" + moneyWorking);
    }

    /**
     * Example: two selected packages with fees 50 and 30, chosen goods prices 199.5 and 100, and a
     * first-package discount of 0.8 give labor 80, goods 299.5 and discounted goods 159 + 80 =
     * 239, because each discounted price is truncated before summing. The view then gets 299, 239
     * and 80, while the cache gets 379 and 80.
     */
    @Override
    public void calculateTheAmount(List<Package> packages, Map<String, Boolean> childSelectMap, Map<String, Integer> choiceChildType) {
        double moneyAll = 0;
        double moneyAfterDiscount = 0;
        double moneyOfWorking = 0;
        for (Package item : packages) {
            if (childSelectMap.get(item.getType_id())) {
                try {
                    // A fee that is null or not numeric is caught and adds nothing; goods prices
                    // and the discount are not caught, so they must parse.
                    moneyOfWorking += Double.parseDouble(item.getManhourfee());
                } catch (Exception e) {
                }

                if (item.getDetails() != null && item.getDetails().size() > 0) {
                    moneyAll += Double.parseDouble(item.getDetails().get(choiceChildType.get(item.getType_id())).getGoods_price());
                    // The discount is always read from the first package in the list, whichever
                    // package is being priced.
                    moneyAfterDiscount += (int) (Double.parseDouble(item.getDetails().get(choiceChildType.get(item.getType_id())).getGoods_price()) * Double.parseDouble(packages.get(0).getDiscount()));
                }
            }
        }

        // The saved moneyAll includes labor, whereas the value passed to refreshView below is
        // goods only.
        updateSaveData(packages, childSelectMap, choiceChildType, (int) (moneyAll + moneyOfWorking), (int) moneyOfWorking);

        choosePackageView.refreshView((int) moneyAll, (int) moneyAfterDiscount, (int) moneyOfWorking);
    }

    @Override
    public void getData(String mileage, String date, String cityID) {
        // Loading is shown before the request and dismissed in both callbacks.
        choosePackageView.showLoading();
        GetPackageRequest getPackageRequest = new GetPackageRequest();
        getPackageRequest.setMember_id(Session.getsLoginBean().getMember_attr().getMember_id());
        getPackageRequest.setBrand_id(Session.getsLoginBean().getMember_cars().getBrand4_id());
        getPackageRequest.setBrand2_id(Session.getsLoginBean().getMember_cars().getBrand2_id());
        getPackageRequest.setMileage(mileage);
        getPackageRequest.setPlate_date(date);
        getPackageRequest.setArea_id(cityID);

        mCommonService.excute(getPackageRequest, new TypeToken<ArrayData<Package>>() {
        }, new UICallbackListener<ArrayData<Package>>(mContext) {
            @Override
            public void handleSuccess(ArrayData<Package> ArrayData) {
                choosePackageView.dismissLoading();
                // A null or empty result is handled the same way as a failed call.
                if (ArrayData != null && ArrayData.getData() != null && ArrayData.getData().size() > 0) {
                    choosePackageView.setDataList(ArrayData.getData());
                } else {
                    choosePackageView.errorView();
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                choosePackageView.dismissLoading();
                choosePackageView.errorView();
            }
        });

    }
}
