/*
 * Lists the POIs stored as JSON under "poi_search_list" in the "local_data" shared preferences.
 * The user taps one, confirms in a dialog, and the POI is sent as a PoiSendRequest together with
 * the vin and equip_type extras this screen was started with. The tapped row's bean travels
 * through a view tag set in getView into sendPoiBean, which poiSend reads. The service callback
 * dismisses the progress dialog and opens PoiResultActivity with the outcome. The title bar's
 * right button switches to PoiSearchMap.
 */
package com.car.cjj.android.ui.carnet.navigation;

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
import com.car.cjj.android.R;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.transport.http.model.request.carnet.navigation.PoiSendRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carnet.navigation.bean.PoiSearchBean;
import com.car.cjj.android.ui.carnet.navigation.utils.JSonUtil;
import com.car.cjj.android.ui.carnet.navigation.utils.ToolUtil;
import com.google.gson.reflect.TypeToken;
import com.sxd.utils.sharedpfrs.SharedPfrsUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PoiSearchList extends CheJJBaseActivity implements View.OnClickListener {

	public static final String TAG = PoiSearchList.class.getSimpleName();
	/**
	 * Vehicle and equipment identifiers from the launching intent; they are forwarded unchanged to
	 * the map screen and into the send request.
	 */
	private String vin;
	private String equipType;
	private TopTitleView mTopView ;

	
	private ListView listView;
	private BaseAdapter mBaseAdapter;
	/**
	 * Backing list read by the adapter; initData replaces its contents in place, so the adapter
	 * keeps the same list reference.
	 */
	private List<PoiSearchBean> poiList = new ArrayList<PoiSearchBean>();
	
	

	private SoundPool pool;
	private View v;
	/**
	 * Bean of the most recently tapped row; poiSend does nothing while this is still null.
	 */
	private PoiSearchBean sendPoiBean;
	private int sourceid;

	
	private String dialogTip = "发送中...";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_poi_search_list);
		
		// Either extra may be null if the launching intent omits it; the values are passed on as
		// they are.
		vin = this.getIntent().getStringExtra("vin");
		equipType = this.getIntent().getStringExtra("equip_type");
		
	    // initView creates mBaseAdapter, which initData then notifies, so this order is required.
	    initView();
	    initData();
		
		
	}


	
	private void initView() { 	
	 
	  mTopView = (TopTitleView)this.findViewById(R.id.top);
	  
      listView = (ListView)this.findViewById(R.id.listview);
	        
	  mBaseAdapter = new PoiSearchAdapter(this);
	  listView.setAdapter(mBaseAdapter);
	  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int arg2,
				long arg3) {
			Log.e("Demo", "onItemClick()...");
			// The bean comes from the tag getView stored under R.id.tv_poi_address, not from the
			// position argument, so it matches whatever row view was tapped.
			sendPoiBean = (PoiSearchBean)v.getTag(R.id.tv_poi_address);
	    		PoiSearchList.this.v = v;
			poiSendDialog();
			
		}
	  });
	  
	  mTopView.setRightOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//跳转至地图
			Intent i = new Intent(PoiSearchList.this,PoiSearchMap.class);
			// REORDER_TO_FRONT brings an existing PoiSearchMap instance forward instead of
			// stacking a new one, so switching between list and map does not grow the back stack.
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("vin", vin);
			i.putExtra("equip_type", equipType);
			PoiSearchList.this.startActivity(i);
		}
	});
	  
	}
	
	private void initData(){
		List<PoiSearchBean> storedPois = null;
		// Reads the same stored list that PoiSearchMap reads, so both screens show the same POIs
		// in the same order.
		String strJsonList = SharedPfrsUtil.getString(this, "local_data", "poi_search_list");
		// Any parse exception is swallowed and leaves storedPois null, so bad stored data yields
		// an empty list rather than a crash.
		try{
			storedPois = JSonUtil.parseJson(strJsonList,ArrayList.class,PoiSearchBean.class);
		}catch(Exception e){
			;			
		}
		poiList.clear();
		// With a null or empty result, poiList stays cleared and the list view shows no rows.
		if(!ToolUtil.isEmpty(storedPois)){
			poiList.addAll(storedPois);
		}
		mBaseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}




	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}

	final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
		
			}
		}
	};
	
	/**
	 * Renders poiList rows with a 1-based index, the name and the address, reusing row views
	 * through the PoiSearchHolder tag.
	 */
	class PoiSearchAdapter extends BaseAdapter {

		private LayoutInflater mInflater; 

		public PoiSearchAdapter(Context context)   { 
			mInflater = LayoutInflater.from(context);
		} 


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			PoiSearchHolder holder;  
		         
			
			// A fresh row is inflated and its three TextViews are looked up once; recycled rows
			// take the holder back from the default tag.
			if(convertView == null) {     
				 
		    convertView = mInflater.inflate(R.layout.fragment_poi_search_list_item, null);  
		    holder = new PoiSearchHolder();
		    holder.tvIndex = (TextView)convertView.findViewById(R.id.tv_poi_index);
		    holder.tvPoiName = (TextView)convertView.findViewById(R.id.tv_poi_name);
		    holder.tvPoiAddress = (TextView)convertView.findViewById(R.id.tv_poi_address);
		    convertView.setTag(holder);
			} else {    
			holder = (PoiSearchHolder)convertView.getTag();    
			} 
			
			// If position is past the end of the list, binding is skipped and the view is returned
			// with whatever it showed before.
			if((poiList != null) && (poiList.size() > position)) {
				 // Position 0 shows as "1.", and position 4 shows as "5.".
				 holder.tvIndex.setText(String.valueOf(position + 1) + ".");
				 holder.tvPoiName.setText(poiList.get(position).getName());
				 holder.tvPoiAddress.setText(poiList.get(position).getAddress());
				 convertView.setTag(holder);
				 // The keyed tag holds the bean for the click listener. It is separate from the
				 // default tag holding the holder, so both travel with the recycled view.
				 convertView.setTag(R.id.tv_poi_address, poiList.get(position));
			} 
			return convertView;
		}

		@Override
		public int getCount() {
			return poiList.size();
		}

		@Override
		public Object getItem(int location) {
			return poiList.get(location);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	
	/**
	 * Caches the row's text views so that recycled rows skip findViewById.
	 */
	class PoiSearchHolder {
		TextView tvIndex;
		TextView tvPoiName;
		TextView tvPoiAddress;
		RelativeLayout rlPoi;
	}
	
	
	/**
	 * Asks for confirmation before sending; only the positive button calls poiSend, while the
	 * negative one just dismisses.
	 */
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
	 * Shows the progress dialog first, then builds the request from the tapped bean plus vin and
	 * equipType, and relies on the callback to dismiss the dialog on both outcomes.
	 */
	private void poiSend() {
			if(sendPoiBean != null) {
				showingDialog();				
				PoiSendRequest poiSendRequest = new PoiSendRequest();
				poiSendRequest.setLon(sendPoiBean.getLongitude());
				poiSendRequest.setLat(sendPoiBean.getLatitude());
				poiSendRequest.setAddress(sendPoiBean.getAddress());
				poiSendRequest.setVin(vin);
				poiSendRequest.setEquipType(equipType);
				poiSendRequest.setName(sendPoiBean.getName());

				// Both handlers dismiss the progress dialog before opening the result page, so the
				// dialog does not remain over the list when the user comes back.
				mCommonService.excute(poiSendRequest,new TypeToken<BaseData>(){},new UICallbackListener<BaseData>(this) {
					@Override
					public void handleError(ErrorCode error) {
						PoiSearchList.this.dismissingDialog();
						
						showSendResult(false);
						
					}			
					@Override
					public void handleSuccess(BaseData data) {
						PoiSearchList.this.dismissingDialog();			 
						showSendResult(true);
						
					}
				});
			}

	}



	/**
	 * Each call starts a new PoiResultActivity carrying the outcome under "success", the key that
	 * activity reads.
	 */
	private void showSendResult(boolean success) {
		//跳转至结果页
		
		Intent i = new Intent(PoiSearchList.this,PoiResultActivity.class);
		i.putExtra("success", success);
		PoiSearchList.this.startActivity(i);
		
	}



	private void dissmissCustomDialog(){
		Message msg = Message.obtain();
		msg.what = MSG_DISSMISS;
		mHandler.sendMessage(msg);
	}
	private static final int MSG_DISSMISS = 1;
}
