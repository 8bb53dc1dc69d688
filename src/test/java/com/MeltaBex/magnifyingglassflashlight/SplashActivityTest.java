/*
 * Checks where the splash screen leads once its permission request is answered: with both
 * permissions granted it finishes and starts MainActivity, showing the interstitial if one loaded,
 * and any denial shows a "Permission denied" toast and starts no activity class. The helper answer
 * builds the activity with setup and checks that the two permissions were asked for in order. It
 * then grants the approved ones on the application, feeds back the result and idles the main
 * looper so that posted callbacks run. MobileAds.failLoads is static and shared across tests,
 * hence the reset in tearDown.
 */
package com.MeltaBex.magnifyingglassflashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * answer pairs the grant results with these by index, and the request must list them in this
     * same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void tearDown() {
        MobileAds.failLoads(false);
    }

    /** Starts the splash screen, whose ad has answered by then, and answers its permission request. */
    private static SplashActivity answer(int camera, int storage) {
        int[] grantResults = {camera, storage};
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // Granting on the application as well keeps permission checks in line with the
                // results passed below.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[i]);
            }
        }
        splash.onRequestPermissionsResult(request.requestCode, PERMISSIONS, grantResults);
        // Runs work posted to the main looper, such as the ads' load and close callbacks, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void assertOpensMainActivity(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        Intent next;
        // Skips started intents that name no component until one names a class.
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void grantedWithTheAdLoadedOpensMainActivityAndShowsTheAd() {
        SplashActivity splash = answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertOpensMainActivity(splash);
        // One log under this tag means that show ran on a loaded ad exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void grantedWithTheAdFailedOpensMainActivity() {
        MobileAds.failLoads(true);
        assertOpensMainActivity(answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED));
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void alreadyGrantedWaitsForTheAd() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Only create runs, so the ad's posted load has not answered yet and the splash must still
        // be open.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertFalse(splash.isFinishing());
        // Idling delivers the ad's load result, after which the splash moves on.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMainActivity(splash);
    }

    @Test
    public void deniedSaysSoAndOpensNothing() {
        // Both denied, and the camera granted with storage denied.
        for (int camera : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            SplashActivity splash = answer(camera, PackageManager.PERMISSION_DENIED);
            assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
            assertTrue(splash.isFinishing());
            Intent next;
            while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
                assertNull(next.getComponent());
            }
        }
    }
}
