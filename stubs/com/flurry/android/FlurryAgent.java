// Stand-in for Flurry Analytics, whose server can't be had here: it keeps what it was sent (the
// sessions open and the events in order) and logs it.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    public static final List<String> events = new ArrayList<>();
    public static int openSessions;

    /**
     * The apiKey is ignored here; the real agent uses it to identify the app to Flurry.
     */
    public static void onStartSession(Context context, String apiKey) {
        openSessions++;
        Log.i(TAG, "session start " + context.getClass().getSimpleName() + ", open: " + openSessions);
    }

    public static void onEndSession(Context context) {
        openSessions--;
        Log.i(TAG, "session end " + context.getClass().getSimpleName() + ", open: " + openSessions);
    }

    public static void logEvent(String eventId) {
        events.add(eventId);
        Log.i(TAG, "event " + eventId);
    }
}
