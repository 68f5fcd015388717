/*
 * Shows a dialog-hosted list of maintenance projects loaded from the server and reports the ones
 * the user ticks. The constructor inflates the layout, wires the listeners and sends the request
 * right away. The dialog is built and shown only when the request succeeds. Tapping a row flips
 * that bean's select flag and redraws the list. The confirm button joins the selected ids into one
 * string, hands it to the registered listener and closes the dialog.
 */
package com.car.cjj.android.ui.carservice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.component.view.base.BaseDialogView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.carservice.MaintenanceProjectListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseProject extends BaseDialogView implements View.OnClickListener,AdapterView.OnItemClickListener{
    private ListView mListView;
    private Button mBtnConfirm;

    /**
     * Backs the adapter and holds the only selection state, the select flag of each bean.
     * refreshUI replaces it wholesale and confirm reads it back.
     */
    private List<MaintenanceProjectListBean> mData = new ArrayList<>();
    private MyAdapter mAdapter = new MyAdapter();


    /**
     * Because requestData runs here, the view never appears until the server answers. The context
     * must be a CheJJBaseActivity, since every request step casts to it.
     */
    public ChooseProject(Context context) {
        super(context);
        initView();
        setListener();
        requestData();
    }

    private OnProjectCheckedListener mListener;
    public void setOnProjectCheckedListener(OnProjectCheckedListener listener){
        mListener = listener;
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_maintenance_project_choose, this);
        mListView = (ListView) findViewById(R.id.lv_projects);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    /**
     * Shows the host activity's loading indicator first. On success it hides the indicator and
     * fills the list. On error the activity's default error handling takes over.
     */
    public void requestData() {
        ((CheJJBaseActivity) getContext()).showingDialog();
        CarSerivce carSerivce = ServiceManager.getInstance().getService(CarSerivce.class);
        UrlRequest urlRequest = new UrlRequest("reservation/getItem");
        carSerivce.getMaintenanceProject(urlRequest, new UICallbackListener<ArrayData<MaintenanceProjectListBean>>((CheJJBaseActivity) getContext()) {
            @Override
            public void handleSuccess(ArrayData<MaintenanceProjectListBean> maintenanceProjectListBeanArrayData) {
                ((CheJJBaseActivity) getContext()).dismissingDialog();
                // A null wrapper or null list opens no dialog, so the user sees nothing further.
                if (maintenanceProjectListBeanArrayData != null && maintenanceProjectListBeanArrayData.getData() != null) {
                    refreshUI(maintenanceProjectListBeanArrayData.getData());
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                ((CheJJBaseActivity) getContext()).defaultHandleError(errorCode);
            }
        });
    }

    private void refreshUI(List<MaintenanceProjectListBean> data) {

        this.mData.clear();
        this.mData.addAll(data);
        mAdapter.notifyDataSetChanged();

        // Builds a new dialog around this view on each call. setDialog stores it so that
        // dismissDialog in confirm can close it later.
        EasyDialog dialog = new EasyDialog(getContext());
        dialog.setView(this);

        dialog.setTitle("保养项目选择");
        dialog.setMaxWindow(0.7f, 0.8f);
        setDialog(dialog);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    /**
     * 点击确定按钮
     */
    private void confirm() {
        // Example: if the projects with ids 3 and 7 are selected, the buffer becomes "3,7," and
        // the trim below turns it into "3,7".
        StringBuffer stringBuffer = new StringBuffer();

        for (MaintenanceProjectListBean bean : mData) {
            if (bean.isSelect()) {
                stringBuffer.append(bean.getGc_id() + ",");
            }
        }

        // If nothing is selected, the buffer stays empty and the listener gets an empty string.
        if (stringBuffer.length() > 1) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        if (mListener != null) {
            // The count argument is the size of the whole loaded list, not the number of ticked
            // projects.
            mListener.onChecked(stringBuffer.toString(), mData.size());
        }

        dismissDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MaintenanceProjectListBean bean = mData.get(position);
        // Toggles the flag on the shared bean and then redraws the rows, so the radio icon follows
        // the new state.
        bean.setSelect(!bean.isSelect());
        mAdapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_maintenance_project_choose, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.checked = (IconView) convertView.findViewById(R.id.ic_checked);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_project_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            MaintenanceProjectListBean bean = mData.get(position);
            // Both branches set the icon text, because a recycled row still shows the icon of the
            // bean it held before.
            if (bean.isSelect()) {
                viewHolder.checked.setText(getResources().getString(R.string.radiobutton_checked));
            } else {
                viewHolder.checked.setText(getResources().getString(R.string.radiobutton_no_checked));
            }

            viewHolder.name.setText(bean.getGc_name());

            return convertView;
        }
    }

    private class ViewHolder {
        public IconView checked;
        public TextView name;
    }

    public interface OnProjectCheckedListener {
        void onChecked(String ids, int count);
    }
}
