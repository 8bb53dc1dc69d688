/*
 * Keeps one analytics tracker per process, created on first use. It also keeps a popup flag that
 * lives only in memory, so it begins true in every new process.
 */
package com.MeltaBex.magnifyingglassflashlight;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's one Google Analytics tracker and whether popups may still show in this process.
 */
public class App extends Application {
    private Tracker mTracker;
    private boolean showPopups = true;

    /**
     * Gets the default tracker for this Application, made once from the ga_trackingId string.
     */
    synchronized public Tracker getDefaultTracker() {
        // synchronized makes concurrent first calls share a single tracker instead of each
        // creating one.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }

    public boolean isShowPopups() {
        return showPopups;
    }

    public void setShowPopups(boolean showPopups) {
        this.showPopups = showPopups;
    }
}
