/*
 * Shows the user's message center as a list of message categories, with a swipe-to-refresh list
 * backed by mList. On create, the views are wired, the loading view is shown, and a
 * MessageCenterRequest is sent through MyCarService. The raw JSON reply is parsed by hand into
 * NewMessageCenterBean rows, and the result picks one of three mutually exclusive views: loading,
 * load-failed or the list. Tapping a row opens MessageListActivity with a system or activity type
 * extra, and the header action marks all messages read on the server and then reloads. A separate
 * ListView path fills mData from a paged MessageListRequest and opens per-message screens from
 * onItemClick.
 */
package com.car.cjj.android.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.base.BaseRequest;
import com.car.cjj.android.transport.http.model.request.personal.MessageCenterRequest;
import com.car.cjj.android.transport.http.model.request.personal.MessageListRequest;
import com.car.cjj.android.transport.http.model.response.personal.MessageCenterBean;
import com.car.cjj.android.transport.http.model.response.personal.NewMessageCenterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.enquiry.MyEnquiry;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener for the ListView path; the RecyclerView rows set their own click
 * listeners in ThisAdapter.
 */
public class MessageCenterActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener{



	/**
	 * Status views; each of showView, loadingDataFailShowView and refreshViewNoData leaves exactly
	 * one of these two or srLayout visible.
	 */
	private View loadFailView, loadingView;
	private SwipeRefreshLayout srLayout;
	private RecyclerView rcView;
	/**
	 * Rows read by ThisAdapter; cleared at the start of every refreshDataNew and refilled only
	 * when the reply parses.
	 */
	private List<NewMessageCenterBean> mList;
	private ThisAdapter adapter;
	private MyCarService mService;
	MessageCenterRequest mcRequest;
	private PullToRefreshView mRefreshView;
	private ListView mLvMessage;
	/**
	 * Rows read by MessageAdapter; each successful page replaces the whole contents rather than
	 * appending.
	 */
	private ArrayList<MessageCenterBean.MessageCenterBeanItem> mData = new ArrayList<MessageCenterBean.MessageCenterBeanItem>();
	private MessageAdapter mAdapter = new MessageAdapter();
	/**
	 * Paging request for the ListView path, starting at offset 0 with 10 items per page as set in
	 * initView.
	 */
	private MessageListRequest listRequest;

	/**
	 * Intent extra key, with the two values below telling MessageListActivity which message list
	 * to show.
	 */
	public static String MESSAGE_TYPE = "MESSAGE_TYPE";
	public static String MESSAGE_TYPE_SYS = "MESSAGE_TYPE_SYS";
	public static String MESSAGE_TYPE_ACT = "MESSAGE_TYPE_ACT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.message_center_activity_layout);
		// Registers this instance in the application's activity map under its class name string.
		CheJJApp.getInstance().addActivityMap("MessageCenterActivity",this);

		// initNewView must run first, because initNewData uses mList, the adapter and the status
		// views it creates.
		initNewView();
		initNewData();

		// Records an "open" event for this screen through SensorHelper.
		SensorHelper.messageCenter(this,"open");

	}

	/*
	* new 布局
	*
	* */
	private void initNewView() {
		mService = ServiceManager.getInstance().getService(MyCarService.class);
		findViewById(R.id.mcal_img_back).setOnClickListener(new AllRead());
		findViewById(R.id.mcal_txt_all).setOnClickListener(new AllRead());
		srLayout = (SwipeRefreshLayout)findViewById(R.id.mc_swiperefreshlayout);
		rcView = (RecyclerView) findViewById(R.id.mc_recyclerView);
		loadFailView = findViewById(R.id.lbl_refresh);
		loadFailView.setOnClickListener(new AllRead());
		loadingView = findViewById(R.id.lbl_loading);
		// All three views start hidden; initNewData then makes the loading view the visible one.
		loadFailView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		srLayout.setVisibility(View.GONE);

		// Created before ThisAdapter is attached, since getItemCount reads mList.size().
		mList = new ArrayList<NewMessageCenterBean>();

		srLayout.setColorSchemeColors(Color.parseColor("#549ee4"));
		srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload is posted one second later on the looper of the thread running this
				// listener. showView() stops the spinner once the list loads.
				Handler handler = new Handler(Looper.myLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//http
						refreshDataNew();
					}
				}, 1000);
			}
		});

		rcView.setLayoutManager(new LinearLayoutManager(this));
		// The decoration stores the margin dimension, but its getItemOffsets leaves outRect
		// untouched.
		rcView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.activity_horizontal_margin)));
		adapter =new ThisAdapter();
		rcView.setAdapter(adapter);
	}

	private void initNewData() {
		// Shows the loading view before the request is sent, so the user sees progress until a
		// callback switches views.
		refreshViewNoData();
		refreshDataNew();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Shows the spinner while the data reloads after the activity comes back from the stopped
		// state.
		srLayout.setRefreshing(true);
		refreshDataNew();
	}

	/**
	 * 请求消息中心数据
	 * */
	private void refreshDataNew(){
		// Clearing and notifying before the request keeps the RecyclerView from binding positions
		// that no longer exist; the list stays empty until a reply arrives.
		mList.clear();
		adapter.notifyDataSetChanged();
		mcRequest = new MessageCenterRequest();
		// The reply is taken as a plain BaseData, and its JSON string from getGson() is parsed by
		// hand below.
		mService.excute(mcRequest, new TypeToken<BaseData>() {}, new UICallbackListener<BaseData>(this) {

			@Override
			public void handleSuccess(BaseData data) {
				if (data != null) {
					try {
						String gson = data.getGson();
						JSONObject json = new JSONObject(gson);
						// Expects the shape {"data":{"list":[...]}}; a missing key throws
						// JSONException, which the catch below turns into the failure view.
						JSONObject dataJsonObject = json.getJSONObject("data");
						JSONArray listjsonArray = dataJsonObject.getJSONArray("list");
						for (int i = 0; i < listjsonArray.length(); i++) {
							NewMessageCenterBean mbean = new NewMessageCenterBean();
							mbean.setTitle(listjsonArray.getJSONObject(i).getString("message_from_member"));
							// A non-numeric message_type throws NumberFormatException; rows added
							// before that one stay in mList, but the failure view is shown.
							mbean.setMessageType(Integer.parseInt(listjsonArray.getJSONObject(i).getString("message_type")));
							String message_red = listjsonArray.getJSONObject(i).getString("message_red");

							// A blank value or the literal text "null" counts as 0, so "null"
							// hides the red dot, while "3" shows it.
							if (TextUtils.isEmpty(message_red) || "null".equals(message_red)){
								message_red = "0";
							}
							mbean.setShowCircle(Integer.parseInt(message_red) == 0 ? false : true);
							mbean.setDetail(listjsonArray.getJSONObject(i).getString("message_content"));
							mbean.setTime(listjsonArray.getJSONObject(i).getString("message_time"));
							mList.add(mbean);
						}

						// An empty list raises a toast and shows the empty content view.
						if (mList.size() == 0) {
							ToastUtil.showToast(MessageCenterActivity.this, "暂时没有消息");
							showView();
						} else {
							showView();
							// Rebinds the RecyclerView with the rows just parsed.
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						loadingDataFailShowView();
					}
				} else {
					loadingDataFailShowView();
				}
			}

			@Override
			public void handleError(ErrorCode error) {
				loadingDataFailShowView();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the rows whenever the screen comes back to the foreground, without sending a new
		// request.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示获取到数据的Layout
	 * */
	private void showView(){
		srLayout.setVisibility(View.VISIBLE);
		// Stops the swipe spinner started by a pull or by onRestart.
		srLayout.setRefreshing(false);
		loadingView.setVisibility(View.GONE);
		loadFailView.setVisibility(View.GONE);
	}

	/**
	 * HTTP请求数据失败的Layout
	 * */
	private void loadingDataFailShowView(){
		srLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		loadFailView.setVisibility(View.VISIBLE);
	}


	/**
	 * 显示加载中的Layout
	 * */
	private void refreshViewNoData(){
		srLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadFailView.setVisibility(View.GONE);
	}


	/**
	 * Sets up the ListView path: the first page is offset 0, size 10, and a footer pull loads the
	 * following page.
	 */
	private void initView() {
		findViewById(R.id.mcal_img_back).setOnClickListener(new AllRead());
		findViewById(R.id.mcal_txt_all).setOnClickListener(new AllRead());
		mService = ServiceManager.getInstance().getService(MyCarService.class);
		mRefreshView = (PullToRefreshView)getViewById(R.id.pull_refresh_view);
		mLvMessage = (ListView) getViewById(R.id.message_center_list);
		listRequest = new MessageListRequest();
		listRequest.setOffset(0);
		listRequest.setNum(10);
		mLvMessage.setOnItemClickListener(this);
		mLvMessage.setAdapter(mAdapter);
		mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				initData();
			}
		});
	}
	private void refreshData() {
		// Sends listRequest without advancing its page, then replaces mData with the reply's list;
		// a null data or list leaves mData empty.
		mService.getMsgList(listRequest, new UICallbackListener<Data<MessageCenterBean>>(this) {

			@Override
			public void handleSuccess(Data<MessageCenterBean> bean) {
				srLayout.setRefreshing(false);
				
				mData.clear();
				if(bean.getData() != null && bean.getData().getList() != null){
					mData.addAll(bean.getData().getList());
				}
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void handleError(ErrorCode error) {
				srLayout.setRefreshing(false);
				defaultHandleError(error);
				Log.e("TAG", "失败MessageCenterBean====");
			}
		});
	}
	
	private void initData() {
		
		showingDialog();
		// nextPage() moves the request forward before sending, so a footer pull asks for the page
		// after the current one.
		listRequest.nextPage();
		mService.getMsgList(listRequest, new UICallbackListener<Data<MessageCenterBean>>(this) {

			@Override
			public void handleSuccess(Data<MessageCenterBean> bean) {
				dismissingDialog();
				// Ends the footer loading state so the next footer pull can trigger again.
				mRefreshView.onFooterRefreshComplete();
				// The new page replaces the old rows, so only the latest page is shown.
				mData.clear();
				if(bean.getData() != null && bean.getData().getList() != null){
					mData.addAll(bean.getData().getList());
				}
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
				mRefreshView.onFooterRefreshComplete();
				Log.e("TAG", "失败MessageCenterBean====");
			}
		});
	}

	/**
	 * Clicks on this screen are routed through AllRead instances instead of this method.
	 */
	@Override
	public void onClick(View v) {
		// clicks on this screen are handled by AllRead
	}
	
	/**
	 * A request that only supplies its endpoint sub-path, "msg/updateRead"; no parameters are set
	 * on it here.
	 */
	class UpdateRequest extends BaseRequest {

		@Override
		public String getSubUrl() {
			return "msg/updateRead";
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the row read only in local data and rebinds, which hides its red flag; no request
		// is sent here.
		if (!mData.get(position).isMessage_is_read()) {
			mData.get(position).setMessage_is_read(true);
			mAdapter.notifyDataSetChanged();
		}
		// A redpoint_type of "auto" opens MyEnquiry in a new task; any other value opens
		// MessageListActivity with the message id passed as a string.
		if("auto".equals(mData.get(position).getRedpoint_type()))
		{
			Intent intent = new Intent(MessageCenterActivity.this,MyEnquiry.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MessageCenterActivity.this.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(MessageCenterActivity.this, MessageListActivity.class);
			intent.putExtra("message_id",""+mData.get(position).getMessage_id());
			startActivity(intent);
		}
	}
	
	private class ViewHolder{
		private TextView msg,date,content;
		private ImageView imgRedFlag;
	}
	
	private class MessageAdapter extends BaseAdapter{
		/**
		 * One holder field is shared across getView calls and is reassigned on every call before
		 * use.
		 */
		private ViewHolder holder ;
		
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and caches child views only when no recycled view is offered; otherwise the
			// holder is read back from the tag.
			if(convertView == null){
				holder = new ViewHolder();
				
				convertView = LayoutInflater.from(MessageCenterActivity.this).inflate(R.layout.message_center_list_item_layout, null);

				holder.msg = (TextView) convertView.findViewById(R.id.tv_message_name);
				
				holder.date = (TextView) convertView.findViewById(R.id.tv_message_date);
				
				holder.content = (TextView) convertView.findViewById(R.id.tv_message_content);
				
				holder.imgRedFlag = (ImageView) convertView.findViewById(R.id.img_read_flag);
				
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.msg.setText(mData.get(position).getMessage_from_member());
			
			holder.date.setText(mData.get(position).getMessage_time());
			
			holder.content.setText(mData.get(position).getMessage_content());
			
			// INVISIBLE keeps the flag's space in the layout, so read and unread rows line up.
			holder.imgRedFlag.setVisibility(mData.get(position).isMessage_is_read() ? View.INVISIBLE : View.VISIBLE);

			return convertView ;
		}
		
	}

	/**
	 * One click handler for the back image, the mark-all text and the retry view, chosen by view
	 * id.
	 */
	class AllRead implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.mcal_txt_all:
					// Asks for confirmation first; only the positive button sends UpdateRequest.
					HelperFromZhl.showSimpleDialog(MessageCenterActivity.this, "当前操作将全部消息修改为已读状态，是否继续？",
							"继续", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									mService.excute(new UpdateRequest(), new TypeToken<BaseData>() {
											},
											new UICallbackListener<BaseData>(
													MessageCenterActivity.this) {

												@Override
												public void handleSuccess(
														BaseData data) {

													// After the server accepts, the whole list is
													// reloaded through the loading view, so the red dots
													// reflect the server state.
													initNewData();
												}

												@Override
												public void handleError(
														ErrorCode error) {
													Log.i("-------msg-------",
															"msg:" + error);
													ToastUtil.showToast(MessageCenterActivity.this, "消息有误。");

												}
											});
								}
							}, "取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					break;
				case R.id.lbl_refresh:
					// Retries only when HelperFromZhl.IsNeiWork reports a network; otherwise it
					// opens the network settings screen.
					if (HelperFromZhl.IsNeiWork(MessageCenterActivity.this)) {
						initNewData();
					} else {
						HelperFromZhl.toOpenNetSetting(MessageCenterActivity.this);
					}

					break;
				case R.id.mcal_img_back:
					finish();
					break;

				default:
					break;
			}
		}


	}

	/**
	 * Holds a spacing value; getItemOffsets leaves every item's offsets unchanged.
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// no extra offsets are applied
		}
	}
	/**
	 * Caches the child views of one item_message_center_base row, so binding avoids repeated
	 * lookups.
	 */
	class MessageCenterViewHoder extends RecyclerView.ViewHolder{
		private ImageView image;
		private View redDot;
		private TextView title;
		private TextView time;
		private TextView detail;
		private View baseView;
		public MessageCenterViewHoder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.mc_image_left);
			redDot = itemView.findViewById(R.id.mc_view_red_dot);
			title = (TextView) itemView.findViewById(R.id.mc_txt_title);
			time = (TextView) itemView.findViewById(R.id.mc_txt_time);
			detail = (TextView) itemView.findViewById(R.id.mc_txt_detail);
			baseView = itemView.findViewById(R.id.mc_layout);
		}
	}

	class ThisAdapter extends RecyclerView.Adapter{

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the view twice.
			return new MessageCenterViewHoder(LayoutInflater.from(MessageCenterActivity.this).inflate(R.layout.item_message_center_base,parent, false));
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			// Type 0 gets one icon; any other type value gets the other icon.
			if (mList.get(position).getMessageType() == 0) {
				((MessageCenterViewHoder)holder).image.setImageResource(R.drawable.ic_laba);
			} else {
				((MessageCenterViewHoder)holder).image.setImageResource(R.drawable.ic_bag);
			}

			((MessageCenterViewHoder)holder).title.setText(mList.get(position).getTitle());

			if (mList.get(position).isShowCircle()) {
				((MessageCenterViewHoder)holder).redDot.setVisibility(View.VISIBLE);
			} else {
				((MessageCenterViewHoder)holder).redDot.setVisibility(View.GONE);
			}

			((MessageCenterViewHoder)holder).detail.setText(mList.get(position).getDetail());

			((MessageCenterViewHoder)holder).time.setText(HelperFromZhl.getRelativeTime(mList.get(position).getTime()));

			((MessageCenterViewHoder)holder).baseView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The same type test as the icon: type 0 logs an event and opens the system
					// list, and any other type opens the activity list.
					if (mList.get(position).getMessageType() == 0) {
						SensorHelper.messageCenter(MessageCenterActivity.this,"系统消息");
						startActivity(new Intent(MessageCenterActivity.this, MessageListActivity.class).putExtra(MESSAGE_TYPE, MESSAGE_TYPE_SYS));
					} else {
						SensorHelper.messageCenter(MessageCenterActivity.this,"优惠活动");
						startActivity(new Intent(MessageCenterActivity.this, MessageListActivity.class).putExtra(MESSAGE_TYPE, MESSAGE_TYPE_ACT));
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}
}
