// Stand-in for the Sensors Analytics SDK's SensorsDataAPI: keeps properties and timers, logs events, sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SensorsDataAPI {
    public enum DebugMode { DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK }

    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN }

    private static SensorsDataAPI instance;
    private final JSONObject superProperties = new JSONObject();
    private final Map<String, Long> timers = new HashMap<>();
    private String loginId;

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) instance = new SensorsDataAPI();
        return instance;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance();
    }

    /**
     * Ignores serverUrl and mode and only returns the shared instance, whereas the SDK's version
     * of this call sets the data server address and the debug mode.
     */
    public static SensorsDataAPI sharedInstance(Context context, String serverUrl, DebugMode mode) {
        return sharedInstance();
    }

    /**
     * Empty here, so the listed event types are never tracked automatically, unlike the SDK, which
     * turns on those automatic events.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
    }

    public void login(String id) {
        loginId = id;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        merge(properties, superProperties);
    }

    public void profileSet(JSONObject properties) {
        Log.d("SensorsData", "profileSet " + loginId + " " + properties);
    }

    public void track(String event) {
        track(event, null);
    }

    public synchronized void track(String event, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(superProperties, all);
        merge(properties, all);
        Log.d("SensorsData", "track " + event + " " + all);
    }

    public synchronized void trackTimerBegin(String event) {
        timers.put(event, SystemClock.elapsedRealtime());
    }

    public synchronized void trackTimerEnd(String event, JSONObject properties) {
        Long start = timers.remove(event);
        JSONObject all = new JSONObject();
        merge(properties, all);
        try {
            if (start != null) all.put("event_duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        } catch (Exception ignored) {
        }
        track(event, all);
    }

    private static void merge(JSONObject from, JSONObject to) {
        if (from == null) return;
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                to.put(key, from.get(key));
            } catch (Exception ignored) {
            }
        }
    }
}
