/*
 * Shows the user's own sale listings, loaded from "myStore/getMySell" through MyOrderService.
 * onCreate registers a callback on the service, then init builds the QuickAdapter, attaches it and
 * sends the request tagged with code 1. The callback receives an android.os.Message whose what
 * selects the handler and whose obj is an Object array. For code 1 the first element's JSON string
 * is parsed, and its data.list items become the adapter's rows.
 */
package com.car.cjj.android.ui.myorder;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.AdapterHolder;
import com.car.cjj.android.component.view.QuickAdapter;
import com.car.cjj.android.service.MyOrderService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.myorder.MyOrderCarApplyListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarNewOrOldActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener {
    ListView mListView;
    ArrayList<Map<String, String>> mListData = new ArrayList<>();
    MyOrderService mService;
    QuickAdapter<MyOrderCarApplyListBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_new_old_list_activity_layout);
        mService = ServiceManager.getInstance().getService(MyOrderService.class);
        // The listener is set before init sends the request, so a reply for code 1 has a handler.
        // mAdapter is also assigned in init before that request, so the callback can call setDatas
        // on it.
        mService.setmCallBackListener(new UICallbackListener<Object>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(Object bean) {
                dismissingDialog();
                // bean must be a Message whose obj is an Object[]; any other shape fails these
                // casts with ClassCastException.
                Message msgs = (Message) bean;
                Object[] objs = (Object[]) msgs.obj;
                // Only what == 1, the code passed to getMyOrderBody below, is handled; other codes
                // close the dialog and do nothing else.
                switch (msgs.what) {
                    case 1:
                        //我出售的界面
                        BaseData data = (BaseData) objs[0];
                        try {
                            JSONObject json = new JSONObject(data.getGson());
                            // optJSONObject and optJSONArray return null when the key is absent. A
                            // reply without "data" or "list" is shown as an empty list.
                            JSONObject dataObject = json.optJSONObject("data");
                            JSONArray jary = dataObject == null ? null : dataObject.optJSONArray("list");
                            if (jary == null) {
                                jary = new JSONArray();
                            }
                            Gson gson = new Gson();
                            // Example: a list string holding two objects yields two
                            // MyOrderCarApplyListBean items, and "[]" yields an empty ArrayList,
                            // which leaves no rows.
                            ArrayList<MyOrderCarApplyListBean> list = gson.fromJson(
                                    jary.toString(),
                                    new TypeToken<ArrayList<MyOrderCarApplyListBean>>() {
                                    }.getType());
                            mAdapter.setDatas(list);
                        } catch (JSONException e) {
                            // On malformed JSON the stack trace is printed and the current rows
                            // stay as they were; the loading dialog was already dismissed above.
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        mListView = findViewById(R.id.car_new_old_list);
        init();
    }

    public void init() {
        // The raw-typed QuickAdapter starts on mListData, which nothing here fills, so rows appear
        // only after setDatas. convert casts each item, so the adapter's data must hold
        // MyOrderCarApplyListBean objects.
        mAdapter = new QuickAdapter(mListView, mListData,
                R.layout.car_new_old_list_item_layout) {

            @Override
            public void convert(AdapterHolder helper, Object item) {
                MyOrderCarApplyListBean bean = (MyOrderCarApplyListBean) item;
                // Each row shows the brand icon, the goods name and a date line prefixed with 日期：.
                helper.setImageBitmap(R.id.car_new_old_list_item_iv, bean.getBrand_icon());
                helper.setText(R.id.car_new_old_list_item_right_name_tv, bean.getGoods_name());
                helper.setText(R.id.car_new_old_list_item_right_date_tv, "日期：" + bean.getAddtime());
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        showingDialog();
        UrlRequest req = new UrlRequest("myStore/getMySell");
        // The 1 passed here is the what value that the callback switches on.
        mService.getMyOrderBody(req, mBaseTypeToken, 1, null, this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
