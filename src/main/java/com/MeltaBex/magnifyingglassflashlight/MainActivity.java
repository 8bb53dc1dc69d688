/*
 * Concrete magnifier screen that adds analytics, ads and an upgrade prompt on top of
 * MagnifyingActivity. Each event hook logs the same action to FlurryAgent and to the mTracker
 * analytics tracker. onCreate caps zoom at 3, then starts loading an interstitial and a banner.
 * showAdIfNeed counts user actions and shows the interstitial from the second counted action on,
 * once it has loaded. Zoom requests above the cap reach reachMaxZoom, which can open
 * NagScreenActivity.
 */
package com.MeltaBex.magnifyingglassflashlight;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.MeltaBex.CommonBinocularsHelper.OtherAppChecker;
import com.MeltaBex.magnifying.core.MagnifyingActivity;
import com.MeltaBex.magnifyingglass_core.NagScreenActivity;
import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends MagnifyingActivity {
    private static final String TAG = MainActivity.class.getCanonicalName();

    private Tracker mTracker;
    private InterstitialAd mInterstitialAd;
    private int actionCounter = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Obtain the default tracker for this App
        mTracker = ((App)getApplication()).getDefaultTracker();

        super.onCreate(savedInstanceState);

        // app is a base-class field; the flag is cleared right after the prompt, so this block
        // does not run again while it stays false.
        if (app.isShowPopups()) {
            // Suggest the plus version of the app.
            OtherAppChecker.otherExist(MainActivity.this, "com.MeltaBex.magnifyingglassflashlightplus", "Magnifying Glass Flashlight", "Magnifying Glass Flashlight Plus", "free");

            // Don't show the popup again.
            app.setShowPopups(false);
        }

        // Set after super.onCreate, so it overrides any value set there; the 4x and 8x buttons
        // then go to reachMaxZoom.
        maxZoom = 3;

        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        // Load interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The first load starts here, and onAdClosed starts a new one after each display, so
        // showAdIfNeed can find a loaded ad again.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The banner is made visible only from onAdLoaded; until an ad arrives it keeps the
        // visibility the layout gives it.
        final AdView mAdView = findViewById(R.id.ad);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // Extras for the Facebook mediation adapter, attached only to the banner request.
        FacebookAdapter.FacebookExtrasBundleBuilder extras = new FacebookAdapter.FacebookExtrasBundleBuilder();
        extras.setNativeAdChoicesIconExpandable(false);

        // Load ads into Banner Ads
        mAdView.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras.build())
                .build());

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                // A failure is only logged and nothing reloads here, so isLoaded stays false for
                // showAdIfNeed.
                Log.e(TAG, "onAdFailedToLoad, errorCode=" + errorCode);
            }

            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded");
            }

            public void onAdClosed() {
                // Starts loading the next interstitial as soon as the shown one closes.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    @Override
    public void showAdIfNeed() {
        // Example: the first call makes the count 1 and shows nothing; the second makes it 2 and,
        // if the ad is loaded, shows it and resets the count to 0; if the ad is not loaded, the
        // count keeps rising until a call finds it loaded.
        actionCounter++;
        Log.i(TAG, "actionCounter = " + actionCounter + " mInterstitialAd.isLoaded()=" + mInterstitialAd.isLoaded());
        if(actionCounter >= 2 && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            actionCounter = 0;
        }
    }


    @Override
    public void onResume(){
        super.onResume();
        // Send a screen view.
        mTracker.setScreenName("MagnifyingActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Called when the requested zoom is above maxZoom.
     *
     * Opens the nag screen activity if lastMaxZoom is set.
     */
    @Override
    protected void reachMaxZoom() {
        // lastMaxZoom is read only after super.reachMaxZoom has run; zoom() sets it back to false
        // on each accepted request.
        super.reachMaxZoom();
        if (lastMaxZoom) {
            Intent intent = new Intent(this, NagScreenActivity.class);

            // With SINGLE_TOP, no second instance is created if NagScreenActivity is already at
            // the top of the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
        }
    }

    @Override
    public void onDestroy(){
        // Only delegates to the base class, which releases the shutter sound player.
        super.onDestroy();
    }

    // FLURRY EVENT - OpenCv initialization succeeded.
    @Override
    public void eventOpenCvSuccess() {
        FlurryAgent.logEvent("opencv_success");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("opencv")
                .setAction("initialization")
                .setLabel("SUCCESS")
                .build());
    }

    // FLURRY EVENT - OpenCv failed to initialized.
    @Override
    public void eventOpenCvFail() {
        FlurryAgent.logEvent("opencv_fail");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("opencv")
                .setAction("initialization")
                .setLabel("FAIL")
                .build());
    }

   /**
    * More, capture, zoom and torch share the ui_action / button_press category and action, and
    * differ only by label.
    */
   @Override
    public void eventMore() {
        FlurryAgent.logEvent("more_button");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("button_press")
                .setLabel("more_button")
                .build());
    }

    @Override
    public void eventCapture() {
        FlurryAgent.logEvent("capture_button");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("button_press")
                .setLabel("capture_button")
                .build());
    }

    @Override
    public void eventRaterDialog() {
        // Create Event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("app_rater")
                .setAction("dialogmessage")
                .setLabel("showdialog")
                .setValue(0)
                .build());

        // Every app_rater event sends value 0, and its Flurry name joins the same action and label
        // as the tracker event above.
        FlurryAgent.logEvent("app_rater_message_showdialog");
    }

    @Override
    public void eventRaterShowDialog() {
        // Create Event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("app_rater")
                .setAction("showdialog")
                .setLabel("showdialog")
                .setValue(0)
                .build());

        FlurryAgent.logEvent("app_rater_showdialog");
    }

    @Override
    public void eventRaterSendMail() {
        // Create Event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("app_rater")
                .setAction("dialogmessage")
                .setLabel("sendmail")
                .setValue(0)
                .build());

        FlurryAgent.logEvent("app_rater_message_sendmail");
    }

    @Override
    public void eventRaterAlone() {
        // Create Event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("app_rater")
                .setAction("dialogmessage")
                .setLabel("leavemealone")
                .setValue(0)
                .build());

        FlurryAgent.logEvent("app_rater_message_leavemealone");
    }

    @Override
    public void eventRaterStars() {
        // Create Event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("app_rater")
                .setAction("button_press")
                .setLabel("ratewithfivestars")
                .setValue(0)
                .build());

        FlurryAgent.logEvent("app_rater_ratewithfivestars");
    }

    @Override
    public void eventRaterRemind() {
        // Create Event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("app_rater")
                .setAction("button_press")
                .setLabel("remindmelater")
                .setValue(0)
                .build());

        FlurryAgent.logEvent("app_rater_remindmelater");
    }

    @Override
    public void eventRaterDontLike() {
        // Create Event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("app_rater")
                .setAction("button_press")
                .setLabel("idontlikeit")
                .setValue(0)
                .build());

        FlurryAgent.logEvent("app_rater_idontlikeit");
    }

    @Override
    public void eventZoom() {
        // The Flurry name uses a space while the tracker label uses an underscore, so the two
        // names differ for the same tap.
        FlurryAgent.logEvent("zoom button");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("button_press")
                .setLabel("zoom_button")
                .build());
    }

    @Override
    public void eventTorch() {
        FlurryAgent.logEvent("torch button");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("button_press")
                .setLabel("torch_button")
                .build());
    }
}
