/*
 * Counts launches and remembers the first one in a private preferences file, and once both
 * thresholds are met shows a rating dialog. Its buttons either stop the prompt, reset the count or
 * open a feedback dialog. Every step reports an event through the MagnifyingGlass activity passed
 * in. The same preferences object is handed through both dialogs, so each choice is written where
 * app_launched reads it on the next launch.
 */
package com.MeltaBex.magnifyingglass_core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import com.MeltaBex.magnifying.core.R;

/**
 * Asks for a rating once the app has been launched often enough over enough days, until the user
 * rates it or asks to be left alone.
 */
public class AppRater {
    /**
     * Both thresholds must hold at once: at least 5 counted launches, and 2 whole days since the
     * first one.
     */
    private static final int DAYS_UNTIL_PROMPT = 2;
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    /**
     * The count is stored before the check, so the launch that shows the dialog is itself counted.
     * After the prompt first appears, every later call prompts again until a button resets or
     * stops it, because the count only grows.
     */
    public static void app_launched(MagnifyingGlass activity) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch was stored yet, so the first call records the current time.
        // It is never changed afterwards, not even by remind later.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        // commit writes synchronously, so both values are saved before the dialog can show.
        prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).commit();

        // Example: with the first launch at time T, the fifth call has count 5, but the prompt
        // waits until now ≥ T + 2 × 86,400,000 = T + 172,800,000 ms.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
            showRateDialog(activity, prefs);
        }
    }

    private static void showRateDialog(final MagnifyingGlass activity, final SharedPreferences prefs) {
        // The event is reported before the dialog is built, whichever button is pressed later.
        activity.eventRaterShowDialog();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rater_title)
                .setMessage(R.string.rater_message)
                .setPositiveButton(R.string.rater_stars, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.eventRaterStars();
                        // Stored before starting the store, so the prompt stops even if that start
                        // fails.
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                        // Built from getPackageName, so each app flavour opens its own store page.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.rater_remind, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.eventRaterRemind();
                        // Only the count goes back to 0 and the first-launch time stays. The two
                        // days have therefore already passed, and five more launches bring the
                        // prompt back.
                        prefs.edit().putLong("launch_count", 0).commit();
                    }
                })
                .setNegativeButton(R.string.rater_dont_like, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.eventRaterDontLike();
                        // Does not stop the prompt by itself; only the feedback dialog's negative
                        // button does. Sending mail leaves the prompt due on the next launch.
                        showMessageDialog(activity, prefs);
                    }
                })
                .show();
    }

    private static void showMessageDialog(final MagnifyingGlass activity, final SharedPreferences prefs) {
        activity.eventRaterDialog();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rater_feedback)
                .setPositiveButton(R.string.rater_send_mail, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.eventRaterSendMail();
                        // ACTION_SENDTO with a mailto: URI leaves the choice to mail apps, and the
                        // app name becomes the subject.
                        Intent mail = new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("mailto:" + activity.getString(R.string.rater_mail)));
                        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                        activity.startActivity(mail);
                    }
                })
                .setNegativeButton(R.string.rater_alone, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.eventRaterAlone();
                        // Apart from rating, the only path that sets dontshowagain.
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}
