/*
 * Shows the car's recent track on an AMap view. The points come from the my_driving_footprint
 * extra or, when that extra is absent, from getObdLatestTrack. showTracks draws them as a red line
 * with start and car markers, fits the camera, and fills in mileage and duration. mTracks is
 * shared by loading, drawing and the footprint button, and the map view's lifecycle is driven from
 * the activity's own callbacks.
 */
package com.brisalor.android.obd.trace;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.DeviceInfoUtil;
import com.car.cjj.android.component.util.location.LocationUtils;
import com.car.cjj.android.component.view.My2dMapView;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.model.request.carnet.track.MyDrivingTrackRequest;
import com.car.cjj.android.transport.http.model.response.carnet.track.CarTrackBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 我的车辆轨迹：地图上画出最近一段行驶轨迹和车辆最后位置，显示里程和时长；点"足迹"看历史足迹
 */
public class MyCarTrackActivity extends CheJJBaseActivity {

    TextView ivFootPrint;
    My2dMapView mvMap;
    TextView tvCarDrivingMileage;
    TextView tvCarDrivingTime;
    TextView tvNoData;

    private AMap aMap;
    private List<CarTrackBean> mTracks;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate; when it is present, the network request below
        // is skipped.
        mTracks = (List<CarTrackBean>) getIntent().getSerializableExtra("my_driving_footprint");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_track);
        ButterKnife.bind(this);
        // The map view must receive the saved state before getMap is used; the lifecycle overrides
        // further down continue this chain.
        mvMap.onCreate(savedInstanceState);
        aMap = mvMap.getMap();
        // Tracks passed in are drawn at once; otherwise they are fetched and drawn when the answer
        // arrives.
        if (mTracks != null) {
            showTracks();
        } else {
            loadTracks();
        }
    }

    /**
     * Requests the latest OBD track for this session token and device id, showing a progress
     * dialog until either callback runs.
     */
    private void loadTracks() {
        showDialog("信息获取中...");
        MyDrivingTrackRequest request = new MyDrivingTrackRequest();
        request.setToken(Session4Platform.getLocalToken(getApplication()));
        request.setDevice_num(DeviceInfoUtil.getUUID(this));
        ServiceManager.getInstance().getService(CarNetService.class).getObdLatestTrack(request,
                new UICallbackListener<Data<List<CarTrackBean>>>(this) {
                    @Override
                    public void handleSuccess(Data<List<CarTrackBean>> data) {
                        dismissDialog();
                        // A null response leaves mTracks null, so showTracks shows the no-data
                        // label.
                        mTracks = data == null ? null : data.getData();
                        showTracks();
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        dismissDialog();
                        defaultHandleError(errorCode);
                        // On error mTracks is still null, because loadTracks runs only when no
                        // tracks were passed in, so the no-data label appears.
                        showTracks();
                    }
                });
    }

    /**
     * Needs aMap and the views set up in onCreate; a null or empty list only shows the no-data
     * label.
     */
    private void showTracks() {
        if (mTracks == null || mTracks.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        tvNoData.setVisibility(View.GONE);
        List<LatLng> points = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (CarTrackBean bean : mTracks) {
            // Latitude and longitude arrive as strings; a blank or non-numeric value throws
            // NumberFormatException.
            LatLng p = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            points.add(p);
            bounds.include(p);
        }
        aMap.addPolyline(new PolylineOptions().addAll(points).width(6).color(Color.RED));
        // The first point is marked as the start and the last as the car's position, so the list
        // is taken to be in time order.
        aMap.addMarker(new MarkerOptions().position(points.get(0)).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mycar_location_me)));
        aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title("车辆位置")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mycar_location_icon_car)));
        // Fits the camera to every point with 50 pixels of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));

        tvCarDrivingMileage.setText(getString(R.string.value_driving_mileage, LocationUtils.getDistance(points)));
        // Duration is the last logTime minus the first. With logTimes 1000000 and 4600000 that is
        // 3600000, which the DateUtils calls turn into the time text.
        long millis = Long.parseLong(mTracks.get(mTracks.size() - 1).getLogTime()) - Long.parseLong(mTracks.get(0).getLogTime());
        tvCarDrivingTime.setText(getString(R.string.value_driving_time,
                DateUtils.transferMin2HourAndMin(DateUtils.transferLong2Minute(String.valueOf(millis)))));
    }

    /**
     * Opens MyFootPrintActivity for the day of the last track point, or for today when there are
     * no points, and passes that point along, which may be null.
     */
    void click(View view) {
        if (view.getId() == R.id.ivFootPrint) {
            CarTrackBean last = mTracks == null || mTracks.isEmpty() ? null : mTracks.get(mTracks.size() - 1);
            Intent intent = new Intent(this, MyFootPrintActivity.class);
            // getTime gives milliseconds, the same kind of value that logTime is subtracted as
            // above.
            intent.putExtra("recorder_date", DateUtils.getDay(last != null ? last.getLogTime() : String.valueOf(new Date().getTime())));
            intent.putExtra("recorder_data", last);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each lifecycle step is forwarded to the map view, which needs it to resume, pause, save and
     * release its map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvMap.onDestroy();
    }
}
