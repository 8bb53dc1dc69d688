// Stand-in for Google's Mobile Ads SDK, not rebuilt: its ads are blank placeholders that load on the
// main looper. A test's own call to failLoads makes the loads fail instead.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static boolean failLoads;

    /**
     * Does nothing, where the library starts the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static void failLoads(boolean fail) {
        failLoads = fail;
    }
}
