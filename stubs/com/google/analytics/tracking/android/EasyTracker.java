// Stand-in for Google Analytics' old EasyTracker (never served): it keeps the events it was sent,
// as "category/action/label/value", and the activities started, and logs them.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class EasyTracker {
    private static final String TAG = "EasyTracker";
    private static final EasyTracker INSTANCE = new EasyTracker();
    public static final List<String> events = new ArrayList<>();
    public static int activitiesStarted;

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Returns this same EasyTracker, which takes sendEvent itself, where the library's getTracker
     * gives a separate Tracker.
     */
    public static EasyTracker getTracker() {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
        activitiesStarted++;
        Log.i(TAG, "start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        activitiesStarted--;
        Log.i(TAG, "stop " + activity.getClass().getSimpleName());
    }

    public void sendEvent(String category, String action, String label, Long value) {
        String event = category + "/" + action + "/" + label + "/" + value;
        events.add(event);
        Log.i(TAG, "event " + event);
    }
}
