/*
 * Launch screen that waits for both camera and storage permissions and for the first interstitial
 * before starting MainActivity. Two flags meet here: readyGo is set once permissions are in place,
 * and failedLoadAd is set when the ad fails to load. MainActivity starts when readyGo holds and
 * the ad has either loaded or failed, whichever of the two comes last. A denied permission closes
 * the splash with a toast.
 */
package com.MeltaBex.magnifyingglassflashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = SplashActivity.class.getName();
    private InterstitialAd mInterstitialAd;
    private boolean failedLoadAd = false;
    private boolean readyGo = false;
    /**
     * Request code passed to EasyPermissions along with the permission request.
     */
    private static final int REQUEST_PERMISSIONS = 333;
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this,
                        "ca-app-pub-0000000000000000~0000000000");

        // Load interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(TAG, "onAdFailedToLoad: " + i);
                // If permissions were already granted, a failed load is the signal to go on
                // without an ad; otherwise startMainActivity sees the flag later.
                failedLoadAd = true;
                if (readyGo){
                    finishAndStart();
                }
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG, "onAdLoaded");
                // The ad arrived after permissions were ready, so MainActivity starts and the ad
                // is shown.
                if (readyGo){
                    finishAndStart();
                    mInterstitialAd.show();
                }
            }
        });

        // Check for permissions on Marshmallow and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                startMainActivity();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_storage_rationale), REQUEST_PERMISSIONS, PERMISSIONS);
            }
        } else {
            startMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void startMainActivity() {
        readyGo = true;
        // Example: if the ad is still loading and has not failed, neither branch runs; the
        // listener starts MainActivity later, from onAdLoaded or onAdFailedToLoad.
        if (mInterstitialAd.isLoaded()){
            finishAndStart();
            mInterstitialAd.show();
        } else if (failedLoadAd) {
           finishAndStart();
        }
    }

    private void finishAndStart(){
        // finish() only schedules the close, so startActivity below still runs.
        finish();
        startActivity(new Intent(this, MainActivity.class));

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Part of the request may have been denied; onPermissionsDenied handles that.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS))
            startMainActivity();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial ends the splash without starting MainActivity.
        Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show();
        finish();
    }
}
