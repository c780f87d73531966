/*
 * Tests the new-photo notification from alarm to tap. Each test signs in through StubApi and
 * reports a connected Wi-Fi network. It then fires the boot broadcast at AlarmReceiver, reads back
 * the repeating alarm that was scheduled, and builds NotificationService from the intent that
 * alarm would deliver. The checks cover the posted notification, its tap intent, and the
 * preference keys recentImageId and notificationShownForId. Sign-in is destroyed after every test,
 * so the client's stored state does not carry into the next one.
 */
package com.lanlevio.koers.wallpapers.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.StubApi;
import com.lanlevio.koers.wallpapers.receivers.AlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The new-photo notification, started by the alarm that AlarmReceiver sets.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void signIn() throws Exception {
        StubApi.signIn(app);
        network(ConnectivityManager.TYPE_WIFI);
    }

    private void network(int type) {
        // Replaces the active network in the shadow ConnectivityManager with a connected one of
        // the given type. This lets a test switch between Wi-Fi and mobile data before each alarm.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(app).destroy();
    }

    /** Sets the alarm as the receiver does and starts the service the alarm names. */
    private NotificationService fireAlarm() {
        // A boot-completed broadcast is the trigger here, and the receiver answers it by
        // scheduling the alarm checked below.
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm must wake the device on wall-clock time and repeat every half day, or every
        // test that calls fireAlarm fails.
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.interval);
        // The PendingIntent's saved intent is what the system would deliver, so the service starts
        // from exactly the intent the alarm names.
        Intent start = shadowOf(alarm.operation).getSavedIntent();
        // create and startCommand run onCreate and onStartCommand on the test thread. Any network
        // work the service begins is awaited by the caller.
        return Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1).get();
    }

    @Test
    public void alarmStartsTheServiceWhichNotifiesOfTheNewestPhoto() throws Exception {
        // Both keys hold an id that differs from the newest photo's, so p01 counts as new. After
        // the run, both keys read p01.
        prefs.edit().putString("recentImageId", "older").putString("notificationShownForId", "older").commit();

        fireAlarm();
        // The notification is posted only after the photo request answers, so the test polls for
        // it.
        assertTrue(StubApi.await(() -> shadowOf(notifications).size() == 1));

        Notification notification = shadowOf(notifications).getNotification(NotificationService.NOTIFICATION_ID);
        assertEquals(String.format(app.getString(R.string.notification_title), "Lena Berg"), notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://unsplash.com/photos/p01", tap.getDataString());
        assertEquals("p01", prefs.getString("recentImageId", null));
        assertEquals("p01", prefs.getString("notificationShownForId", null));
    }

    @Test
    public void aPhotoAlreadySeenOnMobileDataOrNotSignedInGivesNoNotification() throws Exception {
        // With recentImageId already equal to the newest id, the Wi-Fi run below finds nothing
        // new.
        prefs.edit().putString("recentImageId", "p01").commit();
        network(ConnectivityManager.TYPE_MOBILE);
        NotificationService onMobileData = fireAlarm();
        network(ConnectivityManager.TYPE_WIFI);
        final NotificationService seen = fireAlarm();
        // Waiting for the Wi-Fi run's photo also gives the mobile-data run the same time. The
        // extra sleep lets any late callback land before the null checks.
        assertTrue(StubApi.await(() -> seen.recentPhoto != null));
        Thread.sleep(300);
        assertEquals(null, onMobileData.recentPhoto);
        assertEquals(null, prefs.getString("notificationShownForId", null));
        assertEquals(0, shadowOf(notifications).size());

        // The signed-out case starts from emptied default preferences, so no stored id can explain
        // a skipped notification.
        prefs.edit().clear().commit();
        NotificationService signedOut = fireAlarm();
        Thread.sleep(300);
        // Flushes anything the service posted to the main looper before the final checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, signedOut.recentPhoto);
        assertEquals(0, shadowOf(notifications).size());
    }
}
