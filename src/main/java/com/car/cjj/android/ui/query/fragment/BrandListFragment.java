/*
 * A fragment for picking a brand and then a car. It loads the brand list once. Hot brands go into
 * a grid that shows up to ten cells, and the full list goes into a list view with letter header
 * rows. Tapping a brand stores its id and name, opens the right drawer and loads that brand's cars
 * into the drawer list, grouped under header rows. Tapping a car row starts CarQueryHomeActivity.
 * The adapters read the three shared lists, and header rows are marked by a null brand id.
 * onCreateView and each click handler also report to the analytics aspects.
 */
package com.car.cjj.android.ui.query.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.SliderDrawarLayout;
import com.car.cjj.android.component.view.SliderDrawerRightPartListView;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.onekeyquery.OneKeyQueryHomeReq;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyBrand;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyCar;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyQueryBrandList;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;
import com.car.cjj.android.ui.query.CarQueryHomeActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 一键配置品牌列表
 */

public class BrandListFragment extends CheJJBaseV4Fragment {

    // Join point descriptors for onCreateView and the three item click listeners
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    /**
     * Each adapter reads the shared lists below, so it must be notified after those lists change.
     */
    private HostAdapter mHostAdapter = new HostAdapter();
    private BrandAdapter mBrandAdapter = new BrandAdapter();
    private CarAdapter mCarAdapter = new CarAdapter();

    private SliderDrawarLayout mSliderLayout;
    private GridView mHostBrandGrid;
    private ListView mBrandList;
    private SliderDrawerRightPartListView mCarList;

    /**
     * Hot brands from the hotbrand field, in server order; only the first ten are shown.
     */
    private ArrayList<OneKeyBrand> mHostBrands = new ArrayList<>();
    /**
     * A flat list of letter header entries and brands, built by buildBrands; its positions match
     * the list view rows and the positions passed to brandClickListener.
     */
    private ArrayList<OneKeyBrand> mBrands = new ArrayList<>();

    /**
     * Drawer rows built by buildCars: a header per group followed by its entries; replaced only by
     * a car-list reply for the current brand.
     */
    private ArrayList<OneKeyCar.CarDetail> mCars = new ArrayList<>();

    /**
     * Brand id and name of the last opened car list, empty until openCarList first runs. The id
     * filters stale car-list replies, and both are sent with a car click.
     */
    private String mCurrentId = "";
    private String mCurrentName = "";
    /**
     * The position indexes mHostBrands directly, which holds because the grid shows a prefix of
     * that list.
     */
    private AdapterView.OnItemClickListener hostBrandClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any Throwable from the body is rethrown unchanged through rethrow$, so this method
            // needs no throws clause.
            try {
                JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this,
                        new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
                try {
                    openCarList(mHostBrands.get(position).getBrand_id(), mHostBrands.get(position).getBrand_name());
                } finally {
                    // Placed in finally so the click is reported even if opening the car list
                    // throws.
                    AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }
    };
    /**
     * Header rows have a null brand id, and openCarList ignores empty ids, so tapping a letter
     * header does nothing.
     */
    private AdapterView.OnItemClickListener brandClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this,
                        new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
                try {
                    openCarList(mBrands.get(position).getBrand_id(), mBrands.get(position).getBrand_name());
                } finally {
                    AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }
    };
    private AdapterView.OnItemClickListener carClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this,
                        new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
                try {
                    // TextUtils.isEmpty is true for null or "", so drawer header rows start
                    // nothing.
                    if (!TextUtils.isEmpty(mCars.get(position).getBrand_id())) {
                        Intent intent = new Intent(getActivity(), CarQueryHomeActivity.class);

                        // Sends the tapped row's own brand id, plus the brand id and name saved
                        // when the drawer was opened.
                        intent.putExtra("data", mCars.get(position).getBrand_id());
                        intent.putExtra("store_id", mCurrentId);
                        intent.putExtra("store_name", mCurrentName);

                        startActivity(intent);
                    }
                } finally {
                    AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }
    };

    static {
        // Runs when the class loads, before any instance exists, so the join point descriptors are
        // set before onCreateView or a click builds a join point.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Each makeSJP call describes one method execution by its modifiers, name, declaring type,
        // parameter types and names, and return type. The trailing numbers are passed as they
        // stand.
        Factory factory = new Factory("BrandListFragment.java", BrandListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.car.cjj.android.ui.query.fragment.BrandListFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 65);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.car.cjj.android.ui.query.fragment.BrandListFragment$5",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                185);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.car.cjj.android.ui.query.fragment.BrandListFragment$6",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                192);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.car.cjj.android.ui.query.fragment.BrandListFragment$7",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                199);
    }

    /**
     * The real onCreateView body, reached only through the closure. It inflates with no parent and
     * stores the view in mRootView, which initView then reads.
     */
    static final View onCreateView_aroundBody0(BrandListFragment ajc$this, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        ajc$this.mRootView = inflater.inflate(R.layout.one_key_brand_list_layout, null, false);
        return ajc$this.mRootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The state array follows the exact order in which BrandListFragment$AjcClosure1.run
            // casts it: fragment, inflater, container, bundle, join point. The aspect decides when
            // the body runs, and whatever it returns becomes the fragment's view.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new BrandListFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void initView() {
        // mRootView must already be set by onCreateView. Each cast assumes the matching view type
        // in the layout.
        mSliderLayout = (SliderDrawarLayout) mRootView.findViewById(R.id.drawerlayout);
        mSliderLayout.setDrawerLockMode(1);
        mHostBrandGrid = (GridView) mRootView.findViewById(R.id.one_key_brand_list_host);
        mBrandList = (ListView) mRootView.findViewById(R.id.one_key_brand_list);
        mCarList = (SliderDrawerRightPartListView) mRootView.findViewById(R.id.car_list);

        // Ties the drawer's car list to mSliderLayout, the same drawer that openCarList opens and
        // hiddenRight closes.
        mCarList.bindDrawerLayout(mSliderLayout);

        mHostBrandGrid.setAdapter(mHostAdapter);
        mBrandList.setAdapter(mBrandAdapter);
        mCarList.setAdapter(mCarAdapter);

        mHostBrandGrid.setOnItemClickListener(hostBrandClickListener);
        mBrandList.setOnItemClickListener(brandClickListener);
        mCarList.setOnItemClickListener(carClickListener);
    }

    @Override
    protected void initData() {
        // Only the success path below dismisses this dialog.
        showingDialog();

        // The TypeToken keeps the generic type Data<OneKeyQueryBrandList>, so the reply can be
        // parsed into it before reaching the callback.
        mCommonService.excute(new UrlRequest("myStore/getBrandList"), new TypeToken<Data<OneKeyQueryBrandList>>() {
        }, new UICallbackListener<Data<OneKeyQueryBrandList>>(getActivity()) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<OneKeyQueryBrandList> data) {
                dismissingDialog();
                // When the reply or its payload is null, both lists and their adapters keep their
                // earlier contents.
                if (data != null && data.getData() != null) {
                    // Both lists are cleared first because buildBrands only appends, so a repeated
                    // load replaces the rows instead of doubling them.
                    mHostBrands.clear();
                    mBrands.clear();
                    if (data.getData().getHotbrand() != null) {
                        mHostBrands.addAll(data.getData().getHotbrand());
                    }

                    if (data.getData().getBrand() != null) {
                        buildBrands(data.getData().getBrand());
                    }

                    mBrandAdapter.notifyDataSetChanged();
                    mHostAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 加首字母
     *
     * @param data
     */
    private void buildBrands(ArrayList<OneKeyBrand> data) {
        // Starting from "" gives the first brand a header unless its initial is itself empty.
        // Example: initials A, A, B give [header A, brand, brand, header B, brand]. Grouping
        // assumes the input is already ordered by initial, and brand_initial must be non-null
        // because equals is called on it.
        String last_brand = "";

        for (OneKeyBrand brand : data) {
            if (!brand.getBrand_initial().equals(last_brand)) {
                // The null brand id marks the entry as a header for BrandAdapter view type 0,
                // getPositionForSection and openCarList; its name holds the letter.
                OneKeyBrand b = new OneKeyBrand();
                b.setBrand_id(null);
                b.setBrand_name(brand.getBrand_initial());
                last_brand = brand.getBrand_initial();
                mBrands.add(b);
            }
            mBrands.add(brand);
        }
    }

    /**
     * Rebuilds mCars from scratch. Each OneKeyCar adds a header CarDetail that holds only the
     * brand name, then its xilie entries when that field is not null. Example: two groups with 3
     * and 0 entries give 5 rows.
     */
    private void buildCars(ArrayList<OneKeyCar> data) {
        mCars.clear();
        for (OneKeyCar cars : data) {
            OneKeyCar.CarDetail c = new OneKeyCar.CarDetail();
            c.setBrand_name(cars.getBrand_name());
            mCars.add(c);
            if (cars.getXilie() != null) {
                mCars.addAll(cars.getXilie());
            }
        }
    }

    /**
     * Requests the cars for one brand id and fills the drawer list from the reply.
     */
    private void getCarList(String id) {
        showingDialog();
        final OneKeyQueryHomeReq req = new OneKeyQueryHomeReq();
        req.setId(id);

        // Any earlier requests tied to the activity are cancelled before sending. The id check in
        // handleSuccess still guards against a reply that arrives for an earlier brand.
        mCommonService.cancelRequest(getActivity());

        mCommonService.excute(req, new TypeToken<ArrayData<OneKeyCar>>() {
        }, new UICallbackListener<ArrayData<OneKeyCar>>(getActivity()) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(ArrayData<OneKeyCar> data) {
                dismissingDialog();
                if (data != null && data.getData() != null) {
                    // req is captured by the callback, so its id names the brand this reply
                    // belongs to. If the user has since opened another brand, the rows are left as
                    // they are.
                    if (mCurrentId.equals(req.getId())) {
                        buildCars(data.getData());
                    }
                } else {
                    mCars.clear();
                    mCarAdapter.notifyDataSetChanged();
                }
                mCarAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Does nothing for a null or empty id, which covers letter header rows. The id and name are
     * set before the request so the reply check and the car-click extras refer to this brand.
     */
    private void openCarList(String id, String name) {
        if (!TextUtils.isEmpty(id)) {
            mCurrentId = id;
            mCurrentName = name;
            mSliderLayout.openDrawer(Gravity.RIGHT);
            getCarList(id);
        }
    }


    /**
     * 关闭右侧抽屉
     *
     * @return
     */
    public boolean hiddenRight() {
        // Returns true only when the right drawer was open and a close was requested, so a caller
        // can tell whether anything was closed. If the drawer is already closed, nothing changes.
        boolean opened = false;
        if (mSliderLayout.isDrawerOpen(Gravity.RIGHT)) {
            mSliderLayout.closeDrawer(Gravity.RIGHT);
            opened = true;
        }
        return opened;
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable is thrown as it is, checked
     * or not. The RuntimeException return type lets call sites write throw rethrow$(...) as a
     * statement that ends the path.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private class HostAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the grid at ten cells. Example: 14 hot brands show 10; 6 show all 6.
            return Math.min(mHostBrands.size(), 10);
        }

        @Override
        public Object getItem(int position) {
            return mHostBrands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates and looks up the child views once per row view. Recycled views reuse the
            // holder stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.one_key_host_brand_list_item_layout, null, false);
                viewHolder.name = (TextView) convertView.findViewById(R.id.brand_name);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.brand_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(mHostBrands.get(position).getBrand_name());

            // Falls back to ImageLoader with the inherited display options if the Picasso call
            // throws.
            try {
                Picasso.with(getActivity()).load(mHostBrands.get(position).getBrand_icon()).into(viewHolder.icon);
            } catch (Exception e) {
                ImageLoader.getInstance().displayImage(mHostBrands.get(position).getBrand_icon(), viewHolder.icon, mDisplayImageOptions);
            }
            return convertView;
        }
    }

    private class BrandAdapter extends BaseAdapter implements SectionIndexer {

        @Override
        public int getCount() {
            return mBrands.size();
        }

        @Override
        public int getViewTypeCount() {
            // Must cover both values that getItemViewType returns, so a recycled convertView
            // always has the layout and holder fields of its row type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mBrands.get(position).getBrand_id() == null ? 0 : 1;

        }

        @Override
        public Object getItem(int position) {
            return mBrands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // The type is found before inflating because it picks the layout. A header holder has
            // only name set, so icon is touched only when type > 0.
            int type = getItemViewType(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                switch (type) {
                    case 0:
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.car_brand_list_item_splite_layout, null);
                        viewHolder.name = (TextView) convertView.findViewById(R.id.car_split);
                        convertView.setTag(viewHolder);
                        break;
                    case 1:
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.car_brand_list_item_layout, null);
                        viewHolder.icon = (ImageView) convertView.findViewById(R.id.car_icon);
                        viewHolder.name = (TextView) convertView.findViewById(R.id.car_name);
                        convertView.setTag(viewHolder);
                        break;
                }

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (type > 0) {
                try {
                    Picasso.with(getActivity()).load(mBrands.get(position).getBrand_icon()).into(viewHolder.icon);
                } catch (Exception e) {
                    ImageLoader.getInstance().displayImage(mBrands.get(position).getBrand_icon(), viewHolder.icon, mDisplayImageOptions);
                }
            }
            viewHolder.name.setText(mBrands.get(position).getBrand_name());

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Walks mBrands, skips header entries, and returns the first brand whose name's first
            // character code equals sectionIndex. Example: sectionIndex 66 ('B') finds the first
            // brand name starting with B. With no match it returns 0, the top of the list.
            for (int i = 0; i < mBrands.size(); i++) {
                int type = mBrands.get(i).getBrand_id() == null ? 0 : 1;


                if (type == 1) {
                    if (sectionIndex == mBrands.get(i).getBrand_name().charAt(0)) {
                        return i;

                    }
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            return (Integer) null;

        }
    }

    /**
     * Uses the same header and row scheme as BrandAdapter over mCars. Rows with a brand id use a
     * layout that also shows a price.
     */
    private class CarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCars.size();
        }

        @Override
        public Object getItem(int position) {
            return mCars.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return mCars.get(position).getBrand_id() == null ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CarViewHolder viewHolder = null;
            int type = getItemViewType(position);

            if (convertView == null) {
                viewHolder = new CarViewHolder();
                switch (type) {
                    case 0:
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.car_brand_list_item_splite_layout, null);
                        viewHolder.name = (TextView) convertView.findViewById(R.id.car_split);
                        convertView.setTag(viewHolder);
                        break;
                    case 1:
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.one_key_host_car_list_item_layout, null);
                        viewHolder.icon = (ImageView) convertView.findViewById(R.id.car_icon);
                        viewHolder.name = (TextView) convertView.findViewById(R.id.car_name);
                        viewHolder.price = (TextView) convertView.findViewById(R.id.car_price);
                        convertView.setTag(viewHolder);
                        break;
                }

            } else {
                viewHolder = (CarViewHolder) convertView.getTag();
            }

            // Icon and price are set only for type 1, because header holders leave those fields
            // null.
            if (type > 0) {
                try {
                    Picasso.with(getActivity()).load(mCars.get(position).getUrl()).into(viewHolder.icon);
                } catch (Exception e) {
                    ImageLoader.getInstance().displayImage(mCars.get(position).getUrl(), viewHolder.icon, mDisplayImageOptions);
                }

                viewHolder.price.setText(mCars.get(position).getPrice());
            }
            viewHolder.name.setText(mCars.get(position).getBrand_name());
            return convertView;
        }

        /**
         * Like ViewHolder with an added price view, which only car rows fill.
         */
        private class CarViewHolder {
            ImageView icon;
            TextView name;
            TextView price;
        }
    }

    /**
     * Shared by HostAdapter and BrandAdapter. icon stays null in BrandAdapter's header rows.
     */
    private class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
