/*
 * Posts the app's system notifications through a single lazily created instance and one cached
 * NotificationManager. On Android O and later, building the instance registers the one channel
 * that every notification uses. notify builds an expanding, auto-cancelling notification and posts
 * it under a random id, so new ones normally stack instead of replacing earlier ones.
 * removeNotification clears them: below O it cancels them all, and on O and later it deletes the
 * channel and drops the instance, so the next getInstance registers the channel again.
 */
package com.cyleto.datingplatform.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import com.cyleto.datingplatform.R;

import java.util.Random;

/**
 * Singleton that keeps the first context passed in (until removeNotification drops it) and posts
 * every app notification on a single channel.
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * Every notification is posted on this channel id, so users control them all through one
     * channel setting.
     */
    private static final String CHANNEL_ID = "com.app.hukup";
    private static final String CHANNEL_NAME = "HukupChannel";
    /**
     * Static and set by getManager, so it outlives the instance that removeNotification drops.
     */
    private static NotificationManager notificationManager;
    private static NotificationHelper instance;

    /**
     * The context from the first call is kept, and later contexts are ignored until the instance
     * is cleared.
     */
    public static NotificationHelper getInstance(Context base) {
        if (instance == null) {
            instance = new NotificationHelper(base);
        }
        return instance;
    }

    /**
     * On O and later, the channel must exist before anything is posted. Registering an existing id
     * again does not reset settings the user has changed.
     */
    private NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setShowBadge(true);
            getManager().createNotificationChannel(notificationChannel);
        }

    }

    /**
     * Lazily fetches the service once; removeNotification depends on this having already run.
     */
    private NotificationManager getManager() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

    /**
     * pendingIntent may be null, in which case tapping opens nothing but still dismisses the
     * notification.
     */
    public void notify(String title, String text, PendingIntent pendingIntent) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On O and later, the channel id decides importance, sound and vibration, which can no
            // longer be set per notification.
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
            builder.setColorized(true);
            builder.setBadgeIconType(Notification.BADGE_ICON_LARGE);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        // BigTextStyle lets long bodies expand past the single collapsed line.
        Notification.BigTextStyle bigstyle = new Notification.BigTextStyle().bigText(text);
        builder.setStyle(bigstyle);
        builder.setSmallIcon(R.drawable.ic_notify);
        builder.setAutoCancel(true);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        // A new Notification's vibrate field is null, so no custom pattern is set here. On O and
        // later, vibration comes from the channel.
        builder.setVibrate(new Notification().vibrate);
        builder.build();
        // A random id means two notifications rarely share an id, so each normally shows
        // separately.
        getManager().notify(new Random().nextInt(), builder.build());

    }

    //For Removing the app's notifications
    public void removeNotification() {

        // Throws until getManager has run once. On O and later that happens in the constructor;
        // below O it happens only at the first notify.
        if (notificationManager == null)
            throw new NullPointerException("Not having any notification");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Deleting the channel also removes its notifications. The constructor is the only
            // place that creates the channel, so the instance is dropped and the next getInstance
            // creates the channel again.
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
            instance = null;
        } else {
            // Below O there are no channels, so every notification posted by this app is cancelled
            // directly.
            notificationManager.cancelAll();
        }
    }

    //For Creating a Notification builder
    private Notification.Builder getNotigicationBuilder(String title, String text) {

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);

        } else {

            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ic_notify);
        builder.setAutoCancel(true);

        return builder;
    }
}
