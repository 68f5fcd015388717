/*
 * Lets the user pick a brand and then a car under it, and returns both names to the caller. Brands
 * fill the left list. Picking a brand opens the right drawer and asks for level-2 rows under its
 * id. Picking a level-2 row asks for level-3 rows, and picking a row while level 3 is shown
 * returns the result. After a successful reply, the rows are read from state held by the service:
 * its brand list, and the map fetched in initData and keyed by requested id. Every call reuses
 * mRequest, so each click overwrites the id and level that the reply handler then reads.
 */
package com.car.cjj.android.ui.mycar;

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
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class FindCarBrandActvivty extends CheJJBaseActivity {
    private ListView mLvBrands;
    /**
     * Right-hand list inside the drawer, bound to mSliderLayout in initView.
     */
    private SliderDrawerRightPartListView mLvCars;
    private SliderDrawarLayout mSliderLayout;

    private CarSerivce mCarService;


    private BrandAdapter mBrandAdapter = new BrandAdapter();
    private CarAdapter mCarAdapter = new CarAdapter();

    private ArrayList<CarBrand> mBrands = new ArrayList<CarBrand>();
    private ArrayList<CarBrand> mCars = new ArrayList<CarBrand>();
    
    /**
     * Maps a requested id to its child rows. initData replaces it with the service's map, and
     * getCarsList looks rows up in it by the requested id.
     */
    private HashMap<String,ArrayList<CarBrand>> mCarMap = new HashMap<>();
    
    /**
     * Set on a valid brand click and read by setResult, together with mSelectedCar.
     */
    private CarBrand mSelectedBrand;
    private CarBrand mSelectedCar;
    
    /**
     * Shared by every call. Brand and car clicks overwrite its id and level before sending.
     */
    private CarBrandReq mRequest = new CarBrandReq();

    /**
     * Level of the rows currently shown in the car list.
     */
    private int mCarsLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.find_car_brand_activity_layout);
        mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
        initView();
        initData();
    }

    public void initView() {
        mLvBrands = (ListView) getViewById(R.id.brand_list);
        mLvCars = (SliderDrawerRightPartListView) getViewById(R.id.car_list);
        mSliderLayout = (SliderDrawarLayout) getViewById(R.id.drawerlayout);
        
        // 锁定抽屉，禁止手势打开
        mSliderLayout.setDrawerLockMode(1);

        mLvCars.bindDrawerLayout(mSliderLayout);

        mLvBrands.setAdapter(mBrandAdapter);
        mLvCars.setAdapter(mCarAdapter);

        mLvBrands.setOnItemClickListener(brandListener);
        mLvCars.setOnItemClickListener(carListener);
    }


    public void initData() {
        // The map is taken from the service before the brand request goes out.
        mCarMap = mCarService.getCarMap();
        
        mCarService.getCarBrandList(mRequest, new UICallbackListener<ArrayData<CarBrand>>(this) {

            @Override
            public void handleSuccess(ArrayData<CarBrand> data) {
                // The reply object itself is not read. The rows are copied from the service's
                // brand list after the reply arrives.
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

    private AdapterView.OnItemClickListener brandListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows with a null id use view type 0 in BrandAdapter, and clicks on them do nothing.
            if (mBrands.get(position).getId() == null) {
                return;
            }
            
            mSelectedBrand = mBrands.get(position);
            
            // The drawer opens before the reply comes in. Until then it still shows the rows from
            // the previous request.
            mSliderLayout.openDrawer(Gravity.RIGHT);
            mRequest.setId(mBrands.get(position).getId());
            mRequest.setLevel(2);
            // Results land in mCars through getCarsList, using the id and level set just above.
            getCarsList();
        }
    };

    private AdapterView.OnItemClickListener carListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The level is that of the rows shown. It is therefore 3 only after a level-3 reply
            // has filled the list.
            if(mCarsLevel==3){
                mSelectedCar = mCars.get(position);
                
                // Calls the no-argument overload below. It does not call Activity.setResult
                // directly.
                setResult();
            }else{
                // A click on a row below level 3 asks for that row's children at level 3.
                mRequest.setId(mCars.get(position).getId());
                mRequest.setLevel(3);
                getCarsList();
            }
            
        }
    };
    
    private void setResult(){
        Intent i = new Intent();
        // Two extras, "brand" and "car", both holding names rather than ids.
        i.putExtra("brand", mSelectedBrand.getName());
        i.putExtra("car", mSelectedCar.getName());
        setResult(RESULT_OK,i);
        finish();
    }

    private void getCarsList() {
        mCarService.getCarBrandList(mRequest, new UICallbackListener<ArrayData<CarBrand>>(this) {

            @Override
            public void handleSuccess(ArrayData<CarBrand> data) {
                mCars.clear();
                // The lookup uses mRequest's id at the time the reply arrives, which is the id of
                // the latest click. If that id has no entry, the list is left empty.
                if(mCarMap.get(mRequest.getId()) != null){
                    mCars.addAll(mCarMap.get(mRequest.getId()));
                }
                // The level changes only on success. After an error, the next click follows the
                // level of the rows still shown.
                mCarsLevel = mRequest.getLevel();
                mCarAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            };
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only with the drawer closed does it leave the screen.
        if (mSliderLayout.isDrawerOpen(Gravity.RIGHT)) {
            mSliderLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private class BrandAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBrands.size();
        }

        @Override
        public int getViewTypeCount() {
            // Two row layouts: type 0 shows only a name, type 1 shows an icon and a name.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A brand with a null id is type 0; any other brand, for example one with id "5", is
            // type 1.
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
            ViewHolder holder;
            int type = getItemViewType(position);
            if (convertView == null) {
                holder = new ViewHolder();
                // Each type inflates its own layout. ListView recycles views only within the same
                // type, so a reused holder matches its layout.
                switch (type) {
                    case 0:
                        convertView = LayoutInflater.from(FindCarBrandActvivty.this).inflate(R.layout.car_brand_list_item_splite_layout,
                                null);
                        holder.name = (TextView) convertView.findViewById(R.id.car_split);
                        convertView.setTag(holder);
                        break;
                    case 1:
                        convertView = LayoutInflater.from(FindCarBrandActvivty.this).inflate(R.layout.car_brand_list_item_layout, null);
                        holder.icon = (ImageView) convertView.findViewById(R.id.car_icon);
                        holder.name = (TextView) convertView.findViewById(R.id.car_name);
                        convertView.setTag(holder);
                        break;

                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only type 1 loads an icon. The type 0 holder never has its icon view set.
            if (type > 0) {
                ImageLoader.getInstance().displayImage(mBrands.get(position).getIcon(), holder.icon,
                        FindCarBrandActvivty.this.mDisplayImageOptions);
            }
            holder.name.setText(mBrands.get(position).getName());

            return convertView;
        }

    }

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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(FindCarBrandActvivty.this).inflate(R.layout.car_brand_list_item_layout, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.car_icon);
                holder.name = (TextView) convertView.findViewById(R.id.car_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Car rows reuse the brand row layout with the icon hidden, so only the name is shown.
            holder.icon.setVisibility(View.GONE);
            holder.name.setText(mCars.get(position).getName());

            return convertView;
        }

    }

    /**
     * Shared by both adapters. The icon stays null in rows of view type 0.
     */
    private class ViewHolder {
        public TextView name;
        public ImageView icon;
    }

}
