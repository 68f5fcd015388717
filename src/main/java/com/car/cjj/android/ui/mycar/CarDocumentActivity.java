/*
 * Shows the record for the user's first car and lets the user edit its maintenance and insurance
 * dates. Each onResume calls loveDocument, which fetches the document list and keeps only its
 * first entry. That entry fills the header and sets id and plate_number. Three requests then run
 * in parallel: the violation list by id, the car detail dates by id, and the reminder days by
 * plate number. Tapping a date opens a bottom wheel dialog, and on dismiss the chosen seconds
 * timestamp is posted to the server, after which the detail and reminders are reloaded. Until
 * loveDocument succeeds, id and plate_number are null, so every later request and navigation
 * depends on it running first.
 */
package com.car.cjj.android.ui.mycar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.AreaWheelView;
import com.car.cjj.android.component.view.DateWheelView;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.CarDetailRequest;
import com.car.cjj.android.transport.http.model.request.personal.ChangeInsuranceDateRequest;
import com.car.cjj.android.transport.http.model.request.personal.ChangeMaintainDateRequest;
import com.car.cjj.android.transport.http.model.request.personal.LoveCarDocumentRequest;
import com.car.cjj.android.transport.http.model.request.personal.MaintainInstanceWarnRequest;
import com.car.cjj.android.transport.http.model.request.personal.ViolationListRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.transport.http.model.response.personal.LoveCarDetailBean;
import com.car.cjj.android.transport.http.model.response.personal.LoveCarDocumentBean;
import com.car.cjj.android.transport.http.model.response.personal.MaintainInstanceWarnBean;
import com.car.cjj.android.transport.http.model.response.personal.ViolationListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的车档案
 */
public class CarDocumentActivity extends CheJJBaseActivity {

    private ImageView mImgCarBrand;
    private TextView mTvCarNumber, mTvCarBrand, mTvCarEngine;
    private TextView mViolationNum, mTvCarViolationTotal;
    private View mLayoutCarViolation, mLayoutCarViolationDetail, mViewCarViolationSelected;
    private ListView mLvViolationList;
    /**
     * The adapter keeps no list of its own and reads the activity's cache field on every call, so
     * notifyDataSetChanged after cache changes is what refreshes the violation list.
     */
    private ViolationListAdapter mAdapter = new ViolationListAdapter();
    /**
     * Replaced by the server's list on each successful load; only element 0 is ever read.
     */
    private ArrayList<LoveCarDocumentBean> arrayList = new ArrayList<LoveCarDocumentBean>();
    /**
     * Rows for the violation list. violation() clears it and refills it in place on every
     * response.
     */
    private ArrayList<ViolationListBean.cache> cache = new ArrayList<ViolationListBean.cache>();

    private View mLayoutCarMaintenanceLayout, mLayoutCarInsuranceLayout, mLayoutCarMaintenanceDetail, mLayoutCarInsuranceDetail;
    private View mViewCarMaintenanceSelected, mViewCarInsuranceSelected;
    /**
     * The wheel dialog's dismiss handler compares its target view by identity against these two
     * fields to decide whether to save a maintenance date or an insurance date.
     */
    private static TextView mTvCarMaintenanceDate, mTvCarInsuranceDate;
    private TextView mRemainMaintenanceDay, mRemainInsuranceDay;
    private TextView mViolationCount, mViolationPrice, mViolationFen;
    private LinearLayout mEndTime;
    private TextView mStopInsuranceDay;
    private IconView mModifyNum;
    private MyCarService mService;
    /**
     * applicant_day and maintain_day come from warn(). end_date comes from carDetail() and is read
     * again in saveInstanceData.
     */
    private String applicant_day, maintain_day, end_date;
    /**
     * Car id taken from the first document entry; violation, carDetail and toModifyNum all send
     * it.
     */
    private String id;
    /**
     * Plate number of the first document entry, sent by warn, both save methods and toCarFix.
     */
    private String plate_number;
    private View mViewCarFix, mViewCarChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, but data loading waits for onResume so that it repeats every time
        // the screen comes back to the foreground.
        setContentView(R.layout.car_document_activity_layout);
        initView();
    }


    private void initData() {
        loveDocument();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again after returning from any launched activity, so the whole
        // document is refetched each time.
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Looks up every view again, re-attaches the click listeners and sets the adapter once
        // more; the cache contents are kept.
        initView();
    }

    private void initView() {
        // Every request on this screen goes through this service instance.
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        mViewCarFix = getViewById(R.id.car_document_maintenance);
        mViewCarChange = getViewById(R.id.car_document_change);
        mImgCarBrand = (ImageView) getViewById(R.id.car_document_brand_icon);
        mTvCarNumber = (TextView) getViewById(R.id.car_document_number);
        mTvCarBrand = (TextView) getViewById(R.id.car_document_brand);
        mTvCarEngine = (TextView) getViewById(R.id.car_document_engine);
        mViolationNum = (TextView) getViewById(R.id.car_document_violation_num);
        mLayoutCarViolation = getViewById(R.id.car_document_violation_layout);
        mLayoutCarViolationDetail = getViewById(R.id.car_document_violation_detail_layout);
        mViolationCount = (TextView) getViewById(R.id.tv_violation_count);
        mViolationPrice = (TextView) getViewById(R.id.tv_violation_price);
        mViolationFen = (TextView) getViewById(R.id.tv_violation_fen);
        mLvViolationList = (ListView) getViewById(R.id.car_document_violation_detail_list);
        mViewCarViolationSelected = getViewById(R.id.car_document_violation_selected_icon);
        mModifyNum = (IconView) getViewById(R.id.modify_engine_num);

        mLayoutCarMaintenanceLayout = getViewById(R.id.car_document_maintenance_layout);
        mLayoutCarMaintenanceDetail = getViewById(R.id.car_document_maintenance_detail_layout);
        mViewCarMaintenanceSelected = getViewById(R.id.car_document_maintenance_selected_icon);
        mTvCarMaintenanceDate = (TextView) getViewById(R.id.car_document_maintenance_date);
        mRemainMaintenanceDay = (TextView) getViewById(R.id.car_document_maintenance_num);

        mRemainInsuranceDay = (TextView) getViewById(R.id.car_document_insurance_num);
        mLayoutCarInsuranceLayout = getViewById(R.id.car_document_insurance_layout);
        mLayoutCarInsuranceDetail = getViewById(R.id.car_document_insurance_detail_layout);
        mViewCarInsuranceSelected = getViewById(R.id.car_document_insurance_selected_icon);
        mTvCarInsuranceDate = (TextView) getViewById(R.id.car_document_insurance_date);
        mEndTime = (LinearLayout) getViewById(R.id.ll_expire_time);
        mStopInsuranceDay = (TextView) getViewById(R.id.car_stop_insurance_date);
        // All of these listeners route to this activity's onClick, which branches on the view id.
        mViewCarFix.setOnClickListener(this);
        mViewCarChange.setOnClickListener(this);
        mLayoutCarViolation.setOnClickListener(this);
        mLayoutCarMaintenanceLayout.setOnClickListener(this);
        mLayoutCarInsuranceLayout.setOnClickListener(this);
        mModifyNum.setOnClickListener(this);
        mLvViolationList.setAdapter(mAdapter);
    }

    /**
     * Binds each cached violation to a row layout, with a ViewHolder stored in the row's tag so
     * recycled rows skip the findViewById lookups.
     */
    class ViolationListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cache.size();
        }

        @Override
        public Object getItem(int position) {
            return cache.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when the list offers no recycled view; otherwise the
            // holder saved in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CarDocumentActivity.this).inflate(R.layout.car_violation_list_item_layout, null);
                holder.time = (TextView) convertView.findViewById(R.id.tv_violation_time_info);
                holder.locate = (TextView) convertView.findViewById(R.id.tv_violation_locate_info);
                holder.type = (TextView) convertView.findViewById(R.id.tv_violation_type_info);
                holder.money = (TextView) convertView.findViewById(R.id.tv_violation_money_info);
                holder.status = (TextView) convertView.findViewById(R.id.tv_violation_status_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Joins the date with the points deducted. For example, with getFen returning 3 the
            // row shows the date followed by 扣3分.
            holder.time.setText(cache.get(position).getDate() + "扣" + cache.get(position).getFen() + "分");
            holder.locate.setText(cache.get(position).getArea());
            holder.type.setText(cache.get(position).getAct());
            holder.money.setText(cache.get(position).getMoney());
            // Only the exact string "1" counts as handled; any other value, including null, shows
            // 未处理.
            if ("1".equals(cache.get(position).getHandled())) {
                holder.status.setText("已处理");
            } else {
                holder.status.setText("未处理");
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView time;
            public TextView locate;
            public TextView type;
            public TextView money;
            public TextView status;
        }
    }

    /**
     * Shows the progress dialog, requests the document list and, on success, fills the header from
     * the first entry before starting the three dependent requests.
     */
    private void loveDocument() {
        showingDialog();
        LoveCarDocumentRequest loveCarDocumentRequest = new LoveCarDocumentRequest();
        mService.getLoveCarDocument(loveCarDocumentRequest, new UICallbackListener<ArrayData<LoveCarDocumentBean>>(CarDocumentActivity.this) {

            @Override
            public void handleSuccess(ArrayData<LoveCarDocumentBean> bean) {
                dismissingDialog();
                Log.e("TAG", bean.getCode() + "成功+LoveCarDocumentBean==========");
                if (bean.getData() != null) {
                    // Assumes the response list is an ArrayList; the cast would fail for any other
                    // List type.
                    arrayList = (ArrayList<LoveCarDocumentBean>) bean.getData();
                    // With an empty list or a null first entry nothing is shown, no follow-up
                    // request starts, and id and plate_number keep their previous values.
                    if (!arrayList.isEmpty() && arrayList.get(0) != null) {
                        id = arrayList.get(0).getId();

                        Log.e("TAG", id + "======");
                        plate_number = arrayList.get(0).getPlate_number();
                        // The plate number is shown upper-cased, while the raw value is the one
                        // stored in plate_number for requests.
                        mTvCarNumber.setText(arrayList.get(0).getPlate_number().toString().toUpperCase());
                        mTvCarBrand.setText(arrayList.get(0).getCar_name().toString());
                        mTvCarEngine.setText(arrayList.get(0).getEngine_number().toString());
                        ImageLoader.getInstance().displayImage(arrayList.get(0).getBrand_icon(), mImgCarBrand);
                        // These three calls each show the progress dialog and complete in no fixed
                        // order, so no request here may rely on another's result.
                        violation(id);
                        carDetail(id);
                        warn(plate_number);
                    }
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                Log.e("TAG", error.getCode() + "失败+LoveCarDocumentBean==========");
            }
        });

    }

    /**
     * Fetches the car detail by id and shows the insurance start date, the maintenance date and
     * the insurance end date.
     */
    private void carDetail(String id) {
        showingDialog();
        CarDetailRequest carDetailRequest = new CarDetailRequest();
        carDetailRequest.setCar_id(id);
        Log.e("TAG", id + "====id=");
        mService.getCarDetail(carDetailRequest, new UICallbackListener<Data<LoveCarDetailBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                Log.e("TAG", "失败"+error.getCode()+ error.getNote() + "LoveCarDetailBean++++=详情");
            }

            @Override
            public void handleSuccess(Data<LoveCarDetailBean> bean) {
                // Clears all three date views and hides the expiry row first, so values from an
                // earlier load do not survive a sentinel date or null data.
                mTvCarMaintenanceDate.setText("");
                mTvCarInsuranceDate.setText("");
                mStopInsuranceDay.setText("");
                mEndTime.setVisibility(View.GONE);
                if (bean.getData() != null) {
                    Log.e("TAG", "成功LoveCarDetailBean++++=详情");
                    LoveCarDetailBean carDetailBean = bean.getData();
                    String applicant_date = carDetailBean.getApplicant_date();
                    String maintain_date = carDetailBean.getMaintain_date();
                    end_date = carDetailBean.getApplicant_end_date();
                    // The string 1970-01-01 is treated as "no date set", so the view stays empty
                    // and later opens the wheel with no prefilled text.
                    if (!"1970-01-01".equals(applicant_date)) {
                        mTvCarInsuranceDate.setText(applicant_date);
                        Log.e("TAG", applicant_date + "==applicant_date");
                    }
                    if (!"1970-01-01".equals(maintain_date)) {
                        mTvCarMaintenanceDate.setText(maintain_date);
                        Log.e("TAG", maintain_date + "===maintain_date");
                    }
                    // The end date is compared against 1971-01-01 instead. Any other value, null
                    // included, makes the expiry row visible and shows end_date.
                    if (!"1971-01-01".equals(end_date)) {

                        mEndTime.setVisibility(View.VISIBLE);
                        mStopInsuranceDay.setText(end_date);
                    }
                }
            }
        });
    }

    /**
     * Loads the violation list for the car id and fills both the list and the summary counters.
     */
    private void violation(String id) {
        showingDialog();
        ViolationListRequest violationReuquest = new ViolationListRequest();
        violationReuquest.setCar_id(id);
        Log.e("TAG", id + "===违章=id=");
        mService.queryViolation(violationReuquest, new UICallbackListener<Data<ViolationListBean>>(CarDocumentActivity.this) {


            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                // On error the list is emptied and all four counters are set to "0", so a previous
                // result is not left on screen.
                cache.clear();
                mAdapter.notifyDataSetChanged();
                mViolationNum.setText("0");
                mViolationCount.setText("0");
                mViolationPrice.setText("0");
                mViolationFen.setText("0");
            }

            @Override
            public void handleSuccess(Data<ViolationListBean> bean) {
                dismissingDialog();
                cache.clear();
                if (bean.getData() != null) {
                    ViolationListBean violationListBean = bean.getData();
                    ViolationListBean.all all = violationListBean.getAll();
                    // The list is filled from the server's cache entries, while the money and
                    // points totals come from the separate all object.
                    cache.addAll(violationListBean.getCache());
                    mAdapter.notifyDataSetChanged();
                    // The count shown in both counters is the list size. For example, two entries
                    // show "2" in mViolationCount and mViolationNum, and the totals come straight
                    // from all.
                    if (cache != null && cache.size() > 0) {
                        mViolationCount.setText("" + cache.size());
                        mViolationPrice.setText(all.getAll_money().toString());
                        mViolationFen.setText(all.getAll_fen().toString());
                        mViolationNum.setText("" + cache.size());
                        Log.e("TAG", cache.size() + all.getAll_money() + all.getAll_fen());
                    } else {
                        mViolationNum.setText("0");
                        mViolationCount.setText("0");
                        mViolationPrice.setText("0");
                        mViolationFen.setText("0");
                    }
                } else {
                    // With null data the list is left empty, cleared above, but the counters keep
                    // whatever they showed before.
                    showMsgInfo("查不到信息，请稍后重试");
                }
            }
        });
    }


    /**
     * Fetches the remaining days until the insurance and maintenance reminders, keyed by plate
     * number.
     */
    private void warn(String plate_number) {
        showingDialog();
        MaintainInstanceWarnRequest warnRequest = new MaintainInstanceWarnRequest();
        warnRequest.setPlate_number(plate_number);
        mService.getMaintainInstanceWran(warnRequest, new UICallbackListener<Data<MaintainInstanceWarnBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                Log.e("TAG", error.getCode() + "失败+保险保养提醒(2.34)==========");
            }

            @Override
            public void handleSuccess(Data<MaintainInstanceWarnBean> bean) {
                Log.e("TAG", bean.getCode() + "成功+保险保养提醒(2.34)==========");
                dismissingDialog();
                if (bean.getData() != null) {
                    MaintainInstanceWarnBean mInstanceWrandata = bean.getData();
                    applicant_day = mInstanceWrandata.getApplicant_day();
                    maintain_day = mInstanceWrandata.getMaintain_day();
                    Log.e("TAG", applicant_day + "---applicant_day");
                    Log.e("TAG", maintain_day + "----maintain_day");
                    // If either value is null, both counters show "0", even when the other value
                    // is present.
                    if (applicant_day == null || maintain_day == null) {
                        mRemainMaintenanceDay.setText("0");
                        mRemainInsuranceDay.setText("0");
                    } else {
                        mRemainMaintenanceDay.setText(maintain_day);
                        mRemainInsuranceDay.setText(applicant_day);

                    }
                } else {
                    mRemainMaintenanceDay.setText("0");
                    mRemainInsuranceDay.setText("0");
                }
            }
        });
    }

    /**
     * Hides the maintenance and insurance panels and their selected icons, then shows only the
     * panel whose header was clicked.
     */
    private void showDetailView(View view) {
        mLayoutCarMaintenanceDetail.setVisibility(View.GONE);
        mLayoutCarInsuranceDetail.setVisibility(View.GONE);
        mViewCarMaintenanceSelected.setVisibility(View.GONE);
        mViewCarInsuranceSelected.setVisibility(View.GONE);

        if (view == mLayoutCarViolation) {
            mLayoutCarViolationDetail.setVisibility(View.VISIBLE);
            mViewCarViolationSelected.setVisibility(View.VISIBLE);

        } else if (view == mLayoutCarMaintenanceLayout) {

            mLayoutCarMaintenanceDetail.setVisibility(View.VISIBLE);
            mViewCarMaintenanceSelected.setVisibility(View.VISIBLE);
            mViewCarViolationSelected.setVisibility(View.GONE);
            mLayoutCarViolationDetail.setVisibility(View.GONE);

            // The date view gets its click listener only once its panel has been opened, so before
            // that, tapping the date opens no wheel from here.
            mTvCarMaintenanceDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupDateWheelViewDialog(CarDocumentActivity.this, mTvCarMaintenanceDate);
                }
            });
        } else if (view == mLayoutCarInsuranceLayout) {

            mLayoutCarInsuranceDetail.setVisibility(View.VISIBLE);
            mViewCarInsuranceSelected.setVisibility(View.VISIBLE);
            mLayoutCarViolationDetail.setVisibility(View.GONE);

            mTvCarInsuranceDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupDateWheelViewDialog(CarDocumentActivity.this, mTvCarInsuranceDate);
                }
            });
        }
        // The expiry row follows whether the insurance date text is empty, whichever panel was
        // chosen.
        if (!TextUtils.isEmpty(mTvCarInsuranceDate.getText())) {
            mEndTime.setVisibility(View.VISIBLE);
        } else {
            mEndTime.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a bottom-anchored dialog holding a DateWheelView at a fixed dimension height and
     * bound to one target TextView; the caller receives the shown dialog.
     */
    public Dialog popupDateWheelViewDialog(final Context ct, final TextView tv) {
        int height = ct.getResources().getDimensionPixelSize(R.dimen.dimen_197);
        final DateWheelView awv = new DateWheelView(ct, null);
        awv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        awv.setWheelViewChangeListener(new AreaWheelView.OnWheelViewChangeListener() {

            @Override
            public void onWheelViewChange(String reault) {
                // Each wheel movement previews the value in the target view with semicolons
                // removed and stores the seconds timestamp in its tag.
                if (tv != null) {
                    tv.setText(awv.getValue().replace(";", ""));
                    tv.setTag(awv.getValueTimestampBySec());
                }
            }
        });
        final Dialog dialog = new Dialog(ct);
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(ct).inflate(R.layout.wheel_view_dialog_layout, null);
        layout.addView(awv);
        layout.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The no-title feature has to be requested before setContentView; requesting it afterwards
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Runs on every dismissal, from the cancel button or any other way of closing the dialog,
        // so the wheel's current value is always saved to the server.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (tv != null) {
                    // The view is blanked first; only the two known date views are refilled and
                    // saved, so any other target view is left empty.
                    tv.setText("");
                    if (tv == mTvCarMaintenanceDate) {
                        tv.setText(awv.getValue().replace(";", ""));
                        tv.setTag(awv.getValueTimestampBySec());
                        saveMainTainData(awv.getValueTimestampBySec());
                    } else if (tv == mTvCarInsuranceDate) {
                        tv.setText(awv.getValue().replace(";", ""));
                        tv.setTag(awv.getValueTimestampBySec());
                        saveInstanceData(awv.getValueTimestampBySec());
                    }
                }
            }
        });
        // Window settings are applied after setContentView: full width, wrap height, anchored to
        // the bottom and using the input-method slide animation.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        dialog.show();
        return dialog;
    }

    /**
     * Opens the maintenance history for this car, passing plate_number, which is null if no
     * document has loaded.
     */
    private void toCarFix() {
        Intent intent = new Intent(this, CarMaintenanceHistoryActivity.class);
        intent.putExtra("plate_number", plate_number);
        startActivity(intent);
    }

    /**
     * Opens the engine number editor with the car id; the new number comes back through
     * onActivityResult.
     */
    private void toModifyNum() {
        Intent intent = new Intent(this, ModifyNumDialogActivity.class);
        intent.putExtra("id", id);
        startActivityForResult(intent, ModifyNumDialogActivity.REQUEST_CODE);
    }

    /**
     * Opens the car change dialog; the chosen car comes back through onActivityResult.
     */
    private void toCarChange() {
        Intent intent = new Intent(this, CarChangeDialogActivity.class);
        startActivityForResult(intent, CarChangeDialogActivity.REQUEST_CODE);
    }

    /**
     * Posts the new maintenance date as a seconds timestamp together with the plate number.
     */
    private void saveMainTainData(String maintainDate) {
        ChangeMaintainDateRequest maintainDateRequest = new ChangeMaintainDateRequest();
        maintainDateRequest.setMaintainDate(maintainDate);
        maintainDateRequest.setPlate_number(plate_number);
        mService.changeMaintainWran(maintainDateRequest, new UICallbackListener<Data<Boolean>>(this) {


            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                Log.e("TAG", error.getCode() + "失败+ChangeMaintainDateBean==========");
            }

            @Override
            public void handleSuccess(Data<Boolean> bean) {
                // Unboxes the Boolean. Only true triggers the message and the reload of carDetail
                // and warn, so the date and remaining days reflect what the server stored.
                if (bean.getData() == true) {
                    showMsgInfo("修改成功");
                    carDetail(id);
                    warn(plate_number);
                    Log.e("TAG", bean.getCode() + String.valueOf(bean.getData()) + "成功+ChangeMaintainDateBean==========");
                }
            }
        });
    }

    /**
     * Posts the new insurance date as a seconds timestamp together with the plate number.
     */
    private void saveInstanceData(String applicantDate) {
        ChangeInsuranceDateRequest insuranceDateRequest = new ChangeInsuranceDateRequest();
        insuranceDateRequest.setApplicantDate(applicantDate);
        insuranceDateRequest.setPlate_number(plate_number);
        mService.changeInstanceWran(insuranceDateRequest, new UICallbackListener<Data<Boolean>>(this) {


            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                Log.e("TAG", error.getCode() + "失败+ChangeInsuranceDateBean==========");
            }

            @Override
            public void handleSuccess(Data<Boolean> bean) {
                if (bean.getData() == true) {
                    showMsgInfo("修改成功");
                    carDetail(id);
                    // Shows the end_date kept from the previous detail load at once; the carDetail
                    // call started just above later redraws all three dates from the server.
                    if (!"1970-01-01".equals(end_date)) {
                        mStopInsuranceDay.setText(end_date);
                    }
                    warn(plate_number);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three panel headers share showDetailView. The date views are not handled here
        // because showDetailView attaches their own listeners.
        switch (v.getId()) {
            case R.id.car_document_violation_layout:
            case R.id.car_document_maintenance_layout:
            case R.id.car_document_insurance_layout:
                showDetailView(v);
                break;
            case R.id.car_document_maintenance:
                toCarFix();
                break;
            case R.id.modify_engine_num:
                toModifyNum();
                break;
            case R.id.car_document_change:
                toCarChange();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are applied only for RESULT_OK with a non-null intent; cancelled dialogs change
        // nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CarChangeDialogActivity.REQUEST_CODE:
                    // The car change dialog returns a serializable CarRegisterBean under "data".
                    // Its plate and name update the header, and its chassis number updates the
                    // session's member attributes when both exist.
                    CarRegisterBean bean = (CarRegisterBean) data.getSerializableExtra("data");
                    mTvCarNumber.setText(bean.getPlate_number());
                    mTvCarBrand.setText(bean.getCar_name());

                    if (Session.getsLoginBean() != null && Session.getsLoginBean().getMember_attr() != null) {
                        LoginBean.MemberAttrs marrts = Session.getsLoginBean().getMember_attr();
                        marrts.setChassis_number(bean.getChassis_number());
                    }
                    break;
                case ModifyNumDialogActivity.REQUEST_CODE:

                    // The engine number editor returns the new number as a string under "data";
                    // onResume, which runs next, reloads the document anyway.
                    String stringExtra = data.getStringExtra("data");
                    mTvCarEngine.setText(stringExtra);
                    break;
            }
        }
    }
}
