/*
 * Gives the emulated device what the app needs before any activity is built: camera 0, the flash
 * feature and a known length for every sound.
 */
package com.MeltaBex.magnifyingglassflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The device's part: a back camera with a flash, and sounds that play for 100 ms. */
final class Device {
    static void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // MediaInfo(100, 0) means a 100 ms duration and no preparation delay for any source. A
        // started sound is over once the clock moves past 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }
}
