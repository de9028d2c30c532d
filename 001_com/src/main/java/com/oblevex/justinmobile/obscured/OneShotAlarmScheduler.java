/*
 * Static wrappers around AlarmManager for single alarms. setAlarm and cancelAlarm act on a
 * PendingIntent supplied by the caller, while setServiceAlarm and cancelServiceAlarm first build
 * one that starts the given service class with the given action. Both service variants build their
 * PendingIntent from the same class, the same action and request code 0, so a cancel call matches
 * the alarm that an earlier set call registered.
 */
package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Util methods to schedule and cancel alarms with the {@link AlarmManager}.
 */
public class OneShotAlarmScheduler {

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void setAlarm(Context context, int delay, PendingIntent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With RTC_WAKEUP, the trigger time is the current wall-clock time plus delay in
        // milliseconds, and the alarm wakes the device.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, intent);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void cancelAlarm(Context context, PendingIntent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager matches alarms by PendingIntent equality, so only alarms set with an equal
        // intent are cancelled.
        am.cancel(intent);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void setServiceAlarm(Context context, int delay, Class<?> serviceClass, String serviceAction) {
        Intent serviceIntent = new Intent(context, serviceClass);
        serviceIntent.setAction(serviceAction);
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and refreshes its extras,
        // and setting an alarm with the same PendingIntent replaces the earlier one, so calling
        // this again for the same service and action reschedules the alarm instead of adding a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        setAlarm(context, delay, pendingIntent);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void cancelServiceAlarm(Context context, Class<?> serviceClass, String serviceAction) {
        Intent serviceIntent = new Intent(context, serviceClass);
        serviceIntent.setAction(serviceAction);
        // Built exactly as in setServiceAlarm so that the PendingIntent matches; changing the
        // request code, class or action on only one side leaves the alarm in place.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        cancelAlarm(context, pendingIntent);
    }

}
