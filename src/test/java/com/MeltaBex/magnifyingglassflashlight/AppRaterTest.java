/*
 * Drives the rate prompt by pausing and resuming one MainActivity and moving the main looper's
 * clock. It then checks which dialog shows, which activity each button starts and which Flurry
 * events are recorded. setUp prepares the device and clears the static event list before the
 * activity is built, so each test starts from a first launch with no events.
 */
package com.MeltaBex.magnifyingglassflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The rate prompt, through MainActivity's resumes: five launches over two days make it due. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    /**
     * One activity per test, so every resume counts toward the same stored launch count.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Device.setUp();
        FlurryAgent.events.clear();
        // setup() resumes the screen once, which counts as the first launch: four more resumes
        // reach five.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void twoDaysPass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(2));
    }

    /** Resumes the screen the given number of times: the rate dialog, if one shows. */
    private AlertDialog resume(int times) {
        // Forgets earlier dialogs, so the latest one can only come from these resumes.
        ShadowDialog.reset();
        for (int i = 0; i < times; i++) {
            controller.pause().resume();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog already dismissed by a click no longer shows, so it reads as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private Intent click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the click posted, so a started activity is recorded before it is read;
        // null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void dueAfterFiveLaunchesAndTwoDaysAndFiveStarsStopsAsking() {
        // Launches 2 to 5: the count reaches 5, but two days have not passed.
        assertNull(resume(4));
        twoDaysPass();
        // Launch 6, now two days after the first, so the prompt is due.
        AlertDialog dialog = resume(1);
        assertEquals("Rate Magnifying Glass Flashlight", shadowOf(dialog).getTitle().toString());
        assertTrue(FlurryAgent.events.contains("app_rater_showdialog"));

        Intent store = click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.MeltaBex.magnifyingglassflashlight", store.getDataString());
        assertTrue(FlurryAgent.events.contains("app_rater_ratewithfivestars"));
        // Rating stored dontshowagain, so none of ten more resumes prompts.
        assertNull(resume(10));
    }

    @Test
    public void remindMeLaterCountsAgainFromZero() {
        twoDaysPass();
        // Two days have passed, so launch 5 prompts; remind later sets the count back to 0.
        click(resume(4), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(FlurryAgent.events.contains("app_rater_remindmelater"));
        // Launches 1 to 4 after the reset stay below five; the fifth prompts again because the
        // first-launch time was kept.
        assertNull(resume(4));
        assertTrue(resume(1).isShowing());
    }

    @Test
    public void dontLikeItAsksForMailThenLeaveMeAloneStopsAsking() {
        twoDaysPass();
        // The negative button starts no activity; it opens the feedback dialog instead.
        assertNull(click(resume(4), DialogInterface.BUTTON_NEGATIVE));
        assertTrue(FlurryAgent.events.contains("app_rater_idontlikeit"));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(FlurryAgent.events.contains("app_rater_message_showdialog"));

        Intent mail = click(message, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:developer@example.com", mail.getDataString());
        assertTrue(FlurryAgent.events.contains("app_rater_message_sendmail"));

        // Sending mail did not stop the prompt, so launch 6 shows it again. The feedback dialog's
        // negative button is what finally stops it.
        click(resume(1), DialogInterface.BUTTON_NEGATIVE);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(FlurryAgent.events.contains("app_rater_message_leavemealone"));
        assertNull(resume(10));
    }
}
