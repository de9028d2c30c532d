/*
 * Decides on each app launch whether to ask the user to rate the app, keeping all of its state in
 * a private SharedPreferences file. appLaunched reaches app_started through a lazily created
 * shared instance. app_started stops early once the user has chosen rate or never; otherwise it
 * bumps the launch count, records the first launch time and checks the launch and time thresholds.
 * The dialog's three buttons write the outcome back: rate and never set the permanent opt-out, and
 * later stores a reminder time that starts a seven-day wait.
 */
package com.garmerix.onesite.maintenance.support;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.garmerix.onesite.maintenance.R;

public class RateApplication {
    /**
     * Appended to the localized rate_title string to form the dialog title.
     */
    private static final String APP_TITLE = "Inspections";

    /**
     * Package id placed in the market: link that the rate button opens.
     */
    private static final String APP_PACKAGE_NAME = "com.garmerix.onesite.maintenance";

    // Edit these to tweak the frequency of dialog appearance
    private static final int DAYS_UNTIL_PROMPT = 0;
    /**
     * The counter is bumped before this check, so counts 1 and 2 are rejected and the third
     * app_started call is the first that can show the dialog.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    // Edit this if you would like to change when you are reminded to
    // rate after the first rating
    private static final int DAYS_BEFORE_REMINDING = 7;

    // Preference keys
    private static final String PREFERENCE_NAME = "UserDefaults";
    private static final String FIRST_LAUNCH_DATE = "FIRST_LAUNCH_DATE";
    private static final String LAUNCH_COUNT = "LAUNCH_COUNT";
    private static final String DO_NOT_SHOW_AGAIN = "DO_NOT_SHOW_AGAIN";
    private static final String LAST_REMINDER_DATE = "LAST_REMINDER_DATE";
    private static final String REMIND_ME_LATER = "REMIND_ME_LATER";

    /**
     * Created on the first sharedInstance call and reused after that; it holds no fields, so all
     * state lives in preferences.
     */
    private static RateApplication mRateApplication;

    public void app_started(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Once rate or never is tapped, this flag stays true and the launch counter also stops
        // advancing.
        boolean dont_show = prefs.getBoolean(DO_NOT_SHOW_AGAIN, false);
        if (dont_show) {
            return;
        }

        // Must run before canDisplayAlert, which reads back the count and the first launch time
        // written here.
        updateValues(context);

        if (canDisplayAlert(context)) {
            showRateDialog(context);
        }

    }

    private void updateValues(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong(LAUNCH_COUNT, 0);
        launch_count++;
        editor.putLong(LAUNCH_COUNT, launch_count);

        // Save date on the first launch
        Long date_firstLaunch = prefs.getLong(FIRST_LAUNCH_DATE, 0);
        // Zero is the getLong default and means no first launch time has been stored, so only the
        // first launch writes it and later launches keep the original time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(FIRST_LAUNCH_DATE, date_firstLaunch);
        }
        // commit returns only after the write, so canDisplayAlert, which runs right afterward,
        // sees the new count.
        editor.commit();
    }

    private Boolean canDisplayAlert(Context context) {
        boolean remind_me_later;
        final SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Long last_reminder_date;
        Long launch_count = prefs.getLong(LAUNCH_COUNT, 0);
        Long date_firstLaunch = prefs.getLong(FIRST_LAUNCH_DATE, 0);

        last_reminder_date = prefs.getLong(LAST_REMINDER_DATE, 0);

        remind_me_later = prefs.getBoolean(REMIND_ME_LATER, false);

        // With the reminder flag set, the wait runs from the last later tap; otherwise it runs
        // from the first launch, and with DAYS_UNTIL_PROMPT at 0 that wait is already over.
        if (launch_count < LAUNCHES_UNTIL_PROMPT) {
            return false;
        } else if (remind_me_later) {
            // 7*24*60*60 is 604800, and the trailing 1000L makes the product long, so a later tap
            // at time T hides the prompt until T + 604,800,000 ms.
            if (System.currentTimeMillis() < last_reminder_date + DAYS_BEFORE_REMINDING * 24 * 60 * 60 * 1000L) {
                return false;
            }
        } else {
            if (System.currentTimeMillis() < date_firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L) {
                return false;
            }
        }

        return true;
    }

    private void showRateDialog(final Context context) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        final Dialog dialog = new Dialog(context);
        String title = context.getString(R.string.rate_title);
        title += APP_TITLE;
        dialog.setTitle(title);
        dialog.setContentView(R.layout.rate_application);
        Button rateButton = (Button) dialog.findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean(DO_NOT_SHOW_AGAIN, true);
                    editor.putBoolean(REMIND_ME_LATER, false);
                    editor.commit();
                }
                // Opens the store listing for this package through the market: scheme, after the
                // opt-out has been committed.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_PACKAGE_NAME)));
                dialog.dismiss();
            }
        });

        // Later leaves the prompt active but sets the reminder flag and time, which moves
        // canDisplayAlert to the seven-day branch.
        Button laterButton = (Button) dialog.findViewById(R.id.later);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean(REMIND_ME_LATER, true);
                    editor.putLong(LAST_REMINDER_DATE, System.currentTimeMillis());
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        // Never writes the same flags as rate, so every later app_started returns before counting.
        Button neverButton = (Button) dialog.findViewById(R.id.never);
        neverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean(DO_NOT_SHOW_AGAIN, true);
                    editor.putBoolean(REMIND_ME_LATER, false);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Entry point for launch code, which goes through the shared instance.
     */
    public static void appLaunched(Context context) {
        RateApplication.sharedInstance().app_started(context);
    }

    public static RateApplication sharedInstance() {
        if (mRateApplication == null) {
            mRateApplication = new RateApplication();
        }
        return mRateApplication;
    }
}
