/*
 * Shows one status tab of the user's supplies orders as a list. getParameterPart stores a 1-based
 * tab index in the arguments, and onCreateView reads it back. onActivityCreated binds a
 * QuickAdapter over mListData. Each onResume installs a callback on the shared MyOrderService and
 * requests the first ten orders filtered by that tab's status code. The reply fills the adapter
 * that was sent with the request, and tapping a row opens SuppliesListDetailActivity with that
 * row's bean.
 */
package com.car.cjj.android.ui.mysupplies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.AdapterHolder;
import com.car.cjj.android.component.view.QuickAdapter;
import com.car.cjj.android.service.MyOrderService;
import com.car.cjj.android.transport.http.model.request.myorder.MySuppliesListReq;
import com.car.cjj.android.transport.http.model.response.myorder.MyOrderSuppliesListBean;
import com.car.cjj.android.transport.http.model.response.myorder.MyOrderSuppliesListBean.subBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuppliesListDetailFregement extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	public static final int PART1=1;
	public static final int PART2=2;
	public static final int PART3=3;
	public static final int PART4=4;
	public static final int PART5=5;
	public static final int PART6=6;
	/**
	 * Set in onAttach; used to show the loading dialog before a request and to dismiss it when the
	 * request succeeds.
	 */
	private SuppliesListActivity mActivity;
	/**
	 * 1-based tab index read from the arguments; defaults to 1 and selects status_ary[cur_index-1]
	 * for the request filter.
	 */
	private int cur_index=1;
	private View mRootView;
	private MyOrderService mService;
	private ListView mListView;
    private QuickAdapter<MyOrderSuppliesListBean.subBean> mAdapter; //订单列表适配器
	/**
	 * Backing list given to the adapter when it is built; it starts empty until a reply arrives.
	 */
	private List<MyOrderSuppliesListBean.subBean> mListData=new ArrayList<MyOrderSuppliesListBean.subBean>();
	/**
	 * Status filter per tab, indexed by cur_index-1, so tab index 3 sends "20" and tab index 2
	 * sends "10".
	 */
	private String[] status_ary={"","10","20","30","40","0","50","60"};
	private String[] colors={"#f79326","#539de1","#8e6161","#585858","#585858","#539ce0"};
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any activity other
		// than SuppliesListActivity.
		mActivity=(SuppliesListActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Arguments are set by getParameterPart, so the fragment has to be built through it for
		// this Bundle to exist.
		cur_index=getArguments().getInt("index", 1);
		mRootView=View.inflate(getActivity(),R.layout.supplies_list_layout, null);
		// The cast means the root view of supplies_list_layout must itself be a ListView.
		mListView=(ListView) mRootView;
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The service is fetched here, but its listener is installed in onResume, just before each
		// request.
		mService=(MyOrderService) ServiceManager.getInstance().getService(MyOrderService.class);
		
	}
	
    /**
     * Maps an order_state code to a two-element {label, hex colour} pair for the row's status
     * text. Codes 20 and 50 share one label, and so do 40 and 60. Any other code, such as "70",
     * falls back to the first label in black. The status must not be null, because equals is
     * called on it. For example, "50" yields the pending-shipment label with #57a1e6.
     */
    public String[] makeStatus_Colors(String status){
    	String[] statuscolor=new String[2];
    	if(status.equals("10")){//待付款
    		statuscolor[0]="待付款";
    		statuscolor[1]="#f79226";
    	}else if(status.equals("20")||status.equals("50")){//待发货
    		statuscolor[0]="待发货";
    		statuscolor[1]="#57a1e6";
    	}else if(status.equals("30")){//待收货
    		statuscolor[0]="待收货";
    		statuscolor[1]="#8e6161";
    	}else if(status.equals("40")||status.equals("60")){//已完成
    		statuscolor[0]="已完成";
    		statuscolor[1]="#333333";
    	}else if(status.equals("0")){//已取消
    		statuscolor[0]="已取消";
    		statuscolor[1]="#7f7f7f";
    	}else{
    		statuscolor[0]="待付款";
    		statuscolor[1]="#000000";
    	}
    	return statuscolor;
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Rows are drawn through convert, and the same adapter is passed with the request so the
		// reply can fill it.
		mAdapter = new QuickAdapter<MyOrderSuppliesListBean.subBean>(mListView, mListData, R.layout.supplies_list_item_layout) {

			@Override
			public void convert(AdapterHolder helper, subBean item) {
				subBean bean = item;
				helper.setImageBitmap(R.id.supplies_list_item_iv, bean.getGoods_image());
				helper.setText(R.id.supplies_list_item_name, bean.getGoods_name());
				helper.setText(R.id.supplies_list_item_orderid, "订单号："+bean.getOrder_sn());
				// The mapping is computed twice: index 0 supplies the label and index 1 the colour
				// passed as the extra argument.
				helper.setText(R.id.supplies_list_item_pay_status, makeStatus_Colors(bean.getOrder_state())[0],makeStatus_Colors(bean.getOrder_state())[1]);
				helper.setImageBitmap(R.id.supplies_list_item_iv, bean.getGoods_image());
			}

			
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// The listener is replaced on every resume, so it always refers to this fragment and its
		// current activity.
		mService.setmCallBackListener(new UICallbackListener<Object>(getActivity()){

			@Override
			public void handleError(ErrorCode arg0) {
				((CheJJBaseActivity) SuppliesListDetailFregement.this.getActivity())
				.defaultHandleError(arg0);
				
			}

			@SuppressWarnings({ "unchecked" })
			@Override
			public void handleSuccess(Object arg0) {
				// A success reply dismisses the dialog that onResume showed before sending the
				// request.
				SuppliesListDetailFregement.this.mActivity.dismissingDialog();
				Message msg = (Message) arg0;
				switch (msg.what) {
				
				// This is the code passed to getMyOrderBody below; the reply's obj is {Data,
				// adapter}, so rows go to the adapter that made the request.
				case MyOrderService.GET_MY_SUPPLIES_LIST_CODE://获取订单列表信息数据实体
					Object[] objs = (Object[]) msg.obj;
					Data<MyOrderSuppliesListBean> orderData =( Data<MyOrderSuppliesListBean>) objs[0];

					MyOrderSuppliesListBean bean=orderData.getData();
					QuickAdapter<MyOrderSuppliesListBean.subBean> adapter=(QuickAdapter<subBean>) objs[1];
					adapter.setDatas(bean.getList());
					
				default:
					break;
				}
				
			}
			
		});
		// Requests page 1 with a limit of 10 for this tab's status.
		MySuppliesListReq req = new MySuppliesListReq();
		req.setLimit("10");
		req.setPage("1");
		req.setStatus(status_ary[cur_index-1]);
		TypeToken<Data<MyOrderSuppliesListBean>> token = new TypeToken<Data<MyOrderSuppliesListBean>>(){};
		// Shown before the call so the dialog stays up while the request is running.
		mActivity.showingDialog();
		mService.getMyOrderBody(req, token, MyOrderService.GET_MY_SUPPLIES_LIST_CODE, mAdapter, getActivity());
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Builds a tab fragment. The index should be between 1 and 8 to stay within status_ary; for
	 * example, PART2 filters by "10".
	 */
	public static Fragment getParameterPart(int index) {
		// 生成指定参数Fragment
		Fragment fragment = new SuppliesListDetailFregement();
		Bundle b = new Bundle();
		b.putInt("index", index);
		fragment.setArguments(b);
		return fragment;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		/** 获取选中的列表项(接口返回的list的项) */
		subBean bean = (MyOrderSuppliesListBean.subBean)parent.getAdapter().getItem(position);
		// Passing the bean as an extra requires subBean to be Serializable or Parcelable; it
		// travels under the key "data".
		Intent it = new Intent(getActivity(),SuppliesListDetailActivity.class);
		it.putExtra("data",bean);
		startActivity(it);
	}
}
