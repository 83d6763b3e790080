/*
 * Builds the summary from a RemoteViews layout that shows only the count, with a tap that opens
 * ClearNotificationsActivity, and posts it under one fixed id so each update replaces the last.
 * Callers pass the full current list every time; no count is kept here.
 */
package phone.clean.it.android.booster.clear_notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.utils.NotificationHelper;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsActivity;

/**
 * Eager singleton that keeps the status-bar summary of the hidden notifications: while some are
 * hidden, a notification shows how many and opens the notification cleaner; with none it is
 * removed. The summary is ongoing, so NotificationListenerServiceImpl never takes it.
 */
public class HiddenNotificationManager {

    /**
     * One fixed id, so every update overwrites the same summary and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 869;

    private static final HiddenNotificationManager INSTANCE = new HiddenNotificationManager();

    private HiddenNotificationManager() {
    }

    public static HiddenNotificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the summary for the notifications hidden now, replacing the one shown before, or
     * removes it when there are none.
     */
    public void update(Context context, List<HiddenNotification> notifications) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        // An empty list is the only case that removes the summary.
        if (notifications.isEmpty()) {
            notificationHelper.cancel(NOTIFICATION_ID);
            return;
        }

        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.notification_hidden);
        // Only the size is used; the list's contents and order do not change the summary.
        remoteViews.setTextViewText(R.id.text_notification_hidden_count,
                context.getString(R.string.notification_hidden_count, notifications.size()));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across updates;
        // FLAG_IMMUTABLE keeps its intent from being filled in by others.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, ClearNotificationsActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationHelper.showCustomNotification(NOTIFICATION_ID, R.mipmap.ic_notification_hidden,
                remoteViews, contentIntent, true);
    }
}
