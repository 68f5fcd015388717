/*
 * Lets the user pick a brand, then drill down through a right-hand drawer list to a final entry,
 * and returns both names to the calling activity. initData asks the car service for the brand
 * list; on success the brand list is refilled from the service's own brand list. A brand tap opens
 * the drawer, puts that brand's id and a level into the shared request, and fetches again. Each
 * success fills the drawer from the service's map under the request id. A drawer tap at level 3
 * ends the screen with a result; any other drawer tap goes one level deeper with the same request
 * object.
 */
package com.car.cjj.android.ui.query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.SliderDrawarLayout;
import com.car.cjj.android.component.view.SliderDrawerRightPartListView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.car.CarBrandReq;
import com.car.cjj.android.transport.http.model.response.CarBrand;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CarBrandFragment extends CheJJBaseV4Fragment {

    private BrandAdapter mBrandAdapter = new BrandAdapter();
    private CarAdapter mCarAdapter = new CarAdapter();
    private ArrayList<CarBrand> mBrands = new ArrayList<>();
    private ArrayList<CarBrand> mCars = new ArrayList<>();
    /**
     * Set in initData to the map the service returns, and read only by getCarsList, which looks up
     * the current request id in it.
     */
    private HashMap<String, ArrayList<CarBrand>> mCarMap = new HashMap<>();
    /**
     * One request object is reused for every fetch, and the click listeners change its id and
     * level. carListener reads the level back to decide whether a tap is the final choice.
     */
    private CarBrandReq mRequest = new CarBrandReq();
    private CarSerivce mCarService;
    private ListView mListView;
    /**
     * Set by brandListener and carListener; setResult reads both.
     */
    private CarBrand mSelectedBrand;
    private CarBrand mSelectedCar;
    public static final int SELECT_CAR_REQUEST_CODE=1000;
    private SliderDrawarLayout mSliderLayout;
    private LayoutInflater mLayoutInflater;
    private ListView mLvBrands;
    private SliderDrawerRightPartListView mLvCars;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up all its views in mRootView, so it depends on this inflation having run
        // first.
        mRootView = inflater.inflate(R.layout.car_brand_activity_layout, container, false);
        return mRootView;
    }

    @Override
    protected void initData() {
        mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
        mCarMap = mCarService.getCarMap();
        // The callback ignores the data argument; handleSuccess takes the brands from the service
        // instead.
        mCarService.getCarBrandList(mRequest, new UICallbackListener<ArrayData<CarBrand>>(getActivity()) {
            @Override
            public void handleSuccess(ArrayData<CarBrand> data) {
                mBrands.clear();
                mBrands.addAll(mCarService.getBrands());
                mBrandAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }

    @Override
    protected void initView() {
        mLvBrands = (ListView)mRootView.findViewById(R.id.brand_list);
        mLvCars = (SliderDrawerRightPartListView) mRootView.findViewById(R.id.car_list);
        mSliderLayout = (SliderDrawarLayout) mRootView.findViewById(R.id.drawerlayout);
        // 1: drawer locked closed, opened only from code
        mSliderLayout.setDrawerLockMode(1);
        // Lets the right-hand list work with the drawer, which code opens because the lock mode
        // above keeps it from opening any other way.
        mLvCars.bindDrawerLayout(mSliderLayout);
        mLvBrands.setAdapter(mBrandAdapter);
        mLvCars.setAdapter(mCarAdapter);
        mLvBrands.setOnItemClickListener(brandListener);
        // BrandAdapter.getView inflates rows with this inflater; until a fetch succeeds mBrands is
        // empty and no rows are built.
        mLayoutInflater = LayoutInflater.from(getActivity());
        setListener();
    }

    private void setListener() {
        mLvCars.setOnItemClickListener(carListener);
    }

    private void setResult(){
        Intent i = new Intent();
        // Both selections must be non-null here; the only caller is carListener at level 3, after
        // a brand tap has set mSelectedBrand.
        i.putExtra("brand",mSelectedBrand.getName());
        i.putExtra("car",mSelectedCar.getName());
        // The caller gets the display names under the keys "brand" and "car", not ids. Finishing
        // closes the host activity, not just this fragment.
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    private void getCarsList() {
        // Uses whatever id and level the click listener just put into mRequest, so the fetch it
        // triggers always matches the latest tap.
        mCarService.getCarBrandList(mRequest, new UICallbackListener<ArrayData<CarBrand>>(getActivity()) {
            @Override
            public void handleSuccess(ArrayData<CarBrand> data) {
                mCars.clear();
                // If the map has no entry for this id, mCars stays empty and the drawer shows an
                // empty list rather than failing.
                if (mCarMap.get(mRequest.getId()) != null) {
                    mCars.addAll(mCarMap.get(mRequest.getId()));
                }
                mCarAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }

    private class BrandAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mBrands.size();
        }

        @Override
        public int getViewTypeCount() {
            // Two types let the ListView recycle header rows only as headers and brand rows only
            // as brands. This way a recycled convertView always has the layout its holder was
            // built for.
            return 2;
        }

        // entries without an id are section headers (type 0), the rest are brands (type 1)
        @Override
        public int getItemViewType(int position) {
            return mBrands.get(position).getId() == null ? 0 : 1;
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
            ViewHolder holder = null;
            int type = getItemViewType(position);
            // Header holders never get an icon, so only name may be used for both types below.
            if (convertView == null) {
                holder = new ViewHolder();
                switch (type) {
                    case 0:
                        convertView = mLayoutInflater.inflate(
                                R.layout.car_brand_list_item_splite_layout,
                                null);
                        holder.name = (TextView) convertView
                                .findViewById(R.id.car_split);
                        convertView.setTag(holder);
                        break;
                    case 1:
                        convertView = mLayoutInflater.inflate(
                                R.layout.car_brand_list_item_layout, null);
                        holder.icon = (ImageView) convertView
                                .findViewById(R.id.car_icon);
                        holder.name = (TextView) convertView
                                .findViewById(R.id.car_name);
                        convertView.setTag(holder);
                        break;
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shared by both row types. Header rows show the section title and brand rows show the
            // brand name.
            holder.name.setText(mBrands.get(position).getName());
            return convertView;
        }
    }

    private class ViewHolder {
        public ImageView icon;
        public TextView name;
    }


    private class CarAdapter extends BaseAdapter {

        public CarAdapter() {
        }

        @Override
        public int getCount() {
            return mCars.size();
        }

        @Override
        public Object getItem(int position) {
            return mCars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder cacheView = null;
            if (convertView == null) {
                cacheView = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.car_brand_list_item_layout, null);
                cacheView.icon = (ImageView) convertView
                        .findViewById(R.id.car_icon);
                cacheView.name = (TextView) convertView
                        .findViewById(R.id.car_name);
                convertView.setTag(cacheView);
            } else {
                cacheView = (ViewHolder) convertView.getTag();
            }
            // Car rows reuse the brand row layout but always hide its icon, including on recycled
            // views.
            cacheView.icon.setVisibility(View.GONE);
            cacheView.name.setText(mCars.get(position).getName());
            return convertView;
        }

    }

    private AdapterView.OnItemClickListener brandListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps on section headers, which have no id, do nothing.
            if(mBrands.get(position).getId()!=null) {
                mSelectedBrand=mBrands.get(position);
                mSliderLayout.openDrawer(Gravity.RIGHT);
                // For example, tapping a brand with id "B" sends a level-2 request for "B". The
                // drawer then lists the map entry for "B".
                mRequest.setId(mBrands.get(position).getId());
                // level 2: series of the selected brand
                mRequest.setLevel(2);
                getCarsList();
            }
        }
    };

    private AdapterView.OnItemClickListener carListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // level 3: models of the selected series, the last level
            if(mRequest.getLevel()==3){
                mSelectedCar=mCars.get(position);
                setResult();
            } else{
                // A tap at level 2 uses that entry's id as the new request id at level 3 and
                // refreshes the drawer in place. The next tap then returns the result.
                mRequest.setId(mCars.get(position).getId());
                mRequest.setLevel(3);
                getCarsList();
            }
        }
    };

}
