/*
 * Checks, under Robolectric, that starting MainActivity enqueues one work tagged with
 * NotificationWorkStart's class name, delayed by DeviceUtils.minutesUntilActiveWindow(), and that
 * running that work posts a notification whose tap opens SplashActivity. The test pins the local
 * hour by swapping the JVM default time zone and restores the saved zone in finally. run() then
 * reads the stored delay from WorkManager's database and starts the work by hand instead of
 * waiting the delay out.
 */
package com.symedor.networktester.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;

import com.symedor.networktester.AppHost;
import com.symedor.networktester.activities.MainActivity;
import com.symedor.networktester.activities.SplashActivity;
import com.symedor.networktester.notification.workmanager.NotificationWorkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.netutil.DeviceUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's daily work posts the notification that opens SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Blocks on WorkManager's future for the work's current state; any exception becomes an
     * AssertionError, so the call fits inside a waitFor condition.
     */
    private static WorkInfo.State state(WorkManagerImpl wm, WorkInfo work) {
        try {
            return wm.getWorkInfoById(work.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the default zone so that local time is hour:xx, whatever the clock says. */
    private static void localHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset in -12..+11 that moves the current UTC hour to the wanted
        // hour; the +36 turns Java's possibly negative remainder positive. Example: hour 15 at
        // 20:xx UTC gives (-5+36)%24-12 = -5, so "GMT-5" and a local time of 15:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", ((hour - utcHour) % 24 + 36) % 24 - 12)));
    }

    @Test
    public void scheduledWorkPostsNotificationOpeningSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.startProcess();
        // setDefault changes the whole JVM, so the zone is saved here and put back even when an
        // assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            // After 21:00 the next window is 9:00 tomorrow, 10 to 11 hours away.
            localHour(22);
            // From 22:00 the 9:00 window is 660 minutes away and from 22:59 it is 601, hence the
            // 600..660 bounds.
            long minutes = DeviceUtils.minutesUntilActiveWindow();
            assertTrue(String.valueOf(minutes), minutes >= 600 && minutes <= 660);
            // 15:xx: the work waits for 21:00.
            localHour(15);
            run(app);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void run(Application app) throws Exception {
        // Read just before MainActivity enqueues the work; a minute rollover between the two reads
        // is absorbed by the 60000 ms tolerance below.
        long delay = TimeUnit.MINUTES.toMillis(DeviceUtils.minutesUntilActiveWindow());
        Robolectric.buildActivity(MainActivity.class).setup();

        WorkManagerImpl wm = WorkManagerImpl.getInstance(app);
        List<WorkInfo> works = wm.getWorkInfosByTag(NotificationWorkStart.class.getName()).get();
        assertEquals(1, works.size());
        String id = works.get(0).getId().toString();
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
        // Room refuses the main thread.
        assertEquals(delay, Executors.newSingleThreadExecutor().submit(() -> wm.getWorkDatabase().workSpecDao().getWorkSpec(id).initialDelay).get(), 60000);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());

        // The delay met, WorkManager starts the work (as its test driver does).
        wm.startWork(new StartStopToken(new WorkGenerationalId(id, 0)));
        // The worker runs off the test thread, so the notification and then the SUCCEEDED state
        // are polled with time limits.
        assertTrue(AppHost.waitFor(() -> shadowOf(nm).size() == 1, 10000));
        assertTrue(AppHost.waitFor(() -> state(wm, works.get(0)) == WorkInfo.State.SUCCEEDED, 5000));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Network Tester", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Check your network speed and Wi-Fi security today.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivity());
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("launchedFromNotif", false));
    }
}
