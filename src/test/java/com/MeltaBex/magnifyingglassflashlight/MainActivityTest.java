/*
 * Drives the main magnifier screen the way a user would: clicking views found by their text,
 * pinching with built touch events and moving the main looper's clock. It then checks zoom,
 * sounds, camera logs, saved photos, started screens, ads and the analytics each action reports.
 * setUp prepares the device and starts recording media players before any activity exists.
 * tearDown resets the two process-wide switches that single tests change. The event lists are
 * static and cleared per test, so each test sees only its own events.
 */
package com.MeltaBex.magnifyingglassflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ImageView;
import android.widget.TextView;

import com.MeltaBex.magnifyingglass_core.MagnifyingGlass;
import com.MeltaBex.magnifyingglass_core.NagScreenActivity;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.android.JavaCameraView;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds the picture file capture writes; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every media player shadow created during the test, in creation order, which playing scans.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        Device.setUp();
        // Registered before any activity is built, so none of the screen's sound players is
        // missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        FlurryAgent.events.clear();
        EasyTracker.events.clear();
    }

    @After
    public void tearDown() {
        // failLoads and camera.image outlive a single test, so both go back to their defaults
        // here.
        MobileAds.failLoads(false);
        System.clearProperty("camera.image");
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned screen is
     * resumed and laid out.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the looper clock by millis and runs every task that falls due; idle(0) runs only
     * what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown view whose text is the given one, as a user finds a button. */
    private static View withText(View view, String text) {
        // contentEquals compares characters whatever CharSequence type the view holds, such as a
        // Spanned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                // Depth-first, the first match in child order wins. Null when nothing matches, so
                // click on a missing text throws NullPointerException.
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(Activity activity, String text) {
        withText(activity.getWindow().getDecorView(), text).performClick();
        // Lets whatever the click posted run before the caller asserts.
        idle(0);
    }

    private static String zoomLabel(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tZoomLevel)).getText().toString();
    }

    private static JavaCameraView cameraView(Activity activity) {
        return activity.findViewById(R.id.HelloOpenCvView);
    }

    private boolean playing(int rawId) {
        for (ShadowMediaPlayer player : players) {
            // Only STARTED counts. With Device's 100 ms length, a sound leaves that state once the
            // clock passes its end, and released players are in END.
            if (player.getSourceResId() == rawId && player.getState() == ShadowMediaPlayer.State.STARTED) return true;
        }
        return false;
    }

    private static int cameraLogs(String message) {
        int count = 0;
        // Exact message match under the JavaCameraView tag. Callers take a count first because
        // startup may already have logged the same message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JavaCameraView")) {
            if (item.msg.equals(message)) count++;
        }
        return count;
    }

    private static int interstitialsShown() {
        // Every line logged under the InterstitialAd tag counts as one shown ad.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean hasEvent(String label) {
        // Reads the hits recorded on the application's single tracker and matches only their label
        // key.
        for (Map<String, String> hit : ((App) RuntimeEnvironment.getApplication()).getDefaultTracker().hits) {
            if (label.equals(hit.get("label"))) return true;
        }
        return false;
    }

    /** A two-finger gesture: the fingers go apart to each span in turn. */
    private static void pinch(View view, float... spans) {
        // All events share one timestamp, so only the spans differ between them.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 1, 0));
        // Pointer index 1 shifted into the action marks the second finger going down, starting at
        // a span of 100.
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        // The tests' numbers read each span against the one before: 400/200 = 2 and 600/400 = 1.5,
        // then 300/500 = 0.6 and 240/300 = 0.8.
        for (float span : spans) {
            view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 2, span));
        }
        // The second finger lifts at the last span, so the gesture ends without a further change
        // in span.
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, spans[spans.length - 1]));
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, 1, 0));
    }

    private static MotionEvent touch(long time, int action, int fingers, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits span/2 left of x = 160 and finger 1 span/2 right, so their distance is
            // the span; span 200 puts them at 60 and 260. A single finger is passed span 0 and
            // stays at 160.
            coords[i].x = 160 + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Both precisions are 1; device, edge flags, source and flags are 0.
        return MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void framesAreMagnifiedAndZoomMovesOverTheTransition() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added to the sensor manager before the activity is built, so the screen has an
        // accelerometer to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The PopupMenu only supplies a real Menu; onCreateOptionsMenu must accept it and return
        // true.
        assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, cameraView(activity)).getMenu()));
        // Robolectric's clock starts near 0: let the opening transition from time 0 end.
        idle(700);

        // The centre, width/2 by height/2 at zoom 2, is scaled back to the full frame.
        Mat frame = new Mat(480, 640, CvType.CV_8UC4, new Scalar(0, 0, 0, 255));
        // At zoom 2 the centre crop starts at (640−320)/2 = 160 and (480−240)/2 = 120 with size
        // 320x240, exactly this white rectangle. Any offset or wrong size would bring black in and
        // pull the mean below 255.
        frame.submat(new Rect(160, 120, 320, 240)).setTo(new Scalar(255, 255, 255, 255));
        // A separate Mat with the same content, so the second call receives a different input
        // frame.
        Mat again = frame.clone();
        Mat shown = activity.onCameraFrame(() -> frame);
        assertEquals(640, shown.cols());
        assertEquals(480, shown.rows());
        // val[0] is the first channel's mean; 255 within 0.5 means the shown frame is white
        // throughout.
        assertEquals(255, Core.mean(shown).val[0], 0.5);
        // The next frame is drawn from the same native matrix, not a new one per frame.
        assertEquals(shown.nativeObj, activity.onCameraFrame(() -> again).nativeObj);

        // From 2 to 3: half-way through 700 ms the zoom is half-way, 2.5, then exactly 3.
        click(activity, "x3");
        // 350 ms is half of the 700 ms transition.
        idle(350);

        cameraView(activity).nextFrame();
        assertEquals(2.5f, activity.getZoom(), 0.01);
        // 350 + 400 = 750 ms is past 700, and the zoom settles at exactly 3 rather than going
        // beyond it.
        idle(400);
        cameraView(activity).nextFrame();
        assertEquals(3f, activity.getZoom(), 0f);

        // A change of screen orientation reaches the camera view; the same one again does not.
        SensorEventBuilder upright = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0, 9.8f, 0});
        shadowOf(sensors).sendSensorEventToListeners(upright.build());
        shadowOf(sensors).sendSensorEventToListeners(upright.build());
        assertEquals(1, cameraLogs("screen orientation 1"));
        // The orientation listener stops while the screen is paused, and starts again on resume.
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void zoomButtonsZoomUpToTheLimitAndOpenTheNagScreenAbove() {
        MainActivity activity = start();
        // Baseline, because startup may already have focused.
        int focused = cameraLogs("auto-focus");

        click(activity, "x3");
        assertEquals(" x 3.0", zoomLabel(activity));
        assertTrue(playing(R.raw.button_50));
        // A zoom button also triggers exactly one auto-focus.
        assertEquals(focused + 1, cameraLogs("auto-focus"));
        assertTrue(FlurryAgent.events.contains("zoom button"));
        assertTrue(hasEvent("zoom_button"));
        click(activity, "x2");
        assertEquals(" x 2.0", zoomLabel(activity));
        // A zoom within the limit starts no screen.
        assertNull(nextStarted(activity));

        // Above the limit the button leaves the zoom at 2.0 and opens the nag screen on every
        // press, unlike a pinch, which opens it once per gesture.
        for (String above : new String[] {"x4", "x8"}) {
            click(activity, above);
            assertEquals(" x 2.0", zoomLabel(activity));
            assertEquals(NagScreenActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void pinchZoomsWithinTheLimitsAndOpensTheNagScreenOnce() {
        MainActivity activity = start();
        View preview = cameraView(activity);

        // x2 takes zoom 2 to 4, above the limit: clamped to 3, the nag screen opens; going on
        // above the limit does not open it again.
        pinch(preview, 200, 400, 600);
        // After the clamp to 3, 600/400 takes the zoom to 4.5, above again and clamped again.
        assertEquals(" x 3.0", zoomLabel(activity));
        assertEquals(3f, activity.getZoom(), 0f);
        assertEquals(NagScreenActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertNull(nextStarted(activity));
        assertTrue(FlurryAgent.events.contains("pinch_zoom"));

        // 3 x 0.6 = 1.8, below 2, is ignored; 3 x 0.8 = 2.4 is taken.
        pinch(preview, 500, 300, 240);
        assertEquals(" x 2.4", zoomLabel(activity));
        assertEquals(2.4f, activity.getZoom(), 0.001f);
    }

    @Test
    public void focusButtonAndLongPressFocusWithTheSound() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        int focused = cameraLogs("auto-focus");

        // The focus button plays the focusing sound and focuses once.
        activity.findViewById(R.id.focus).performClick();
        assertTrue(playing(R.raw.camera_focusing_01));
        assertEquals(focused + 1, cameraLogs("auto-focus"));

        // 200 ms is twice the 100 ms sound length, so the first focusing sound has ended and the
        // next check needs a new start.
        idle(200);
        assertFalse(playing(R.raw.camera_focusing_01));
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent; idling past the long-press timeout lets the long press fire
        // while the finger stays down.
        cameraView(activity).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        idle(ViewConfiguration.getLongPressTimeout() + 10);
        assertTrue(playing(R.raw.camera_focusing_01));
        assertEquals(focused + 2, cameraLogs("auto-focus"));

        // Closing the screen releases its sound players.
        controller.pause().stop().destroy();
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void torchTogglesTheFlashAndItsIconAndKeepsItOverARotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ImageView torch = activity.findViewById(R.id.bFlash);
        assertEquals(View.VISIBLE, torch.getVisibility());
        // The flash starts on, with the torch_on icon.
        assertTrue(cameraView(activity).isFlash());
        assertEquals(R.drawable.torch_on, shadowOf(torch.getDrawable()).getCreatedFromResId());

        torch.performClick();
        assertFalse(cameraView(activity).isFlash());
        assertEquals(R.drawable.torch, shadowOf(torch.getDrawable()).getCreatedFromResId());
        assertTrue(FlurryAgent.events.contains("torch button"));
        assertTrue(hasEvent("torch_button"));

        // recreate() rebuilds the activity through its saved state, and the torch that was turned
        // off stays off.
        activity = controller.recreate().get();
        assertFalse(cameraView(activity).isFlash());
        assertEquals(R.drawable.torch, shadowOf(((ImageView) activity.findViewById(R.id.bFlash)).getDrawable()).getCreatedFromResId());

        // Only activities built after this see no flash feature; start() builds one, whose torch
        // is hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        assertEquals(View.GONE, start().findViewById(R.id.bFlash).getVisibility());
    }

    /** Takes a photo of a picture whose centre is red on the left and blue on the right. */
    private Mat capture(boolean frontCamera) throws Exception {
        // Channels are in OpenCV's BGR order, so Scalar(0, 0, 255) is red and Scalar(255, 0, 0) is
        // blue. Each half is 160x240, and together they fill the centre 320x240.
        Mat picture = new Mat(480, 640, CvType.CV_8UC3, new Scalar(0, 0, 0));
        picture.submat(new Rect(160, 120, 160, 240)).setTo(new Scalar(0, 0, 255));
        picture.submat(new Rect(320, 120, 160, 240)).setTo(new Scalar(255, 0, 0));
        File file = folder.newFile("picture.png");
        Imgcodecs.imwrite(file.getPath(), picture);
        // The camera.image property names the picture file; tearDown clears it.
        System.setProperty("camera.image", file.getPath());
        if (frontCamera) {
            Camera.CameraInfo front = new Camera.CameraInfo();
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Replaces the back camera from Device.setUp, so the only camera, id 0, faces front.
            ShadowCamera.clearCameraInfo();
            ShadowCamera.addCameraInfo(0, front);
        }
        MainActivity activity = start();
        click(activity, "Photo");
        // Exactly one JPEG must land in external storage's Magnify folder, named from a date and
        // time, and be passed to the media scanner.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Magnify").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("magnify_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertTrue(playing(R.raw.camera_shutter_click_01));
        // imread decodes in BGR order, which the callers' channel indexes rely on.
        return Imgcodecs.imread(saved[0].getPath());
    }

    @Test
    public void captureSavesTheZoomedPictureTurnedForTheBackCamera() throws Exception {
        Mat photo = capture(false);
        // 640x480 becomes 480 wide and 640 tall: turned a quarter and kept at full size.
        assertEquals(480, photo.cols());
        assertEquals(640, photo.rows());
        // Turned 90 degrees clockwise: the red left half is on top, the blue right half below.
        assertEquals(255, Core.mean(photo.submat(new Rect(0, 0, 480, 320))).val[2], 8);
        assertEquals(255, Core.mean(photo.submat(new Rect(0, 320, 480, 320))).val[0], 8);
        assertTrue(FlurryAgent.events.contains("capture_button"));
        assertTrue(hasEvent("capture_button"));
        // Capture reports nothing through EasyTracker, unlike the nag screen.
        assertTrue(EasyTracker.events.isEmpty());
    }

    @Test
    public void captureTurnsTheFrontCamerasPicture270Degrees() throws Exception {
        Mat photo = capture(true);
        assertEquals(480, photo.cols());
        // The red left half is below, the blue right half on top.
        assertEquals(255, Core.mean(photo.submat(new Rect(0, 320, 480, 320))).val[2], 8);
        assertEquals(255, Core.mean(photo.submat(new Rect(0, 0, 480, 320))).val[0], 8);
    }

    @Test
    public void moreOpensThePublishersAppsInTheStore() {
        MainActivity activity = start();
        click(activity, "More");
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A store search for the publisher's apps, opened with ACTION_VIEW.
        assertEquals("market://search?q=pub:Bzing", intent.getDataString());
        assertTrue(FlurryAgent.events.contains("more_button"));
        assertTrue(hasEvent("more_button"));
        assertTrue(EasyTracker.events.isEmpty());
    }

    @Test
    public void nagScreenUpgradeOpensTheStoreAndLaterCloses() {
        NagScreenActivity nag = Robolectric.buildActivity(NagScreenActivity.class).setup().get();
        click(nag, "Upgrade now");
        Intent intent = nextStarted(nag);
        assertEquals("market://details?id=com.MeltaBex.magnifyingglassflashlightplus", intent.getDataString());
        // Upgrade opens the plus app's store page but leaves the nag screen open; only Later
        // finishes it.
        assertFalse(nag.isFinishing());
        click(nag, "Later");
        assertTrue(nag.isFinishing());
        assertTrue(FlurryAgent.events.contains("nag_screen_buy"));
        assertTrue(FlurryAgent.events.contains("nag_screen_cancel"));
        // The nag screen is the one place here that reports through EasyTracker as well as Flurry.
        assertTrue(EasyTracker.events.contains("ui_action/button_press/mag_screen_buy/2"));
        assertTrue(EasyTracker.events.contains("ui_action/button_press/mag_screen_cancel/2"));
    }

    @Test
    public void plusVersionDialogShowsOncePerProcess() {
        // An installed package with the plus app's name is what makes startup show the dialog.
        PackageInfo plus = new PackageInfo();
        plus.packageName = "com.MeltaBex.magnifyingglassflashlightplus";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plus);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You already have Magnifying Glass Flashlight Plus", shadowOf(dialog).getTitle().toString());
        // A second screen in the same process shows no second dialog, so only one has been shown
        // in total.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noPlusVersionDialogWhenItIsNotInstalled() {
        start();
        // Without that package no alert dialog is ever created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openCvStartUpAndScreenViewsReachBothAnalytics() throws Exception {
        MainActivity activity = start();
        assertTrue(FlurryAgent.events.contains("opencv_success"));
        assertTrue(hasEvent("SUCCESS"));
        boolean screenView = false;
        // At least one hit must be a screenview for the MagnifyingActivity screen; other hits are
        // ignored.
        for (Map<String, String> hit : ((App) activity.getApplication()).getDefaultTracker().hits) {
            screenView |= "screenview".equals(hit.get("type")) && "MagnifyingActivity".equals(hit.get("screen"));
        }
        assertTrue(screenView);

        // The loader callback is a private field of MagnifyingGlass, read by reflection so it can
        // be called with a status other than SUCCESS.
        java.lang.reflect.Field callback = MagnifyingGlass.class.getDeclaredField("mLoaderCallback");
        callback.setAccessible(true);
        ((LoaderCallbackInterface) callback.get(activity)).onManagerConnected(LoaderCallbackInterface.SUCCESS + 1);
        assertTrue(FlurryAgent.events.contains("opencv_fail"));
        assertTrue(hasEvent("FAIL"));
        assertTrue(EasyTracker.events.isEmpty());
    }

    @Test
    public void bannerShowsOnceLoadedAndInterstitialShowsOnEverySecondCountedAction() {
        // With loads failing, the banner never becomes visible.
        MobileAds.failLoads(true);
        assertEquals(View.GONE, start().findViewById(R.id.ad).getVisibility());
        MobileAds.failLoads(false);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());

        // Counted actions: x2 is the first and shows nothing; the torch is the second and shows
        // one interstitial.
        click(activity, "x2");
        assertEquals(0, interstitialsShown());
        activity.findViewById(R.id.bFlash).performClick();
        assertEquals(1, interstitialsShown());

        // Closed, it loads again; x8 does not count.
        idle(0);
        click(activity, "x8");
        click(activity, "x8");
        // x3 is the third counted action, and x4, the fourth, shows the second interstitial.
        click(activity, "x3");
        assertEquals(1, interstitialsShown());
        click(activity, "x4");
        assertEquals(2, interstitialsShown());
    }
}
