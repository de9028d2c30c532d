/*
 * Starts and stops a repeating AlarmManager alarm that fires a PendingIntent, with helpers that
 * build that PendingIntent for a service class and action. Cancelling works only if the
 * PendingIntent is rebuilt to match the scheduled one, which is why cancelService repeats the same
 * component, action and request code 0.
 */
package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

/**
 * Utility class for scheduling/cancelling service
 * and other similar tasks.
 */
public class AlarmScheduler {

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void scheduleRepeating(Context context, int intervalMillis,
            PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        // The first trigger time is the current elapsedRealtime, so the first alarm is due at
        // once. ELAPSED_REALTIME does not wake the device, so an alarm that comes due during sleep
        // is delivered when the device next wakes.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                intervalMillis, pendingIntent);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void cancel(Context context, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void scheduleRepeatingService(Context context, int intervalMillis,
            Class<?> targetService, String targetAction) {
        Intent intent = new Intent(context, targetService);
        intent.setAction(targetAction);
        // Scheduling again with the same service and action yields an equal PendingIntent, so
        // AlarmManager replaces the earlier alarm instead of adding a second one.
        scheduleRepeating(context, intervalMillis,
                PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void cancelService(Context context, Class<?> targetService, String targetAction) {
        Intent intent = new Intent(context, targetService);
        intent.setAction(targetAction);
        cancel(context,
                PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
