/*
 * Lets the user pick a car by brand and then through further levels, and returns the chosen names
 * and the chain of ids to the caller with RESULT_OK. Brands load into a sectioned left list whose
 * header rows have a null id; the side bar jumps between these headers. Tapping a brand opens the
 * right drawer and requests level 2. Each level's rows are looked up in the service's car map by
 * the requested id and shown in the drawer list. Tapping a row either requests the next level or,
 * at the level count from the level_num extra, finishes. When a requested id has no entry in the
 * map, the id list is padded with that id and the activity finishes at once.
 */
package com.car.cjj.android.ui.mycar;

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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.SideBar;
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

public class CarBrandActvivty extends CheJJBaseActivity {

    public static final int SELECT_CAR_REQUEST_CODE = 1000;
    private SideBar mSideBar;
    private ListView mLvBrands;
    private SliderDrawerRightPartListView mLvCars;
    private BrandAdapter mBrandAdapter = new BrandAdapter();
    private CarAdapter mCarAdapter = new CarAdapter();
    private CarSerivce mCarService;
    private SliderDrawarLayout mSliderLayout;
    private ArrayList<CarBrand> mBrands = new ArrayList<CarBrand>();
    private ArrayList<CarBrand> mCars = new ArrayList<CarBrand>();
    private CarBrand mSelectedBrand;
    private CarBrand mSelectedCar;
    /**
     * Lists of child rows keyed by parent id, taken from the service in initData; getCarsList
     * looks up the requested id here instead of reading the callback payload.
     */
    private HashMap<String, ArrayList<CarBrand>> mCarMap = new HashMap<String, ArrayList<CarBrand>>();
    /**
     * Shared by every request: id and level are set before each call and read back in its
     * callback, so a tap made before a response arrives changes what that callback sees.
     */
    private CarBrandReq mRequest = new CarBrandReq();
    /**
     * Number of levels including the brand, set from the level_num extra in onCreate; with 1 a
     * brand tap finishes directly, with 3 the user picks a brand, then a level 2 row, then a level
     * 3 row.
     */
    private int mLevelNum = 3;
    /**
     * Level of the rows currently shown in the car list.
     */
    private int mCarsLevel;

    /**
     * Ids picked so far in order, brand at index 0 and the tapped row of level L at index L - 1;
     * sent back as the ids extra.
     */
    private ArrayList<String> mSelectId = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_brand_activity_layout);
        mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
        mLevelNum = getIntent().getIntExtra("level_num", 3);

        initView();
        initData();
    }

    public void initView() {
        mSideBar = (SideBar) getViewById(R.id.sd_sidebar);
        mLvBrands = (ListView) getViewById(R.id.brand_list);
        mLvCars = (SliderDrawerRightPartListView) getViewById(R.id.car_list);
        mSliderLayout = (SliderDrawarLayout) getViewById(R.id.drawerlayout);
        // keep the drawer locked closed; it is opened only from code
        mSliderLayout.setDrawerLockMode(1);
        mLvCars.bindDrawerLayout(mSliderLayout);

        mLvBrands.setAdapter(mBrandAdapter);
        mLvCars.setAdapter(mCarAdapter);

        mLvBrands.setOnItemClickListener(brandListener);
        mLvCars.setOnItemClickListener(carListener);

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The letter's char code is passed as the section; getPositionForSection gives 0
                // when no header matches, so an unknown letter scrolls to the top.
                int pos = mBrandAdapter.getPositionForSection(s.charAt(0));
                if (pos != -1) {
                    mLvBrands.setSelection(pos);
                }
            }
        });
    }

    public void initData() {
        mCarMap = mCarService.getCarMap();
        // On success the brand list is copied from the service's getBrands rather than from the
        // callback data, replacing any earlier rows.
        mCarService.getCarBrandList(mRequest, new UICallbackListener<ArrayData<CarBrand>>(this) {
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

    private AdapterView.OnItemClickListener brandListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows with a null id are letter headers and ignore taps.
            if (mBrands.get(position).getId() != null) {
                mSelectedBrand = mBrands.get(position);
                mSelectedCar = null;
                mSelectId.clear();
                mSelectId.add(mBrands.get(position).getId());
                mRequest.setId(mBrands.get(position).getId());
                if (mLevelNum == 1) {
                    Intent i = new Intent();
                    i.putExtra("brand", mSelectedBrand.getName());
                    i.putExtra("car", "");
                    // The brand id is added a second time here, so at one level the ids extra is
                    // [brandId, brandId].
                    mSelectId.add(mSelectedBrand.getId());
                    i.putStringArrayListExtra("ids", mSelectId);
                    i.putExtra("id", mSelectedBrand.getId());
                    CarBrandActvivty.this.setResult(Activity.RESULT_OK, i);
                    CarBrandActvivty.this.finish();
                } else {
                    // The drawer opens before the request is sent; its list fills when the level 2
                    // response arrives.
                    mSliderLayout.openDrawer(Gravity.RIGHT);
                    mRequest.setLevel(2);
                    getCarsList();
                }
            }
        }
    };

    private AdapterView.OnItemClickListener carListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Ids from the shown rows' level down are dropped first, so a tap while the next
            // level is pending or after it failed replaces the earlier tap.
            while (mSelectId.size() >= mCarsLevel) mSelectId.remove(mSelectId.size() - 1);
            mSelectId.add(mCars.get(position).getId());
            mSelectedCar = mCars.get(position);
            // Reaching the configured depth finishes with this row as the car; otherwise this
            // row's id is requested one level deeper, e.g. with mLevelNum 3 a tap on level 2 rows
            // requests level 3 and a tap on level 3 rows returns.
            if (mCarsLevel == mLevelNum) {
                setResult();
            } else {
                mRequest.setId(mCars.get(position).getId());
                mRequest.setLevel(mCarsLevel + 1);
                getCarsList();
            }
        }
    };

    /**
     * Relies on mSelectedBrand, which a brand tap sets before any path reaches here; car is the
     * name of the last row tapped at any level, or empty when only a brand was chosen, and id is
     * always the brand id.
     */
    private void setResult() {
        Intent i = new Intent();
        i.putExtra("brand", mSelectedBrand.getName());
        if (mSelectedCar != null) {
            i.putExtra("car", mSelectedCar.getName());
        } else {
            i.putExtra("car", "");
        }

        i.putStringArrayListExtra("ids", mSelectId);

        i.putExtra("id", mSelectedBrand.getId());
        CarBrandActvivty.this.setResult(Activity.RESULT_OK, i);
        CarBrandActvivty.this.finish();
    }

    private void getCarsList() {
        mCarService.getCarBrandList(mRequest, new UICallbackListener<ArrayData<CarBrand>>(this) {
            @Override
            public void handleSuccess(ArrayData<CarBrand> data) {
                mCars.clear();
                // Only a found entry updates mCarsLevel, so the level used by carListener stays
                // matched with the rows the drawer shows.
                if (mCarMap.get(mRequest.getId()) != null) {
                    mCars.addAll(mCarMap.get(mRequest.getId()));
                    mCarsLevel = mRequest.getLevel();
                } else {
                    // No children for this id ends the chain: the loop runs from the current size
                    // to mLevelNum inclusive, so with [brandId] and mLevelNum 3 it appends the
                    // requested id three times before returning.
                    int size = mSelectId.size();
                    for (int i = size; i <= mLevelNum; i++) {
                        mSelectId.add(mRequest.getId());
                    }
                    setResult();
                }
                mCarAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the car drawer and only leaves the activity when the drawer is already
        // closed.
        if (mSliderLayout.isDrawerOpen(Gravity.RIGHT)) {
            mSliderLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    private class BrandAdapter extends BaseAdapter implements SectionIndexer {

        @Override
        public int getCount() {
            return mBrands.size();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a letter header (null id) and type 1 a brand row; getPositionForSection
            // uses the same test to find headers.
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

            int type = getItemViewType(position);
            ViewHolder holder = null;
            // ListView only recycles a view into a position of the same view type, so the holder
            // read from the tag matches the layout inflated for that type.
            if (convertView == null) {
                holder = new ViewHolder();
                switch (type) {
                    case 0:
                        convertView = LayoutInflater.from(CarBrandActvivty.this).inflate(R.layout.car_brand_list_item_splite_layout, null);
                        holder.name = (TextView) convertView.findViewById(R.id.car_split);
                        convertView.setTag(holder);
                        break;
                    case 1:
                        convertView = LayoutInflater.from(CarBrandActvivty.this).inflate(R.layout.car_brand_list_item_layout, null);
                        holder.icon = (ImageView) convertView.findViewById(R.id.car_icon);
                        holder.name = (TextView) convertView.findViewById(R.id.car_name);
                        convertView.setTag(holder);
                        break;
                    default:
                        break;
                }

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Header holders have no icon view, so images are loaded only for brand rows.
            if (type > 0) {
                ImageLoader.getInstance().displayImage(mBrands.get(position).getIcon(), holder.icon, mDisplayImageOptions);
            }
            holder.name.setText(mBrands.get(position).getName());
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int type) {
            // Scans for the first header whose name starts with the given char, e.g. 'B' (66)
            // matches a header named "B"; the result stays 0 when none matches.
            int result = 0;
            for (int i = 0; i < mBrands.size(); i++) {
                int t = mBrands.get(i).getId() == null ? 0 : 1;
                if (t == 0) {
                    if (type == mBrands.get(i).getName().charAt(0)) {
                        result = i;
                        break;
                    }
                }
            }
            return result;
        }

        @Override
        public int getSectionForPosition(int position) {
            return (Integer) null;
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

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CarBrandActvivty.this).inflate(R.layout.car_brand_list_item_layout, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.car_icon);
                holder.name = (TextView) convertView.findViewById(R.id.car_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Car rows reuse the brand row layout but never show an icon.
            holder.icon.setVisibility(View.GONE);
            holder.name.setText(mCars.get(position).getName());
            return convertView;
        }

    }

    /**
     * Used by both adapters; a header row's holder leaves icon unset and fills only name.
     */
    private class ViewHolder {
        public ImageView icon;
        public TextView name;
    }

    @Override
    public void onClick(View v) {
    }
}
