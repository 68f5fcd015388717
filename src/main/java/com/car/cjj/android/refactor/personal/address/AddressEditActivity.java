/*
 * Screen that creates a new address or edits an existing one, depending on the "edit" intent
 * extra. The form fields are bound by the generated view binding. The region field is filled
 * through a bottom dialog that walks an area hierarchy level by level, and each tap fetches the
 * tapped area's children through reFreshData. The dialog keeps the picked path text in deep_5 and
 * the last area id in tag. On dismissal it copies them into txtCity and its view tag, which the
 * save methods send as area_info and area_id.
 */
package com.car.cjj.android.refactor.personal.address;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.test.AreaBean;
import com.car.cjj.android.test.FindAreaRequestRequest;
import com.car.cjj.android.test.Rank_adapter;
import com.car.cjj.android.transport.http.model.request.personal.AddAddressRequest;
import com.car.cjj.android.transport.http.model.request.personal.EditAddressRequest;
import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class AddressEditActivity extends CheJJBaseActivity {
    @BindView(R.id.aae_txt_name)
    EditText txtName;
    @BindView(R.id.aae_txt_tel)
    EditText txtTel;
    @BindView(R.id.aae_txt_city)
    TextView txtCity;
    @BindView(R.id.aae_txt_address)
    EditText txtAddress;

    /**
     * True when modifying an existing address; mTakeBean must then be present, because initView
     * and modifyAdress read it without a null check.
     */
    private boolean edit = false;
    /**
     * Sent as is_default "1" or "0" only when adding; an edit reuses the value stored in
     * mTakeBean.
     */
    private boolean defaultAd = false;
    /**
     * The first tap always requests the storage permission; later taps request it again only while
     * the system says a rationale should be shown, and otherwise show the permission dialog.
     */
    private boolean storagePermissionRequested = false;

    private TakeListBean mTakeBean;

    /**
     * deep_1 to deep_4 show the name picked at each level and deep_5 their concatenation; all are
     * created in showCityTable and are null before it runs.
     */
    private TextView deep_1, deep_2, deep_3, deep_4, deep_5, dialog_cancel;
    private ListView mListView;
    private Rank_adapter mAdapter;
    /**
     * The area level currently shown in mListView; each successful reFreshData clears and refills
     * it, and the item click handler indexes into it.
     */
    private List<AreaBean> mList = new ArrayList<AreaBean>();
    private Dialog cityDialog;

    /**
     * Area id of the most recently tapped item, copied to txtCity's view tag when the dialog
     * closes.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);

        edit = getIntent().getBooleanExtra("edit", false);
        defaultAd = getIntent().getBooleanExtra("defaultAd", false);
        if (edit) {
            mTakeBean = (TakeListBean) getIntent().getSerializableExtra("data");
        }
        // Must follow reading the extras, since initView fills the form from mTakeBean when edit
        // is set.
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.top_txt_title);
        String str = edit ? "修改地址" : "新增地址";
        title.setText(str);
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.aae_layout_city).setOnClickListener(this);
        findViewById(R.id.aae_txt_bottom).setOnClickListener(this);

        if (edit) {
            txtName.setText(mTakeBean.getTrue_name());
            txtTel.setText(mTakeBean.getMob_phone());
            txtCity.setText(mTakeBean.getArea_info());
            txtAddress.setText(mTakeBean.getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        // The "cjjsetting" preferences hold, under keys deep1 to deep4, the parent id of the item
        // last picked at that level. The deep cases reload that parent's children so the user can
        // pick again at that level; a missing key falls back to "0", the same root id
        // showCityTable starts from.
        SharedPreferences preferences= getSharedPreferences("cjjsetting",Context.MODE_PRIVATE);
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.aae_layout_city:
                // Below Android 6.0 the permission is granted at install time, so the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!HelperFromZhl.checkPermission(AddressEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) { // Android6.0需要动态获取权限
                        if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(AddressEditActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            storagePermissionRequested = true;
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        } else {
                            HelperFromZhl.showPermissionDialog(AddressEditActivity.this, "读写手机存储权限");
                        }
                    } else {
                        showCityTable();
                    }
                } else {
                    showCityTable();
                }
                break;
            case R.id.aae_txt_bottom:
                if (edit) {
                    modifyAdress();
                } else {
                    addAddress();
                }
                break;
            // Tapping a level label blanks the labels below it and lists that level again. For
            // example, after province, city and district are picked, tapping deep_2 clears deep_3
            // and deep_4 and lists the cities again. deep_5 keeps the previous full path until
            // another item is picked.
            case R.id.deep_1:
                deep_1.setText("请选择");
                deep_2.setText("");
                deep_3.setText("");
                deep_4.setText("");
                mListView.setVisibility(View.VISIBLE);
                reFreshData(preferences.getString("deep1", "0"));
                break;
            case R.id.deep_2:
                deep_3.setText("");
                deep_4.setText("");
                mListView.setVisibility(View.VISIBLE);
                reFreshData(preferences.getString("deep2", "0"));
                break;
            case R.id.deep_3:
                deep_4.setText("");
                mListView.setVisibility(View.VISIBLE);
                reFreshData(preferences.getString("deep3", "0"));
                break;
            case R.id.deep_4:
                mListView.setVisibility(View.VISIBLE);
                reFreshData(preferences.getString("deep4", "0"));
                break;
            case R.id.dialog_cancel:
                cityDialog.dismiss();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure with a message: name, non-empty phone,
     * phone format via IsMobelPhone, region, then detail address.
     */
    private void modifyAdress() {
        if (TextUtils.isEmpty(txtName.getText().toString().trim())) {
            showMsgInfo("请录入姓名");
            return;
        }
        if (TextUtils.isEmpty(txtTel.getText().toString().trim())) {
            showMsgInfo("请录入联系方式");
            return;
        }
        if (!HelperFromZhl.IsMobelPhone(txtTel.getText().toString().trim())) {
            showMsgInfo("请正确输入联系方式");
            return;
        }
        if (TextUtils.isEmpty(txtCity.getText().toString().trim())) {
            showMsgInfo("请录入所在地区");
            return;
        }
        if (TextUtils.isEmpty(txtAddress.getText().toString().trim())) {
            showMsgInfo("请录入详细地址");
            return;
        }
        showingDialog();
        // Starts from the stored record's id, tel_phone, default flag and area, so an untouched
        // region keeps its old area_id and area_info.
        EditAddressRequest mRequest=new EditAddressRequest();
        mRequest.setId(mTakeBean.getAddress_id());
        mRequest.setTel_phone(mTakeBean.getTel_phone());
        mRequest.setIs_default(mTakeBean.getIs_default());
        mRequest.setArea_info(mTakeBean.getArea_info());
        mRequest.setArea_id(mTakeBean.getArea_id());
        // The view tag is set only when the region dialog closes after a pick. String.valueOf
        // turns an unset tag into the text "null", and HelperFromZhl.isNull decides whether the
        // picked region replaces the stored one.
        String key = String.valueOf(txtCity.getTag());
        if (!HelperFromZhl.isNull(key)) {
            mRequest.setArea_info(txtCity.getText().toString().trim());
            mRequest.setArea_id(key);
        }
        mRequest.setTrue_name(txtName.getText().toString().trim());
        mRequest.setMob_phone(txtTel.getText().toString().trim());
        mRequest.setAddress(txtAddress.getText().toString().trim());
        // On success the progress dialog is closed and the screen finishes; errors go to
        // defaultHandleError.
        mCommonService.excute(mRequest, mBaseTypeToken, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess(BaseData data) {
                dismissingDialog();
                showMsgInfo("修改地址成功！");
                finish();
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }

    /**
     * Same validation as modifyAdress, but area_id comes only from the id the region dialog stored
     * on txtCity.
     */
    private void addAddress() {
        if (TextUtils.isEmpty(txtName.getText().toString().trim())) {
            showMsgInfo("请录入姓名");
            return;
        }
        if (TextUtils.isEmpty(txtTel.getText().toString().trim())) {
            showMsgInfo("请录入联系方式");
            return;
        }
        if (!HelperFromZhl.IsMobelPhone(txtTel.getText().toString().trim())) {
            showMsgInfo("请正确输入联系方式");
            return;
        }
        if (TextUtils.isEmpty(txtCity.getText().toString().trim())) {
            showMsgInfo("请录入所在地区");
            return;
        }
        if (TextUtils.isEmpty(txtAddress.getText().toString().trim())) {
            showMsgInfo("请录入详细地址");
            return;
        }
        showingDialog();
        String key = String.valueOf(txtCity.getTag());
        AddAddressRequest mRequest=new AddAddressRequest();
        mRequest.setTrue_name(txtName.getText().toString().trim());
        mRequest.setMob_phone(txtTel.getText().toString().trim());
        mRequest.setArea_info(txtCity.getText().toString().trim());
        mRequest.setArea_id(key);
        mRequest.setAddress(txtAddress.getText().toString().trim());
        mRequest.setIs_default(defaultAd ? "1" : "0");

        mCommonService.excute(mRequest, mBaseTypeToken, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess(BaseData data) {
                dismissingDialog();
                showMsgInfo("添加地址成功！");
                finish();
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }

    /**
     * Builds a new dialog on each call and rebinds the deep_* and list fields to its views. It
     * then loads the root level with parent id "0".
     */
    public void showCityTable() {
        cityDialog = new Dialog(this);
        ViewGroup customView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_net_test, null);
        mListView = (ListView) customView.findViewById(R.id.listview);
        deep_1 = (TextView) customView.findViewById(R.id.deep_1);
        deep_2 = (TextView) customView.findViewById(R.id.deep_2);
        deep_3 = (TextView) customView.findViewById(R.id.deep_3);
        deep_4 = (TextView) customView.findViewById(R.id.deep_4);
        deep_5 = (TextView) customView.findViewById(R.id.deep_5);
        dialog_cancel = (TextView) customView.findViewById(R.id.dialog_cancel);
        deep_1.setOnClickListener(this);
        deep_2.setOnClickListener(this);
        deep_3.setOnClickListener(this);
        deep_4.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        reFreshData("0");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tapped item's area_deep picks which label it fills. Any depth other than
                // "1", "2" or "3" counts as the last level and fills deep_4.
                if (mList.get(i).getArea_deep().equals("1")) {
                    deep_1.setText(mList.get(i).getArea_name());
                    SharedPreferences preferences= getSharedPreferences("cjjsetting",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Storing the parent id, not the item's own id, lets a later tap on this
                    // level's label reload the item's siblings.
                    editor.putString("deep1", mList.get(i).getArea_parent_id());
                    editor.commit();
                } else if (mList.get(i).getArea_deep().equals("2")) {
                    deep_2.setVisibility(View.VISIBLE);
                    deep_2.setText(mList.get(i).getArea_name());
                    SharedPreferences preferences= getSharedPreferences("cjjsetting",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("deep2", mList.get(i).getArea_parent_id());
                    editor.commit();
                } else if (mList.get(i).getArea_deep().equals("3")) {
                    deep_3.setVisibility(View.VISIBLE);
                    deep_3.setText(mList.get(i).getArea_name());
                    SharedPreferences preferences= getSharedPreferences("cjjsetting",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("deep3", mList.get(i).getArea_parent_id());
                    editor.commit();
                } else { // 最末级
                    deep_4.setVisibility(View.VISIBLE);
                    deep_4.setText(mList.get(i).getArea_name());
                    SharedPreferences preferences= getSharedPreferences("cjjsetting",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("deep4", mList.get(i).getArea_parent_id());
                    editor.commit();
                }
                // For example, labels "A", "B", "C" and an empty deep_4 give deep_5 the text
                // "ABC".
                deep_5.setText(deep_1.getText().toString() + deep_2.getText().toString() + deep_3.getText().toString() + deep_4.getText().toString());
                // Loads the tapped area's children; when the server returns no list, reFreshData
                // hides the list view, which ends the walk.
                reFreshData(mList.get(i).getArea_id());
                tag = mList.get(i).getArea_id();
            }
        });
        // Outside taps do not close the dialog, so it closes through the cancel label, the back
        // key or an error in reFreshData.
        cityDialog.setCanceledOnTouchOutside(false);
        cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cityDialog.setContentView(customView);
        // Runs on every dismissal, including cancel; when a path was picked, the current path and
        // id are copied to the form.
        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!TextUtils.isEmpty(deep_5.getText().toString())) {
                    txtCity.setText(deep_5.getText().toString());
                    txtCity.setTag(tag);
                }
            }
        });
        //获取屏幕的高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        Window window = cityDialog.getWindow();
        // The dialog is half the screen height and anchored to the bottom; on a display 1920 px
        // tall it is 960 px high.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dm.heightPixels / 2);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        cityDialog.show();
    }

    /**
     * Fetches the areas whose parent id is codeId. On success it copies each one into mList and
     * sets a new Rank_adapter over that list. A null payload hides the list instead, leaving the
     * previous entries in mList.
     */
    private void reFreshData(String codeId) {
        FindAreaRequestRequest request=new FindAreaRequestRequest();
        request.setFid(codeId);
        mCommonService.excute(request, new TypeToken<ArrayData<AreaBean>>() {}, new UICallbackListener<ArrayData<AreaBean>>(this) {
            @Override
            public void handleSuccess(ArrayData<AreaBean> data) {
                if (data.getData() != null) {
                    mList.clear();
                    for (int i = 0; i < data.getData().size(); i++) {
                        mList.add(new AreaBean(data.getData().get(i).getArea_id(), data.getData().get(i).getArea_name(),
                                data.getData().get(i).getArea_deep(), data.getData().get(i).getArea_parent_id()));
                    }
                    mAdapter = new Rank_adapter(AddressEditActivity.this, mList);
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                // Only an error whose code equals the literal "错误" closes the dialog and hides the
                // list; other errors leave the dialog as it is.
                if (error.getCode().equals("错误")) {
                    cityDialog.dismiss();
                    mListView.setVisibility(View.GONE);
                }
            }
        });
    }
}
