/*
 * Wraps NotificationManager for custom-view notifications. Each show call first makes sure the
 * single low-importance channel exists on API 26 and later, then builds and posts. Posts and
 * cancels are keyed by the caller's int id.
 */
package co.implus.implus_base.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Posts and removes this app's notifications on one quiet channel.
 */
public class NotificationHelper {
    /**
     * Also used, with "_1" appended, as the channel's user-visible name.
     */
    private static final String CHANNEL_ID = "channel_notification";

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows remoteViews as the notification with this id, replacing one already shown under it.
     * contentIntent, when given, runs on a tap outside the views' own click targets; an ongoing
     * notification cannot be swiped away.
     */
    public void showCustomNotification(int id, int smallIcon, RemoteViews remoteViews,
                                       PendingIntent contentIntent, boolean ongoing) {
        // Channels exist only from API 26; older versions ignore the channel id given to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so calling
            // this on every show keeps the user's own channel settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID + "_1",
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setCustomContentView(remoteViews)
                .setContentIntent(contentIntent)
                .setOngoing(ongoing);
        // Posting under an id already shown updates that notification instead of adding a second
        // one.
        manager.notify(id, builder.build());
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
