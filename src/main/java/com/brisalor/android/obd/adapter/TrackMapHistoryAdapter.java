/*
 * Turns one page of daily track history into a flat list where each day's date header is followed
 * by that day's trip segments, and binds those rows for a pinned-section list view. init builds
 * that list from a response and, depending on the load type, replaces, adds to or extends the
 * adapter's data. Each segment row shows a static map image whose URL is built from the segment's
 * GPS points, its start and end times, and start and end addresses that arrive asynchronously.
 * Tapping a segment opens the detail screen with that segment. Header rows are the pinned view
 * type.
 */
package com.brisalor.android.obd.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.location.LocationUtils;
import com.car.cjj.android.component.view.PinnedSectionListView;
import com.car.cjj.android.transport.http.constant.Constants;
import com.car.cjj.android.transport.http.model.response.carnet.track.CarTrackBean;
import com.car.cjj.android.transport.http.model.response.carnet.track.SegmentTrackBean;
import com.car.cjj.android.transport.http.model.response.carnet.track.TrackHistoryListBean;
import com.brisalor.android.R;
import com.brisalor.android.obd.trace.TrackMapDetailActivity;
import com.brisalor.android.obd.trace.bean.TrackItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class TrackMapHistoryAdapter extends ClimaxAdapter<TrackItem> implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Shared by every row's map image; images are cached both in memory and on disk.
     */
    private DisplayImageOptions options;


    public TrackMapHistoryAdapter(Context context) {
        // Header layout first, content layout second; header holders are filled in setGroupView
        // and content holders in setChildView.
        super(context, R.layout.layout_header_track_history, R.layout.layout_content_track_history);
        mContext = context;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    // loadedType: 0 = initial load, 1 = pull to refresh, 2 = load more
    public void init(TrackHistoryListBean data, int loadedType) {
        // Each case builds a fresh list from this response alone; any other loadedType is ignored
        // and the current data stays as it was.
        switch (loadedType) {
            case 0:
                setData(generateDataSet(data));
                break;
            case 1:
                addNewData(generateDataSet(data));
                break;
            case 2:
                addMoreData(generateDataSet(data));
                break;
            default:
                break;
        }
    }

    @Override
    protected void setChildView(final ClimaxAdapter<TrackItem>.ContentViewHolder contentHolder, TrackItem item) {
        final SegmentTrackBean segmentTrackBean = item.bean;
        // 设置相应的监听器
        contentHolder.llClickToDetail.setOnClickListener(new SkipToDetailListener(segmentTrackBean));

        setMapByPosition(contentHolder, segmentTrackBean);

        String start = mContext.getString(R.string.value_start_time_each, DateUtils.transferLong2Time(segmentTrackBean.getStartTime()));
        contentHolder.tvStart.setText(start);
        // The address is looked up asynchronously, and the text is set only in successRst. On
        // failure the label stays empty.
        contentHolder.tvStartLocation.setTag(segmentTrackBean);
        contentHolder.tvStartLocation.setText("");
        // Reads the first GPS point, so a segment must hold at least one point or get(0) throws.
        LocationUtils.getAddress(mContext, segmentTrackBean.getCarTracks().get(0).getLongitude(),
                segmentTrackBean.getCarTracks().get(0).getLatitude(), new LocationUtils.IAddressResult() {
                    @Override
                    public void successRst(String result) {
                        // The tag guards against recycled rows: if the view has been rebound to
                        // another segment before the lookup returns, the tags differ and the late
                        // address is dropped.
                        if (contentHolder.tvStartLocation.getTag() != segmentTrackBean) {
                            return;
                        }
                        String startLocation = mContext.getString(R.string.value_start_location, result);
                        contentHolder.tvStartLocation.setText(startLocation);
                    }

                    @Override
                    public void failure() {

                    }
                });

        String end = mContext.getString(R.string.value_end_time_each, DateUtils.transferLong2Time(segmentTrackBean.getEndTime()));
        contentHolder.tvEnd.setText(end);
        contentHolder.tvEndLocation.setTag(segmentTrackBean);
        contentHolder.tvEndLocation.setText("");
        // Uses the last point at index size-1; for a one-point segment the start and end addresses
        // come from the same coordinates.
        LocationUtils.getAddress(mContext, segmentTrackBean.getCarTracks().get(segmentTrackBean.getCarTracks().size()-1).getLongitude(),
                segmentTrackBean.getCarTracks().get(segmentTrackBean.getCarTracks().size()-1).getLatitude(), new LocationUtils.IAddressResult() {
                    @Override
                    public void successRst(String result) {
                        if (contentHolder.tvEndLocation.getTag() != segmentTrackBean) {
                            return;
                        }
                        String startLocation = mContext.getString(R.string.value_end_location, result);
                        contentHolder.tvEndLocation.setText(startLocation);
                    }

                    @Override
                    public void failure() {

                    }
                });
    }

    @Override
    protected void setGroupView(final ClimaxAdapter<TrackItem>.HeaderViewHolder headHolder, TrackItem section) {
        // Only the day's date goes into the header string.
        String headerStr = mContext.getString(R.string.value_segment_tracks_date, section.date);
        headHolder.tvGroupDate.setText(headerStr);
    }

    /**
     * 设置图片
     *
     * @param contentHolder
     * @param itemBean
     */
    private void setMapByPosition(ClimaxAdapter<TrackItem>.ContentViewHolder contentHolder, SegmentTrackBean itemBean) {
        // With points (120.1,30.2) and (120.3,30.4) this gives
        // markers=mid,0x00FF00,A:120.1,30.2|mid,0xFF0000,B:120.3,30.4&paths=3,0x0000FF,1,,:120.1,30.2;120.3,30.4&key=...,
        // so A marks the first point, B the last, and the path runs through all of them.
        String mapImgUrl = Constants.LBS_AMAP_URL + "zoom=11&"
                + "markers=mid,0x00FF00,A:" + itemBean.getCarTracks().get(0).getLongitude() + "," + itemBean.getCarTracks().get(0).getLatitude() + "|"   // "0x00ff00" 表示绿色
                + "mid,0xFF0000,B:" + itemBean.getCarTracks().get(itemBean.getCarTracks().size() - 1).getLongitude() + ","
                + itemBean.getCarTracks().get(itemBean.getCarTracks().size() - 1).getLatitude() + "&"  // "0xff0000"表示红色
                + "paths=3,0x0000FF,1,,:" + linkUrl(itemBean.getCarTracks()) + "&"
                + "key=" + Constants.LBS_AMAP_KEY;
        // ImageLoader fetches the image off the UI thread and puts it into the row's image view.
        ImageLoader.getInstance().displayImage(mapImgUrl, contentHolder.ivFootPrint, options);
    }

    /**
     * 转化链接
     * @param carTracks
     * @return
     */
    private String linkUrl(List<CarTrackBean> carTracks) {
        // Joins the points as lon,lat pairs separated by ';'. The caller has already read element
        // 0, so at least one point is present here.
        StringBuilder urlFull = new StringBuilder();
        for (int i = 0; i < carTracks.size(); i++) {
            CarTrackBean trackBean = carTracks.get(i);
            urlFull.append(trackBean.getLongitude()).append(",")
                    .append(trackBean.getLatitude()).append(";");
        }
        // Drops the trailing ';'; one point (lon,lat) gives "lon,lat" and two give
        // "lon1,lat1;lon2,lat2".
        return urlFull.toString().substring(0, urlFull.length() - 1);
    }

    @Override
    public int getViewTypeCount() {
        // One type is for date headers and one is for segments; ListView requires every value
        // returned by getItemViewType to be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only date headers stick to the top while scrolling.
        return viewType == TrackItem.SECTION;
    }

    private List<TrackItem> generateDataSet(TrackHistoryListBean listBean) {
        List<TrackItem> mData = new ArrayList<>();

        // At most min(days returned, parsed page size) days are used; with 5 days and page size
        // "3" only the first three appear. A non-numeric page size makes parseInt throw.
        // sectionNumber counts days, while listPosition counts every row.
        for (int i = 0, sectionNumber = 0, listPosition = 0,
             pageSize = Math.min(listBean.getDailyTracks().size(), Integer.parseInt(listBean.getPageSize()));
             i < pageSize;
             i++, sectionNumber++) {
            // Add the section.
            TrackItem section = new TrackItem(TrackItem.SECTION,
                    ((listBean.getDailyTracks().get(i) != null) ? listBean.getDailyTracks().get(i).getDate(): null),
                    null);
            section.sectionPosition = sectionNumber;
            section.listPosition = listPosition++;
            mData.add(section);

            // Add its children.
            int itemsNumber = ((listBean.getDailyTracks().get(i) != null
                    && listBean.getDailyTracks().get(i).getSegmentedTracks() != null) ?
                    listBean.getDailyTracks().get(i).getSegmentedTracks().size() : 0);
            // With two segments on the first day, the header takes listPosition 0 and the segments
            // take 1 and 2, so the next header starts at 3.
            for (int j = 0; j < itemsNumber; j++) {
                TrackItem item = new TrackItem(TrackItem.ITEM, listBean.getDailyTracks().get(i).getDate(),
                        listBean.getDailyTracks().get(i).getSegmentedTracks().get(j));
                item.sectionPosition = sectionNumber;
                item.listPosition = listPosition++;
                mData.add(item);
            }
        }
        return mData;
    }

    private class SkipToDetailListener implements View.OnClickListener {
        private SegmentTrackBean dataBean;
        SkipToDetailListener(SegmentTrackBean segmentTrackBean) {
            dataBean = segmentTrackBean;
        }
        @Override
        public void onClick(View v) {
            // Only clicks on the llClickToDetail view start the detail screen.
            switch (v.getId()) {
                case R.id.llClickToDetail:
                    Intent intent = new Intent();
                    intent.setClass(mContext, TrackMapDetailActivity.class);
                    // The segment travels under the key "segment_track", so putExtra compiles only
                    // because SegmentTrackBean is Serializable or Parcelable.
                    intent.putExtra("segment_track", dataBean);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
