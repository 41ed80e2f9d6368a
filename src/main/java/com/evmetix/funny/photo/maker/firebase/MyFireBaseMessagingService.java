/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications that open StartActivity.
 * onMessageReceived logs the message and reads the "message", "image" and "AnotherActivity" data
 * keys. Unless the stored REMOVE_ADS flag is true, it hands the text and a decoded app icon to
 * sendNotification. sendNotification creates the "id_product" channel on Android O and later,
 * builds a content intent carrying the AnotherActivity value, and posts the notification under a
 * random id. onNewToken logs the current token through sendRegistrationToServer.
 */
package com.evmetix.funny.photo.maker.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evmetix.funny.photo.maker.R;
import com.evmetix.funny.photo.maker.StartActivity;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FireBaseMessageService";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The logged value is read from FirebaseInstanceId rather than taken from the token
        // argument.
        String refreshed_token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshed_token);

        sendRegistrationToServer(refreshed_token);
    }

    private void sendRegistrationToServer(String token) {
        Log.d("token", "" + token);
    }


    /**
     * Holds the large-icon bitmap and is reassigned on every message before being passed to
     * sendNotification.
     */
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Each lookup returns null when the sender left that key out, and the null is passed along
        // unchanged.
        String text = remoteMessage.getData().get("message");
        String image = remoteMessage.getData().get("image");
        String anotherActivity = remoteMessage.getData().get("AnotherActivity");

        // An exception while decoding the icon, reading preferences or posting is caught and
        // logged, so a bad message does not end the service callback with a crash.
        try {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon128);
            // FastSave has to be initialised with a context before getInstance is used; the flag
            // defaults to false, so a user with no stored value still gets notifications.
            FastSave.init(getApplicationContext());
            boolean remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
            if (!remove_ads) {
                sendNotification(text, bitmap, anotherActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "App Crash!");
        }
    }

    String channel_id;

    private void sendNotification(String text, Bitmap bitmap, String anotherActivity) {
        channel_id = "id_product";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id);

        // Channels exist only from API 26 on. Calling createNotificationChannel again with the
        // same id keeps the existing channel and the settings the user changed, so repeating it on
        // every message is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channel_id, "Product", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Notifications regarding our products");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channel_id);
        }

        Intent intent = new Intent(this, StartActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing StartActivity and brings
        // it to the top instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", anotherActivity);

        // Each notification gets its own content intent, keyed by its id, so that every one opens
        // with its own extras.
        int notification_id = getRandomInteger(1000, 0);
        // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_UPDATE_CURRENT replaces the
        // extras of a matching pending intent with the new AnotherActivity value.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notification_id, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int notificationIcon = getNotificationIcon();

        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(notificationIcon);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(text);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        // Tapping the notification both fires the content intent and dismisses the notification.
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notification_id, builder.build());
    }

    /**
     * Returns an int in [minimum, maximum), with the maximum passed first. Math.random() stays
     * below 1, so with (1000, 0) a draw of 0.4567 gives (int) 456.7 + 0 = 456, and the largest
     * possible result is 999.
     */
    public int getRandomInteger(int maximum, int minimum) {
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // API 21 and above get ic_state_notify as the small icon, and older versions reuse
        // icon128.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_state_notify : R.drawable.icon128;
    }


    public static final String FIRE_BASE_TOKEN = "fire_base_token";

}
