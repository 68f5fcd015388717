/*
 * Lazily created singleton that broadcasts a latitude/longitude pair to every registered listener,
 * at most once per reset. notify sets the shared locationHasChanged flag before calling listeners.
 * While that flag stays true, later notify calls are dropped, so a caller must call
 * setLocationHasChanged(false) to allow the next broadcast. Listeners are kept in registration
 * order, and nothing stops the same one being added twice.
 */
package com.car.cjj.android.component.util;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位监听器
 */
public class LocationChangeObserver {
    private static LocationChangeObserver mObserver;
    private List<OnLocationChangedListener> mListener = new ArrayList<OnLocationChangedListener>();
    private boolean locationHasChanged = false;

    private LocationChangeObserver() {
    }

    public static LocationChangeObserver getInstance() {
        if (mObserver == null) {
            mObserver = new LocationChangeObserver();
        }
        return mObserver;
    }

    public boolean isLocationHasChanged() {
        return locationHasChanged;
    }

    public void setLocationHasChanged(boolean locationHasChanged) {
        this.locationHasChanged = locationHasChanged;
    }

    /**
     * 注册监听器
     */
    public void regist(@NonNull OnLocationChangedListener listener) {
        // Null is ignored here despite the annotation. A listener added twice is called twice per
        // notify.
        if (listener != null)
            mListener.add(listener);
    }

    /**
     * 取消注册监听器
     */
    public void unregist(@NonNull OnLocationChangedListener listener) {
        // List.remove drops only the first matching entry, so a twice-registered listener needs
        // two calls.
        mListener.remove(listener);
    }

    /**
     * 发送更新位置通知
     */
    public void notify(double lat, double lng) {
        // The flag is set before the loop, so a listener that calls notify again from its callback
        // is ignored rather than recursing.
        if (locationHasChanged == false) {
            setLocationHasChanged(true);
            Log.e("DEBUG", "location notify");
            if (mListener != null) {
                // A listener that calls regist or unregist from inside onLocationChanged changes
                // the list mid-iteration, and ArrayList then throws
                // ConcurrentModificationException.
                for (OnLocationChangedListener listener : mListener) {
                    listener.onLocationChanged(lat, lng);
                }
            }
        }
    }

    public interface OnLocationChangedListener {
        void onLocationChanged(double lat, double lng);
    }
}
