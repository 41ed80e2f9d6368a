/*
 * Robolectric tests of the Firebase messaging service. A data message with a message text and an
 * AnotherActivity extra must post a notification titled with the app name. That notification's
 * content intent must open StartActivity carrying the extra. Once the REMOVE_ADS flag is stored as
 * true, a message posts nothing. A new token must log a refreshed-token line.
 */
package com.evmetix.funny.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appizona.yehiahd.fastsave.FastSave;
import com.evmetix.funny.photo.maker.firebase.MyFireBaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private MyFireBaseMessagingService service;

    @Before
    public void setUp() {
        Device.prepare();
        // create() runs the service's onCreate, so the service is ready to receive messages.
        service = Robolectric.buildService(MyFireBaseMessagingService.class).create().get();
    }

    @Test
    public void messageBecomesNotificationOpeningStartUnlessAdsRemoved() {
        Bundle data = new Bundle();
        data.putString("message", "Hello");
        data.putString("AnotherActivity", "x");
        service.onMessageReceived(new RemoteMessage(data));

        ShadowNotificationManager manager =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, manager.getAllNotifications().size());
        Notification notification = manager.getAllNotifications().get(0);
        assertEquals(service.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
        // Reads the Intent wrapped by the notification's PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("x", opens.getStringExtra("AnotherActivity"));
        // A second message opens with its own extras.
        data.putString("AnotherActivity", "y");
        service.onMessageReceived(new RemoteMessage(data));
        // Checks every posted notification rather than one position, because the test does not fix
        // whether the second message adds a notification or replaces the first.
        assertTrue(manager.getAllNotifications().stream().anyMatch(posted ->
                "y".equals(shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("AnotherActivity"))));
        // The count before the flag is set; the third message must leave it unchanged.
        int posted = manager.getAllNotifications().size();

        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(posted, manager.getAllNotifications().size());
    }

    @Test
    public void newTokenLogsInstanceIdAnswer() {
        // The logged token is not this argument, since the expected line ends in null.
        service.onNewToken("from-fcm");
        // The stand-in has no token yet.
        assertTrue(ShadowLog.getLogsForTag("FireBaseMessageService").stream()
                .anyMatch(log -> log.msg.equals("Refreshed token: null")));
    }
}
