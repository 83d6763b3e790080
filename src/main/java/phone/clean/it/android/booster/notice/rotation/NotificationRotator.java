/*
 * Posts one of seven fixed notifications, chosen by the caller's index, under a single id so each
 * call replaces the previous one. The index picks both the message from
 * R.array.notice_rotation_messages and the screen from SCREENS; nothing here advances or remembers
 * it. Nothing is posted unless the stored CAMPAIGN flag is true.
 */
package phone.clean.it.android.booster.notice.rotation;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tencent.mmkv.MMKV;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.boost.BoostActivity;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsActivity;
import phone.clean.it.android.booster.hot_tools.battery.BatteryScanActivity;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;
import phone.clean.it.android.booster.safe.virus.VirusScanActivity;
import phone.clean.it.android.booster.storages.FreeUpSpaceActivity;

/**
 * Shows the rotating notification that ZenService's cycle timer asks for: seven notifications,
 * each inviting the user to one tool, shown in turn under one id. Shown only while the CAMPAIGN
 * flag is on.
 */
public class NotificationRotator {

    private static final NotificationRotator INSTANCE = new NotificationRotator();

    /**
     * Differs from HiddenNotificationManager's id, so the rotating notification and the
     * hidden-notification summary never replace each other.
     */
    private static final int NOTIFICATION_ID = 870;
    private static final String CHANNEL_ID = "channel_rotation";

    /**
     * The screen each notification opens, in the order of R.array.notice_rotation_messages.
     */
    private static final Class<?>[] SCREENS = {BoostActivity.class, QuickCleanExpandableActivity.class,
            CPUCoolerActivity.class, BatteryScanActivity.class, ClearNotificationsActivity.class,
            VirusScanActivity.class, FreeUpSpaceActivity.class};

    private NotificationRotator() {
    }

    public static NotificationRotator getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the notification at index (0 to 6) in place of the one shown before.
     */
    public void showNotification(Context context, int index) {
        // A missing key reads as false, so the notification stays off until the flag is stored.
        if (!MMKV.defaultMMKV().decodeBool("CAMPAIGN", false)) return;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (O); creating a channel that already exists keeps just
        // one, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID + "_1",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // NEW_TASK lets the screen start from a non-activity context. An index outside 0 to 6
        // throws ArrayIndexOutOfBoundsException here.
        Intent intent = new Intent(context, SCREENS[index]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The index as request code gives each screen its own pending intent; FLAG_UPDATE_CURRENT
        // refreshes the one reused for the same index.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, index, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Tapping opens the screen and, through auto-cancel, removes the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification_logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getResources().getStringArray(R.array.notice_rotation_messages)[index])
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
