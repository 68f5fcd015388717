/*
 * Shows group-buy goods in a grid and opens the detail screen when one is tapped. onCreate
 * inflates the layout and wires an adapter over the shared mData list. It then asks the car
 * service for the group-buy list; on success the returned items are appended to mData and the
 * adapter is told to redraw. Tapping a cell looks up the item at that position in mData and passes
 * its group id to CarMallDetailActivity. Each click handler builds a join point from static parts
 * set once in the class initializer and hands it to the analytics aspects.
 */
package com.car.cjj.android.ui.carmall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.carmall.GroupBuyListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 
 * CarMall 拼购的列表页面
 *
 */
public class CarMallGroupbuyListActivity extends CheJJBaseActivity implements AdapterView.OnItemClickListener{

	// Join points reported to the Sensors Analytics click aspects
	private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;

	/**
	 * Both static parts stay null until the static initializer runs initJoinPoints, and both click
	 * handlers pass them to Factory.makeJP.
	 */
	private static JoinPoint.StaticPart ON_ITEM_CLICK_JOIN_POINT = null;

	private GridView mGridView;

	/**
	 * Backing list read by the adapter and by onItemClick; items are only ever appended in
	 * handleSuccess, so a grid position indexes straight into it.
	 */
	private List<GroupBuyListBean.MyGroupBuyListBean> mData = new ArrayList<GroupBuyListBean.MyGroupBuyListBean>();

	private GroupBuyingAdapter mGroupBuyingAdapter;
	
	/**
	 * Looked up once per instance during field initialization, before onCreate runs.
	 */
	private CarSerivce mService = ServiceManager.getInstance().getService(CarSerivce.class);

	static {
		initJoinPoints();
	}

	/**
	 * Describes the onClick and onItemClick signatures, so each call can create a JoinPoint that
	 * carries this activity and the call's arguments.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("CarMallGroupbuyListActivity.java", CarMallGroupbuyListActivity.class);
		ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.carmall.CarMallGroupbuyListActivity",
				"android.view.View", "v", "", "void"), 86);
		ON_ITEM_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.car.cjj.android.ui.carmall.CarMallGroupbuyListActivity",
				"android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 93);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_mall_groupbuy_home_activity_layout);
		// initView must run before requestData so the adapter exists when handleSuccess calls
		// notifyDataSetChanged.
		initView();
		requestData();
	}
	
	private void initView() {
		mGridView = (GridView)getViewById(R.id.car_mall_groupbuy_list);
		mGroupBuyingAdapter = new GroupBuyingAdapter();
		mGridView.setAdapter(mGroupBuyingAdapter);
		mGridView.setOnItemClickListener(this);
	}
	
	private void requestData() {
		showingDialog();
		mService.getGroupBuy(new UrlRequest("yongpin/getChoiceGroupBuyGoods"), new UICallbackListener<Data<GroupBuyListBean>>(this) {
			
			@Override
			public void handleError(ErrorCode error) {
				// On error mData and the grid are left as they were.
				CarMallGroupbuyListActivity.this.defaultHandleError(error);
			}
			
			@Override
			public void handleSuccess(Data<GroupBuyListBean> bean) {
				CarMallGroupbuyListActivity.this.dismissingDialog();
				// A null response, payload or list adds nothing, but the adapter is still
				// refreshed below.
				if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
					mData.addAll(bean.getData().getList());
				}
				mGroupBuyingAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Reads mData directly, so the count and items follow whatever the list holds when the grid
	 * asks.
	 */
	private class GroupBuyingAdapter extends BaseAdapter {
		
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
			// The id is the position, so the id handed to onItemClick equals its position
			// argument.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Sub-views are looked up and set up only when a cell is first inflated; recycled
			// cells fetch the holder from their tag and keep that setup, such as the hidden type
			// label.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(CarMallGroupbuyListActivity.this).inflate(R.layout.car_mall_group_buy_list_item_layout, null);
				holder.img = (ImageView)convertView.findViewById(R.id.car_mall_group_buy_item_img);
				holder.title = (TextView)convertView.findViewById(R.id.car_mall_group_buy_item_title);
				holder.newValue = (TextView)convertView.findViewById(R.id.car_mall_group_buy_item_new_value);
				holder.oldValue = (TextView)convertView.findViewById(R.id.car_mall_group_buy_item_old_value);
				holder.oldValue.getPaint().setAntiAlias(true);
				// Draws the old-price text with a line through it.
				holder.oldValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				convertView.findViewById(R.id.car_mall_item_type).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			GroupBuyListBean.MyGroupBuyListBean bean = (GroupBuyListBean.MyGroupBuyListBean)getItem(position);
			ImageLoader.getInstance().displayImage(bean.getBrand_group_img(), holder.img, mDisplayImageOptions);
			holder.title.setText(bean.getBrand_group_name());
			// Prefixes the price with a full-width currency sign and a space, e.g. a price of 99
			// shows as that sign, a space, then 99.
			holder.newValue.setText("\uffe5 " + bean.getBrand_group_price());
			return convertView;
		}
		
		private class ViewHolder {
			ImageView img;
			TextView title;
			TextView newValue;
			TextView oldValue;
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Only reports the click to analytics; no other action is taken on a plain view click.
			JoinPoint point = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			JoinPoint point = Factory.makeJP(ON_ITEM_CLICK_JOIN_POINT, this, this,
					new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
			try {
				Intent intent = new Intent(CarMallGroupbuyListActivity.this, CarMallDetailActivity.class);
				// The position indexes mData directly because the adapter maps each cell
				// one-to-one to a list entry.
				intent.putExtra("goods_id", mData.get(position).getBrand_group_id());
				startActivity(intent);
			} finally {
				// Placed in finally so the tap is reported to analytics even if building or
				// starting the intent throws.
				AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
			}
		} catch (Throwable thrown) {
			// Rethrows the throwable unchanged, checked ones included, without this method
			// declaring them.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at the call site, so the compiler accepts rethrowing
		// a checked exception; the method never returns, and the caller's throw satisfies flow
		// analysis.
		throw (T) thrown;
	}

}
