/*
 * Shows up to two car-service goods from the integral mall home response as grid cards, each with
 * an image, a name, a struck-through market price and a points or points-plus-cash price. The view
 * must sit inside an IntegralMallHomeActivity, because it casts its context to that type for HTML
 * price wrappers, error handling and starting the detail screen. requestData fetches the home
 * data, and refreshUI copies the car list into mData. The adapter and the click listener both
 * index that shared list. The constructor works out the card width once, so each bound image can
 * get a matching height.
 */
package com.car.cjj.android.ui.integralmall.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.component.util.DisplayUtil;
import com.car.cjj.android.component.view.InsetGridView;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.response.integralmall.IntegralMallHomeBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralMallHomeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CarService extends FrameLayout {
	/**
	 * Caches the four child views of one card, so a recycled convertView skips the findViewById
	 * lookups.
	 */
	protected class ViewHolder {

		ImageView imgGoodsIcon;
		TextView tvGoodsName;
		TextView tvMarketPrice;
		TextView tvExchange;

		public ViewHolder(View view) {
			initView(view);
		}

		private void initView(View convertView) {
			imgGoodsIcon = (ImageView) convertView.findViewById(R.id.img_goods);
			tvGoodsName = (TextView) convertView.findViewById(R.id.tv_name);
			tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
			tvExchange = (TextView) convertView.findViewById(R.id.tv_exchange);
		}

	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Caps the grid at two cards: five items give 2, one item gives 1 and an empty list
			// gives 0.
			return mData.size() < 2 ? mData.size() : 2;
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
			ViewHolder holder = null;
			if (convertView == null) {
				// New cards are tagged with their holder, so later recycles can take it back with
				// getTag.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_integralmall_snacks, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			IntegralMallHomeBean.TypeItem bean = mData.get(position);

			ViewGroup.LayoutParams lp = holder.imgGoodsIcon.getLayoutParams();
			// Makes the image a little taller than the card is wide; with mItemWidth 487.5 the
			// height is (int) 516.75 = 516.
			lp.height = (int) (1.06f * mItemWidth);
			holder.imgGoodsIcon.setLayoutParams(lp);

			ImageLoader.getInstance().displayImage(bean.getPgoods_image(), holder.imgGoodsIcon,
					((CheJJBaseActivity) getContext()).mDisplayImageOptions);
			holder.tvGoodsName.setText(bean.getPgoods_name());
			holder.tvMarketPrice.setText("市场价：￥" + bean.getPgoods_price());
			// The strike-through is set on every bind because the flag lives on the paint of the
			// recycled TextView.
			holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			String htmlStart = ((IntegralMallHomeActivity) getContext()).getHtmlStart(null);
			String htmlEnd = ((IntegralMallHomeActivity) getContext()).getHtmlEnd();

			// Pgoods_ifpay "0" shows a points-only price. Any other value shows points plus cash,
			// then 或 and the full points price: pointnum 100, paynum 5 and points 500 give
			// 100+5元或500分, with each amount wrapped in the activity's HTML start and end.
			if ("0".equals(bean.getPgoods_ifpay())) {
				holder.tvExchange.setText(Html.fromHtml(htmlStart + bean.getPgoods_points() + "分" + htmlEnd));
			} else {
				holder.tvExchange.setText(Html.fromHtml(htmlStart + bean.getPgoods_pointnum() + "+" + bean.getPgoods_paynum() + "元" + htmlEnd
						+ "或" + htmlStart + bean.getPgoods_points() + "分" + htmlEnd));
			}

			return convertView;
		}
	}

	private MyAdapter mAdapter = new MyAdapter();

	/**
	 * Width in pixels of one grid card, set in the constructor before any card is bound.
	 */
	private float mItemWidth = 0;

	/**
	 * Shared list read by getView and the click listener; it is cleared and refilled but never
	 * replaced.
	 */
	private List<IntegralMallHomeBean.TypeItem> mData = new ArrayList<IntegralMallHomeBean.TypeItem>();

	private IntegralMallHomeActivity mActivity;

	private InsetGridView mGridView;

	public CarService(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The cast throws ClassCastException if this view is placed in any other activity.
		this.mActivity = (IntegralMallHomeActivity) context;
		LayoutInflater.from(context).inflate(R.layout.view_integralmall_car_service, this);

		float width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		// Takes the screen width, subtracts two 12dp side margins and one 11dp gap, and halves the
		// rest for two columns. On a 1080-pixel screen where 12dp and 11dp convert to 36 and 33
		// pixels, this gives (1080 - 72 - 33) / 2 = 487.5.
		mItemWidth = (width - DisplayUtil.dip2px(getContext(), 12) * 2 - DisplayUtil.dip2px(getContext(), 11)) / 2f;

		// The layout must be inflated first so the grid exists for initView. initView must run
		// before setListener because it assigns mGridView.
		initView();
		setListener();
	}

	public CarService(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {
		mGridView = (InsetGridView) findViewById(R.id.igv_house_wear);
		mGridView.setAdapter(mAdapter);
	}

	/**
	 * Nothing loads until a caller invokes this method; a null response or null data leaves the
	 * grid unchanged.
	 */
	public void requestData() {
		HomeService service = ServiceManager.getInstance().getService(HomeService.class);
		service.getIntegralMallHome(new UICallbackListener<Data<IntegralMallHomeBean>>((IntegralMallHomeActivity) getContext()) {

			@Override
			public void handleSuccess(Data<IntegralMallHomeBean> bean) {
				if (bean != null && bean.getData() != null) {
					refreshUI(bean.getData().getCar());
				}
			}

			@Override
			public void handleError(ErrorCode error) {
				((IntegralMallHomeActivity) getContext()).defaultHandleError(error);
			}

		});
	}

	protected void refreshUI(List<IntegralMallHomeBean.TypeItem> data) {
		// Clearing before the null check means a null car list empties the grid instead of keeping
		// the old items.
		mData.clear();
		if(data != null) {
			mData.addAll(data);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void setListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(((IntegralMallHomeActivity) getContext()), IntegralProductDetail2Activity.class);
				// Position is at most 1 because the adapter shows only the first two items, so it
				// stays within mData.
				intent.putExtra("data", mData.get(position).getPgoods_id());
				intent.putExtra("title", mData.get(position).getPgoods_name());
				((IntegralMallHomeActivity) getContext()).startActivity(intent);
			}
		});
	}
}
