/*
 * Follows the app's chain of started screens, building one Robolectric activity per screen, until
 * a screen starts none of this app's. It then prints the text of the last screen's visible views,
 * its showing dialog and its latest toast. main runs the single test through JUnit and turns the
 * outcome into the exit code.
 */
package com.MeltaBex.magnifyingglassflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does, inside Robolectric: the launcher activity that the manifest names,
 * its permission request answered as a user would (granted; -Dpermissions=deny denies), the main
 * looper run, then the screen that is up printed. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        // runClasses runs start under RobolectricTestRunner, which sets up the emulated Android
        // environment first.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Device.setUp();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Any value other than deny, including no value at all, answers with a grant.
        boolean grant = !"deny".equals(System.getProperty("permissions"));
        Activity activity = null;
        // Each pass builds one screen; the loop ends when a screen starts none of this app's,
        // leaving activity as the last one built.
        while (intent != null) {
            // resolveActivity finds the component the intent targets, and setup() takes the new
            // activity through create, start and resume with that intent.
            activity = Robolectric.buildActivity(Class.forName(intent.resolveActivity(app.getPackageManager()).getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Only the screen's last permission request is answered.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                String[] perms = request.requestedPermissions;
                // A new int array is all zeros, which equals PERMISSION_GRANTED, so a grant needs
                // no filling; a denial sets every entry to PERMISSION_DENIED.
                int[] results = new int[perms.length];
                if (grant) {
                    // Grants the permissions to the application as well, so later permission
                    // checks agree with the results passed back.
                    shadowOf(app).grantPermissions(perms);
                } else {
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                // Delivered to the activity directly, as the system would after the user answers.
                activity.onRequestPermissionsResult(request.requestCode, perms, results);
            }
            // Runs what the answer or startup posted, which may start the next screen.
            shadowOf(Looper.getMainLooper()).idle();
            // The next screen of this app that was started; the permission request's intent is not one.
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        // A screen that finished itself is still printed, marked as finished.
        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView());
        // Only a dialog that is still showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) return;
        // Buttons are TextViews too, so their labels print, while empty texts are skipped. Output
        // is depth-first in child order, each line indented two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
