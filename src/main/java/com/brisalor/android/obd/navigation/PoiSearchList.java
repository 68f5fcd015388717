/*
 * Lists POI search results saved as JSON in shared preferences. Tapping a row asks for
 * confirmation, then sends that place with the vehicle's vin and equip type through
 * mCommonService. Either outcome opens PoiResultActivity with a success flag. The title bar's
 * right button opens PoiSearchMap with the same vin and equip type. getView stores each row's bean
 * on its view, and the item-click listener reads it back to choose what gets sent.
 */
package com.brisalor.android.obd.navigation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.transport.http.model.request.carnet.navigation.PoiSendRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.brisalor.android.obd.navigation.bean.PoiSearchBean;
import com.brisalor.android.obd.navigation.utils.JSonUtil;
import com.car.cjj.android.component.util.ToolUtil;
import com.sxd.utils.sharedpfrs.SharedPfrsUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PoiSearchList extends CheJJBaseActivity implements
        View.OnClickListener {
    public static final String TAG = PoiSearchList.class.getSimpleName();

    private static final int MSG_DISSMISS = 1;
    /**
     * This is the adapter's only data source. initData clears and refills this same instance
     * rather than replacing it, so the adapter never reads a stale list.
     */
    private List<PoiSearchBean> poiList = new ArrayList<PoiSearchBean>();
    private String dialogTip = "发送中...";
    /**
     * vin and equipType come from the launching intent. They are forwarded both to PoiSearchMap
     * and to every send request.
     */
    private String vin;
    private String equipType;
    private TopTitleView mTopView;
    private BaseAdapter mBaseAdapter;
    private ListView listView;
    private SoundPool pool;
    private int sourceid;
    /**
     * Holds the row view from the most recent item tap.
     */
    private View v;
    final Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISSMISS: {
                    break;
                }
            }
        }
    };
    /**
     * Set by the latest row tap from that row's tag. poiSend does nothing while it is null.
     */
    private PoiSearchBean sendPoiBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_poi_search_list);
        vin = getIntent().getStringExtra("vin");
        equipType = getIntent().getStringExtra("equip_type");
        // initView must run first: initData calls notifyDataSetChanged on the adapter that
        // initView creates, and the adapter would still be null in the other order.
        initView();
        initData();
    }

    /**
     * Adapter over poiList that reuses row views. It keeps a PoiSearchHolder as each view's tag,
     * so findViewById runs only when a row is first inflated.
     */
    class PoiSearchAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public PoiSearchAdapter(Context context) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PoiSearchHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.fragment_poi_search_list_item, null);
                holder = new PoiSearchHolder();
                holder.tvIndex = (TextView) convertView
                        .findViewById(R.id.tv_poi_index);
                holder.tvPoiName = (TextView) convertView
                        .findViewById(R.id.tv_poi_name);
                holder.tvPoiAddress = (TextView) convertView
                        .findViewById(R.id.tv_poi_address);
                convertView.setTag(holder);

            } else {
                holder = (PoiSearchHolder) convertView.getTag();
            }
            // Guards against positions past the list's end. When it fails, a recycled row keeps
            // its previous text and bean tag.
            if (poiList != null && poiList.size() > position) {
                // The index is shown one-based: position 0 shows "1." and position 4 shows "5.".
                holder.tvIndex.setText(String.valueOf(position + 1) + ".");
                holder.tvPoiName.setText(poiList.get(position).getName());
                holder.tvPoiAddress.setText(poiList.get(position).getAddress());
                convertView.setTag(holder);
                // The bean is stored under a second tag key, separate from the holder tag. This
                // lets the item-click listener recover the place from the tapped view alone.
                convertView.setTag(R.id.tv_poi_address, poiList.get(position));
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return poiList.size();
        }

        @Override
        public Object getItem(int position) {
            return poiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

    }

    /**
     * 初始化View
     *
     */
    private void initView() {
        mTopView = (TopTitleView) findViewById(R.id.top);
        listView = (ListView) findViewById(R.id.listview);
        mBaseAdapter = new PoiSearchAdapter(PoiSearchList.this);
        listView.setAdapter(mBaseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                Log.e("Demo", "onItemClick()...");
                // Reads back the bean that getView stored. A row that was never bound yields null,
                // and the later send is then skipped.
                sendPoiBean = (PoiSearchBean) v.getTag(R.id.tv_poi_address);
                PoiSearchList.this.v = v;
                poiSendDialog();
            }

        });
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing PoiSearchMap forward instead of
        // stacking a new instance on top.
        mTopView.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PoiSearchList.this,
                        PoiSearchMap.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("vin", vin);
                intent.putExtra("equip_type", equipType);
                startActivity(intent);
            }

        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The saved results are read through SharedPfrsUtil using the names local_data and
        // poi_search_list, and are parsed below as a list of PoiSearchBean.
        String poiSearchJson = SharedPfrsUtil.getString(this, "local_data",
                "poi_search_list");
        List<PoiSearchBean> tempPoiList = null;
        // A parse failure is swallowed and leaves tempPoiList null, so the screen shows an empty
        // list instead of failing.
        try {
            tempPoiList = JSonUtil.parseJson(poiSearchJson, ArrayList.class,
                    PoiSearchBean.class);
        } catch (Exception e) {

        }
        // Clearing before adding keeps entries from doubling if initData runs again.
        poiList.clear();
        if (!ToolUtil.isEmpty(tempPoiList)) {
            poiList.addAll(tempPoiList);
        }
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    class PoiSearchHolder {
        RelativeLayout rlPoi;
        TextView tvIndex, tvPoiName, tvPoiAddress;
    }

    /**
     * Builds a PoiSendRequest from the chosen bean plus vin and equipType, shows a progress
     * dialog, and sends the request. Both callbacks close the dialog and open PoiResultActivity
     * with the outcome.
     */
    private void poiSend() {
        if (sendPoiBean != null) {
            showingDialog();
            final PoiSendRequest request = new PoiSendRequest();
            request.setLon(sendPoiBean.getLongitude());
            request.setLat(sendPoiBean.getLatitude());
            request.setAddress(sendPoiBean.getAddress());
            request.setVin(vin);
            request.setEquipType(equipType);
            request.setName(sendPoiBean.getName());
            // The URL is built before sending so the success handler can pass it, along with the
            // response's JSON, to requestCXZHData.
            final String url = request.getSubUrl() + HelperFromZhl.getParams(request);
            mCommonService.excute(request, new TypeToken<BaseData>() {
            }, new UICallbackListener<BaseData>(PoiSearchList.this) {

                @Override
                public void handleError(ErrorCode errorCode) {
                    // Errors lead to the failure result screen.
                    dismissingDialog();
                    showSendResult(false);
                }

                @Override
                public void handleSuccess(BaseData response) {
                    dismissingDialog();
                    showSendResult(true);
                    try {
                        // A null response is passed as the literal text "null". Any exception here
                        // is ignored, so it cannot affect the result screen that is already open.
                        HelperFromZhl.requestCXZHData(url, response == null ? "null" : response.getGson());
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }

    /**
     * 打开发送结果页
     */
    private void showSendResult(boolean success) {
        // PoiResultActivity treats a missing success extra as failure.
        Intent intent = new Intent(PoiSearchList.this, PoiResultActivity.class);
        intent.putExtra("success", success);
        startActivity(intent);
    }

    // 目的地下发弹框
    protected void poiSendDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定下发该地点?");
        builder.setTitle("");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                poiSend();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 发送关闭对话框的消息
     */
    private void dissmissCustomDialog() {
        // Message.obtain takes a Message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = MSG_DISSMISS;
        mHandler.sendMessage(msg);
    }
}
