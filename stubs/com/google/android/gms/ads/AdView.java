// Stand-in for Google's banner ad view, not rebuilt: a loaded ad is a blank grey placeholder that
// arrives later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Success rests only on MobileAds.failLoads, with no-fill as the one error; the
            // request is never read.
            if (MobileAds.failLoads) {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            if (listener != null) listener.onAdLoaded();
        });
    }
}
