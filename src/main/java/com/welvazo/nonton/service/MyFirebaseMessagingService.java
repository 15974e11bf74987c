/*
 * Handles incoming push messages that carry both a notification block and a non-empty data map,
 * turning each one into a system notification that opens MainActivity. onMessageReceived reads the
 * click action to choose the intent action and which data values to copy as extras, then wraps the
 * intent in a PendingIntent and passes it to sendNotification. The public string constants are
 * shared keys: the same name is used to read a data-payload value and to store it as an intent
 * extra. Messages lacking either part reach only the superclass call and post nothing.
 */
package com.welvazo.nonton.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.welvazo.nonton.MainActivity;
import com.welvazo.nonton.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String ACTION_VIEW_MOVIE_DETAIL = "VIEW_MOVIE_DETAIL";
    public static final String ACTION_OPEN_APP = "OPEN_APP";
    public static final String ACTION_VIEW_COMMENTS = "VIEW_COMMENT";

    /**
     * Intent actions set on the MainActivity intent; their values equal those of the matching
     * ACTION_ constants, so the click-action text and the intent action read the same.
     */
    public static final String INTENT_VIEW_MOVIE_DETAIL = "VIEW_MOVIE_DETAIL";
    public static final String INTENT_VIEW_COMMENT = "VIEW_COMMENT";
    /**
     * Each key is looked up in the data payload and reused as the extra's name, so payload key
     * "movie_meta_id" arrives as extra "movie_meta_id". These are not final, so reassigning one
     * changes both sides at once.
     */
    public static String MOVIE_META_ID = "movie_meta_id";
    public static String CITY_ID = "city_id";
    public static String MOVIE_SLUG = "movie_slug";
    public static String PARENT_ID = "parent_id";

    /**
     * Title and body shown to the user come from the notification block, not from these data-map
     * keys.
     */
    public static String BODY = "body";
    public static String TITLE = "title";
    public static String ICON = "icon";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Timber.d("DAPET PESANNN");

        // The notification block supplies title, body and click action, and the data map supplies
        // the ids, so both must be present. A data key that is absent simply yields a null extra,
        // because Map.get returns null.
        if (remoteMessage.getNotification() != null && remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Timber.d("Message data payload: " + remoteMessage.getData());

            Intent notificationIntent = new Intent(this, MainActivity.class);

            // Any click action other than the movie-detail one, or none, is routed to the comment view.
            if (ACTION_VIEW_MOVIE_DETAIL.equals(remoteMessage.getNotification().getClickAction())) {
                notificationIntent.setAction(INTENT_VIEW_MOVIE_DETAIL);
                notificationIntent.putExtra(MOVIE_META_ID, remoteMessage.getData().get(MOVIE_META_ID));
                notificationIntent.putExtra(CITY_ID, remoteMessage.getData().get(CITY_ID));
                notificationIntent.putExtra(MOVIE_SLUG, remoteMessage.getData().get(MOVIE_SLUG));

            } else {

                notificationIntent.setAction(INTENT_VIEW_COMMENT);
                notificationIntent.putExtra(MOVIE_META_ID, remoteMessage.getData().get(MOVIE_META_ID));
                notificationIntent.putExtra(PARENT_ID, remoteMessage.getData().get(PARENT_ID));
            }

            // Closes any activities stacked above an existing MainActivity in the task, so the tap
            // lands on MainActivity instead of piling a new screen on top.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_ONE_SHOT lets this pending intent be sent only once, so a second tap on the
            // same notification does nothing. FLAG_UPDATE_CURRENT gives a pending intent still
            // waiting from an earlier push of the same kind this message's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), pendingIntent);

        }

    }

    /**
     * Builds and posts the notification; the sound is the device's default notification ringtone,
     * and setAutoCancel removes the notification when it is tapped.
     */
    private void sendNotification(String messageTitle, String messageBody, PendingIntent pendingIntent) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_notification_fcm)
                .setColor(ContextCompat.getColor(this, R.color.mata_background_icon))
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // With the fixed id 0, each new push replaces the notification posted by the previous one
        // instead of adding a second entry.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
