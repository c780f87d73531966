/*
 * Whenever it receives a broadcast, schedules a repeating alarm that starts NotificationService
 * about every half day, with the first firing at the current time; setTimer is static so other
 * code can schedule the same alarm directly.
 */
package com.lanlevio.koers.wallpapers.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlevio.koers.wallpapers.services.NotificationService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        setTimer (context, intent);
    }

    public static void setTimer(Context context, Intent alarmIntent) {
        System.out.println ("Timer setting");
        AlarmManager am = (AlarmManager)context.getSystemService (Context.ALARM_SERVICE);
        // Request code 0 and flags 0 yield the same PendingIntent on every call, so scheduling
        // again replaces the existing alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getService(
                context, 0, new Intent (context, NotificationService.class), 0);
        // RTC_WAKEUP wakes the device at wall-clock times, and inexact repeating lets the system
        // batch firings, so the twelve-hour interval is approximate.
        am.setInexactRepeating (
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(),
                AlarmManager.INTERVAL_HALF_DAY,
                pi
        );
        System.out.println ("Timer set!");
    }
}
