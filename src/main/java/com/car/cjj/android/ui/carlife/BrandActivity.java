/*
 * Shows a five-column strip of brand icons and, below it, a two-column grid of the selected
 * brand's goods. initData fetches the brands once, parses each JSON entry into a Brand with its
 * nested goods, and picks the brand whose name matches the "name" extra. initDataDetail then shows
 * a dialog and, 300 ms later on the main looper, refreshes the title, the icon highlight and
 * either the empty layout or the goods grid. Both adapters and decorations read the shared
 * mBrandList, mBrandDetails and selectItem. Tapping an icon reruns initDataDetail, and tapping a
 * goods cell opens the product detail screen.
 */
package com.car.cjj.android.ui.carlife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.component.utils.GsonUtil;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.OnItemClickListener;
import com.car.cjj.android.transport.http.model.request.carlife.BrandRequest;
import com.car.cjj.android.transport.http.model.response.carlife.Brand;
import com.car.cjj.android.transport.http.model.response.carlife.BrandDetail;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.car.cjj.android.ui.integralmall.IntegralProductSearch2Activity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandActivity extends CheJJBaseActivity {

	private RecyclerView topRcView, bottomRcView;
	private ThisTopAdapter topAdapter;
	private ThisBottomAdapter bottomAdapter;
	private TextView txtTitle;
	private boolean isMore = false;
	/**
	 * Index into mBrandList that the top adapter highlights and the bottom grid shows; it stays 0,
	 * the first brand, when no name matches.
	 */
	private int selectItem = 0;
	private List<Brand> mBrandList;
	/**
	 * Backing list of the bottom adapter, filled only through setBrandDetails; when it is
	 * non-empty its last entry is a null placeholder for the footer cell.
	 */
	private List<BrandDetail> mBrandDetails;
	private static final int TYPE_ITEM = -11, TYPE_FOOTER = -22, TYPE_LAST = -33;
	private String selectName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		// May be null, in which case no title is set during parsing and the first brand stays
		// selected.
		selectName = getIntent().getStringExtra("name");
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.afs_img_back).setOnClickListener(this);
		findViewById(R.id.afs_img_search).setOnClickListener(this);
		findViewById(R.id.ab_layout_title).setOnClickListener(this);
		txtTitle = (TextView) findViewById(R.id.ab_txt_title);
		topRcView = (RecyclerView) findViewById(R.id.ab_rc_view);
		// Five columns; SpaceItemDecoration's fixed positions 4, 5 and 9 rely on this count.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
		topRcView.setLayoutManager(layoutManager);
		topRcView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this, 4)));
		topAdapter = new ThisTopAdapter();
		topRcView.setAdapter(topAdapter);

		bottomRcView = (RecyclerView) findViewById(R.id.ab_rc_bot_view);
		mBrandList = new ArrayList<>();
		mBrandDetails = new ArrayList<>();

		final GridLayoutManager lm = new GridLayoutManager(this, 2);
		// The last position is the footer placeholder and spans both columns; with three goods the
		// list holds four entries, so position 3 gets span 2.
		lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return (position == (mBrandDetails.size() - 1)) ? 2 : 1;
			}
		});

		bottomRcView.setLayoutManager(lm);
		bottomRcView.addItemDecoration(new BottomSpaceItemDecoration(HelperFromZhl.dip2px(this, 4)));
		bottomAdapter = new ThisBottomAdapter();
		bottomRcView.setAdapter(bottomAdapter);

	}

	private void initData() {
		mCommonService.excute(new BrandRequest(), new TypeToken<BaseData>(){}, new HttpCallbackListener<BaseData>() {
			@Override
			public void onSuccess(BaseData data) {

				Log.i("----brand---", "data:" + data.getGson());

				if (data != null && data.getGson().length() > 0) {
					try {


						// Expects a top-level object whose "data" field is an array of brand
						// objects.
						JSONArray array = new JSONObject(data.getGson()).getJSONArray("data");

						for (int i = 0; i < array.length(); i++) {


							JSONObject obj = new JSONObject(array.get(i).toString());

							Brand brand = new Brand();
							brand.setBrand_name(obj.getString("brand_name"));
							brand.setBrand_icon(obj.getString("brand_icon"));


							// The nested goods arrive as text; a JSON null comes back from
							// getString as the string "null", hence the check below.
							String detail = obj.getString("brand_detail");

							Log.i("----brand---", "data:" + detail);
							Log.i("----brand---", "data:" + (detail != null));
							Log.i("----brand---", "data:" + (detail.length() > 0));

							// Brands without goods keep a null detail list, which initDataDetail
							// turns into the empty layout.
							if (detail != null && detail.length() > 0 && !"null".equals(detail)) {
								JSONArray detailArray = new JSONArray(detail);


								List<BrandDetail> brandDetail = new ArrayList<>();

								for (int j = 0; j < detailArray.length(); j++) {

									// Each element is turned back into text and parsed by Gson
									// into a BrandDetail.
									brandDetail.add(GsonUtil.parseJsonToObj(detailArray.get(j).toString(), new TypeToken<BrandDetail>() {
									}));

								}

								brand.setBrand_detail(brandDetail);

							}

							mBrandList.add(brand);

							// mBrandList starts empty here, so index i is the brand just added; if
							// several names match, the last one wins.
							if (selectName != null && selectName.equals(mBrandList.get(i).getBrand_name())) {
								txtTitle.setText(selectName);
								selectItem = i;
							}
							topAdapter.notifyDataSetChanged();

							Log.i("----brand---", "data:" + mBrandList.size());
							// Runs once per parsed brand, each posting its own delayed refresh;
							// the last one posted uses the final selectItem, so that brand is what
							// ends up shown.
							initDataDetail(selectItem);

						}


					} catch (Exception e) {
						// A parse failure stops the loop; brands already added stay in the list
						// and on screen.
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onError(ErrorCode code) {
				Log.i("----brand---", "code:" + code.getNote());
			}
		});

	}

	/**
	 * Marks pos as selected at once, but the visible refresh waits 300 ms behind the loading
	 * dialog; pos must be a valid index into mBrandList.
	 */
	private void initDataDetail(final int pos) {
		findViewById(R.id.ab_layout_none).setVisibility(View.GONE);
		showingDialog(0);
		selectItem = pos;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissingDialog();
				topAdapter.notifyDataSetChanged();
				txtTitle.setText(mBrandList.get(pos).getBrand_name());
				if (mBrandList.get(pos).getBrand_detail() == null || mBrandList.get(pos).getBrand_detail().size() == 0) {
					findViewById(R.id.ab_layout_none).setVisibility(View.VISIBLE);
					// Passing null clears the shared list, so the bottom grid has no items and no
					// footer.
					bottomAdapter.setBrandDetails(null);
					bottomAdapter.notifyDataSetChanged();
					return;
				}
				findViewById(R.id.ab_layout_none).setVisibility(View.GONE);


				// setBrandDetails copies the goods and appends the null footer placeholder.
				bottomAdapter.setBrandDetails(mBrandList.get(pos).getBrand_detail());
				bottomAdapter.notifyDataSetChanged();

			}
		}, 300);


	}

	@Override
	public void onClick(View v) {
		// Every click needs a network connection; without one, the network settings screen opens
		// instead.
		if (!HelperFromZhl.IsNeiWork(this)) {
			HelperFromZhl.toOpenNetSetting(this);
		} else {
			switch (v.getId()) {
				case R.id.afs_img_back:
					finish();
					break;
				case R.id.afs_img_search:
					startActivity(new Intent(this, IntegralProductSearch2Activity.class));
					break;
			}
		}
	}

	/**
	 * Positions below 5 (the first row) get a bottom gap; positions 0 and 5 get a full left gap, 4
	 * and 9 a full right gap, and all others half gaps on both sides, so the outer edges of the
	 * first two rows line up.
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			if (parent.getChildLayoutPosition(view) < 5) {
				outRect.bottom = space;
			}
			if (parent.getChildPosition(view) == 0 || parent.getChildPosition(view) == 5) {
				outRect.left = space;
				outRect.right = space / 2;
			} else if (parent.getChildPosition(view) == 4 || parent.getChildPosition(view) == 9) {
				outRect.left = space / 2;
				outRect.right = space;
			} else {
				outRect.left = space / 2;
				outRect.right = space / 2;
			}
		}

	}

	/**
	 * Positions 0 and 1 (the first row) get a top gap; even positions are the left column (full
	 * left, half right) and odd positions the right column (half left, full right).
	 */
	public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

		private int space;

		public BottomSpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.bottom = space;
			if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1)
				outRect.top = space;
			if (parent.getChildLayoutPosition(view) % 2 == 0) {
				outRect.left = space;
				outRect.right = space / 2;
			} else {
				outRect.left = space / 2;
				outRect.right = space;
			}
			if (parent.getChildLayoutPosition(view) == (mBrandList.size() - 1)) {
				outRect.top = space * 2;
				outRect.bottom = space * 2;
			}
		}

	}

	class ThisTopViewHolder extends RecyclerView.ViewHolder {
		private ImageView image;

		public ThisTopViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.igi_image);
		}

	}

	class ThisTopAdapter extends RecyclerView.Adapter<ThisTopViewHolder> {

		@Override
		public ThisTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ThisTopViewHolder(LayoutInflater.from(BrandActivity.this).inflate(R.layout.item_gride_image, parent, false));
		}

		@Override
		public void onBindViewHolder(final ThisTopViewHolder holder, final int position) {
			try {
				Picasso.with(BrandActivity.this).load(mBrandList.get(position).getBrand_icon())
						.resizeDimen(R.dimen.dp_40, R.dimen.dp_40)
						.error(R.drawable.ic_launcher)
						.config(Bitmap.Config.RGB_565)
						.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.error(R.drawable.ic_launcher)
						.into(holder.image);
			} catch (Exception e) {
			}
			if (position == selectItem) {
				holder.image.setBackgroundResource(R.drawable.bg_brand_select);
			} else {
				holder.image.setBackgroundResource(R.drawable.bg_brand_unselect);
			}
			// A new listener is made on each bind, so it always carries the position it was bound
			// with.
			holder.image.setOnClickListener(new BrandClickListener(this,position));
		}

		@Override
		public int getItemCount() {
			return mBrandList.size();
		}
	}

	class BrandClickListener implements View.OnClickListener {

		private int position;
		private ThisTopAdapter adapter;

		public BrandClickListener(ThisTopAdapter topAdapter,int index){
			position = index;
			adapter = topAdapter;
		}
		@Override
		public void onClick(View v) {
			// Only the bound position is used to switch the selected brand.
			initDataDetail(position);
		}
	}

	class ThisBottomViewHolder extends RecyclerView.ViewHolder {
		private ImageView imgGoods;
		private TextView tvName, tvMarketPrice, tvExchange;

		public ThisBottomViewHolder(View itemView) {
			super(itemView);
			imgGoods = (ImageView) itemView.findViewById(R.id.img_goods);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvMarketPrice = (TextView) itemView.findViewById(R.id.tv_market_price);
			tvExchange = (TextView) itemView.findViewById(R.id.tv_exchange);
		}

	}

	class ThisBottomAdapter extends RecyclerView.Adapter<ThisBottomViewHolder> implements OnItemClickListener, View.OnClickListener {

		/**
		 * Clears the shared list first; a non-null list is copied and given a trailing null, so
		 * getItemCount counts the footer as well.
		 */
		public void setBrandDetails(List<BrandDetail> bd) {
			mBrandDetails.clear();
			if (bd != null) {
				mBrandDetails.addAll(bd);
				mBrandDetails.add(null);
			}
		}

		@Override
		public ThisBottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(BrandActivity.this).inflate(R.layout.item_brand_goods, parent, false);
			// The last position is bound as TYPE_LAST and gets the "no more" footer; every cell
			// gets this adapter as its click listener.
			if (viewType == TYPE_FOOTER) {
				view = LayoutInflater.from(BrandActivity.this).inflate(R.layout.foot_loading, parent, false);
			} else if (viewType == TYPE_LAST) {
				view = LayoutInflater.from(BrandActivity.this).inflate(R.layout.foot_no_more, parent, false);
			}
			view.setOnClickListener(this);
			return new ThisBottomViewHolder(view);
		}

		@Override
		public void onItemClick(View view, int position) {
			Intent intent = new Intent(BrandActivity.this, IntegralProductDetail2Activity.class);
			// Passes the goods id as "data" and its name as "title" to the detail screen.
			intent.putExtra("data", mBrandDetails.get(position).getPgoods_id());
			intent.putExtra("title", mBrandDetails.get(position).getPgoods_name());
			startActivity(intent);
		}

		@Override
		public void onClick(View v) {
			// Footer cells never get a tag, because binding returns before setTag, so only goods
			// cells open the detail screen.
			if (v.getTag() != null) {
				onItemClick(v, (int) v.getTag());
			}
		}

		@Override
		public int getItemViewType(int position) {
			// Only the final position, which is the null placeholder, is TYPE_LAST.
			return position + 1 == getItemCount() ? TYPE_LAST : TYPE_ITEM;
		}

		@Override
		public void onBindViewHolder(ThisBottomViewHolder holder, int position) {

			// Leaves the footer placeholder unbound.
			if (position == mBrandDetails.size() - 1 || mBrandDetails.get(position) == null)
				return;

			//设置item的tag
			holder.itemView.setTag(position);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			ViewGroup.LayoutParams layoutParams = holder.imgGoods.getLayoutParams();
			// Square image sized to half the screen width less three 4dp gaps; if 4dp is 12 px on
			// a 1080 px screen, each side is (1080 - 36) / 2 = 522 px.
			layoutParams.width = (dm.widthPixels - HelperFromZhl.dip2px(BrandActivity.this, 4) * 3) / 2;
			layoutParams.height = (dm.widthPixels - HelperFromZhl.dip2px(BrandActivity.this, 4) * 3) / 2;
			holder.imgGoods.setLayoutParams(layoutParams);
			holder.imgGoods.setScaleType(ImageView.ScaleType.FIT_XY);

			try {
				Picasso.with(BrandActivity.this).load(mBrandDetails.get(position).getPgoods_image())
						.resizeDimen(R.dimen.dp_80, R.dimen.dp_80)
						.memoryPolicy(MemoryPolicy.NO_CACHE)
						.error(R.drawable.ic_launcher)
						.config(Bitmap.Config.RGB_565)
						.error(R.drawable.ic_launcher)
						.into(holder.imgGoods);

			} catch (Exception e) {
			}
			holder.tvName.setText(mBrandDetails.get(position).getPgoods_name());
			// tvExchange gets the pay amount under a cap-price label, and tvMarketPrice gets the
			// points amount under a starting-points label.
			holder.tvExchange.setText("封顶价：¥ " + mBrandDetails.get(position).getPgoods_paynum() + "元");
			holder.tvMarketPrice.setText("起兑积分：" + mBrandDetails.get(position).getPgoods_pointnum());
		}

		@Override
		public int getItemCount() {
			return mBrandDetails.size();
		}

	}

}
