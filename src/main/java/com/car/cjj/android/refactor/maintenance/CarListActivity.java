/*
 * Shows a list of cars fetched from MyCarService, with a default marker on each row. Each row can
 * be made the default, deleted after confirmation, or tapped to make it the default and close the
 * screen. onCreate binds the views and builds the list, and every onResume reloads the cars into
 * carList, which ThisAdapter renders. Setting a default goes through CarSerivce and then either
 * finishes or reloads the login data with getAccount2, so the session's default car is current
 * before the list is refreshed.
 */
package com.car.cjj.android.refactor.maintenance;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.personal.DeleteCarRequest;
import com.car.cjj.android.transport.http.model.request.personal.MyCarListRequest;
import com.car.cjj.android.transport.http.model.request.personal.SetLoveCarRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CarListActivity extends CheJJBaseActivity {
    /**
     * bind must run after setContentView so the annotated fields find their views; initView
     * depends on topImgRight and recyclerView already being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);
        initView();
    }

    public static final String KEY_DATA = "data";
    public static final int REQUEST_CODE = 1000;
    /**
     * Shown only when the list response carries no data.
     */
    @BindView(R.id.acl_txt_null)
    View nullView;
    @BindView(R.id.acl_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.top_img_right)
    ImageView topImgRight;
    /**
     * Backing list for the adapter. It is created once in initView and then cleared and refilled
     * in place, so the adapter keeps seeing the same reference.
     */
    private List<CarRegisterBean> carList;
    private ThisAdapter adapter;

    /**
     * Assigned in setDefault just before it is used.
     */
    private CarSerivce service;

    /**
     * Shows a loading dialog, fetches the car list and replaces the contents of carList. mService
     * is assigned here, and delete uses that field, so delete depends on initData having run
     * first, which onResume ensures.
     */
    private void initData() {
        showingDialog(0);
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        MyCarListRequest request = new MyCarListRequest();
        mService.getMyCarList(request, new UICallbackListener<ArrayData<CarRegisterBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                dismissingDialog();
                ToastUtil.showToast(CarListActivity.this, error.getNote());
            }

            @Override
            public void handleSuccess(ArrayData<CarRegisterBean> bean) {
                dismissingDialog();
                // A null response or null data counts as empty: the list is cleared and the empty
                // view shown. A non-null list, even an empty one, hides the empty view.
                if (bean != null && bean.getData() != null) {
                    // Cleared and refilled before notifyDataSetChanged so the adapter redraws
                    // against the new contents.
                    carList.clear();
                    carList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                    nullView.setVisibility(View.GONE);
                } else {
                    nullView.setVisibility(View.VISIBLE);
                    carList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reloads every time the screen becomes visible, including the first time after onCreate, so
     * initView has already created carList and adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Sets the title, hides both right-side header controls and routes the back button to this
     * activity's onClick. carList and adapter must exist before setAdapter and before any list
     * callback arrives.
     */
    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("选择车辆");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        topImgRight.setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.acl_txt_bottom).setOnClickListener(this);
        carList = new ArrayList<>();
        adapter = new ThisAdapter();
        // Adds 8 dp, converted to pixels, below every row.
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 8)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Only the back button has an action here: it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            default:
                break;
        }
    }


    // Reloads the login data (including the default car), then refreshes the list
    private void getAccount2() {
        // On success the LoginBean is stored in Session, so onBindViewHolder compares rows against
        // the new default car. On error the session is left unchanged, yet the list is still
        // reloaded. The dialog is dismissed before initData opens its own.
        mCommonService.excute(new UrlRequest("user/getAccount2"), new TypeToken<Data<LoginBean>>() {
        }, new UICallbackListener<Data<LoginBean>>(this) {
            @Override
            public void handleSuccess(Data<LoginBean> loginBeanData) {
                Session.setsLoginBean(loginBeanData.getData());
                dismissingDialog();
                initData();
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
                dismissingDialog();
                initData();
            }
        });
    }

    // Marks the car as default; closes the screen when end is true, otherwise refreshes
    private void setDefault(String num, final boolean end) {
        // On success the loading dialog is not dismissed here: finish closes the screen, or
        // getAccount2 dismisses it. On error the message is shown and the dialog dismissed, with
        // no refresh.
        showingDialog(0);
        service = ServiceManager.getInstance().getService(CarSerivce.class);
        SetLoveCarRequest request = new SetLoveCarRequest();
        request.setPlate_number(num);
        service.setLoveCar(request, new UICallbackListener<Data<Boolean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                dismissingDialog();
            }

            @Override
            public void handleSuccess(Data<Boolean> bean) {
                // end is true for a tap on the row and false for the select button.
                if (end) {
                    finish();
                } else {
                    getAccount2();
                }
            }
        });
    }

    /**
     * Asks MyCarService to remove the car by id. mService must already be set by initData.
     */
    private void delete(String id) {
        showingDialog(0);
        DeleteCarRequest request = new DeleteCarRequest();
        request.setCar_id(id);
        mService.deleteCar(request, new UICallbackListener<Data<Object>>(this) {
            @Override
            public void handleSuccess(Data<Object> data) {
                dismissingDialog();
                // Only data equal to Boolean.TRUE counts as deleted, so null data or any other
                // value shows the failure message. Either way the list is then reloaded.
                if (data != null && Boolean.TRUE.equals(data.getData())) {
                    showMsgInfo("删除成功");
                } else {
                    showMsgInfo("删除失败,请重试");
                }
                initData();
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                dismissingDialog();
                showMsgInfo(errorCode.toString());
            }
        });
    }

    class ThisAdapter extends RecyclerView.Adapter<ThisHolder> {

        @Override
        public ThisHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThisHolder(LayoutInflater.from(CarListActivity.this).inflate(R.layout.item_car_tc_click, parent, false));
        }

        /**
         * Each icon gets explicit bounds because setCompoundDrawables draws nothing without them.
         * The select icon is 16 dp, edit is 14 dp and delete is 18 dp, and the row first takes the
         * non-default look.
         */
        @Override
        public void onBindViewHolder(final ThisHolder holder, final int position) {
            Drawable ds = getResources().getDrawable(R.drawable.ic_address_unselect);
            ds.setBounds(0, 0, HelperFromZhl.dip2px(CarListActivity.this, 16), HelperFromZhl.dip2px(CarListActivity.this, 16));
            holder.select.setCompoundDrawables(ds, null, null, null);
            holder.select.setText("设为默认");
            Drawable de = getResources().getDrawable(R.drawable.ic_address_edit);
            de.setBounds(0, 0, HelperFromZhl.dip2px(CarListActivity.this, 14), HelperFromZhl.dip2px(CarListActivity.this, 14));
            holder.edit.setCompoundDrawables(de, null, null, null);
            Drawable dd = getResources().getDrawable(R.drawable.ic_address_delete);
            dd.setBounds(0, 0, HelperFromZhl.dip2px(CarListActivity.this, 18), HelperFromZhl.dip2px(CarListActivity.this, 18));
            holder.delete.setCompoundDrawables(dd, null, null, null);

            // If the member car or its id is null, the comparison throws inside the try, and the
            // row keeps the non-default look set just above.
            LoginBean.MemberCars member = Session.getsLoginBean().getMember_cars();
            try {
                if (member.getId().equals(carList.get(position).getId())) {
                    Drawable ds2 = getResources().getDrawable(R.drawable.ic_address_select);
                    ds2.setBounds(0, 0, HelperFromZhl.dip2px(CarListActivity.this, 16), HelperFromZhl.dip2px(CarListActivity.this, 16));
                    holder.select.setCompoundDrawables(ds2, null, null, null);
                    holder.select.setText("默认车辆");
                } else {
                    Drawable ds2 = getResources().getDrawable(R.drawable.ic_address_unselect);
                    ds2.setBounds(0, 0, HelperFromZhl.dip2px(CarListActivity.this, 16), HelperFromZhl.dip2px(CarListActivity.this, 16));
                    holder.select.setCompoundDrawables(ds2, null, null, null);
                    holder.select.setText("设为默认");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The plate number must be non-null, or toUpperCase throws.
            holder.txtTop.setText(carList.get(position).getPlate_number().toUpperCase());
            holder.txtBottom.setText(carList.get(position).getCar_name());
            // Asks for confirmation first; only the confirm button calls delete, with the id read
            // from carList at the position captured when the row was bound.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelperFromZhl.showSimpleDialog(CarListActivity.this, "提示", "确定要删除该车辆吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface anInterface, int i) {
                            anInterface.dismiss();
                            delete(carList.get(position).getId());
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface anInterface, int i) {
                            anInterface.dismiss();
                        }
                    });
                }
            });
            // Loads the brand icon, falling back to ic_launcher if the load fails.
            Picasso.with(CarListActivity.this).load(carList.get(position).getBrand_icon()).error(R.drawable.ic_launcher).into(holder.image);

            // Makes this car the default and stays on the screen, which is then refreshed.
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDefault(carList.get(position).getPlate_number(), false);
                }
            });
            // Tapping anywhere on the row makes this car the default and closes the screen.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDefault(carList.get(position).getPlate_number(), true);
                }
            });
            holder.edit.setOnClickListener(v -> {
            });
        }

        @Override
        public int getItemCount() {
            return carList.size();
        }
    }

    /**
     * Looks up the row's child views once per holder, so binding a recycled row skips the search.
     */
    class ThisHolder extends RecyclerView.ViewHolder {
        private View layout;
        private ImageView image;
        private TextView txtTop;
        private TextView txtBottom;
        private TextView select;
        private TextView edit;
        private TextView delete;

        public ThisHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ict_layout);
            image = (ImageView) itemView.findViewById(R.id.ict_img);
            txtTop = (TextView) itemView.findViewById(R.id.ict_txt_top);
            txtBottom = (TextView) itemView.findViewById(R.id.ict_txt_bottom);
            select = (TextView) itemView.findViewById(R.id.ict_select);
            edit = (TextView) itemView.findViewById(R.id.ict_edit);
            delete = (TextView) itemView.findViewById(R.id.ict_delete);
        }
    }

    /**
     * Assigned in initData and also used by delete.
     */
    private MyCarService mService;

    /**
     * Gives every row the same bottom gap; space is in pixels.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Only the bottom edge is set, so rows are separated below and nothing is added above the
         * first row.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            //必须设置，不然不会产生空出来的item
            outRect.bottom = space;
        }
    }
}
