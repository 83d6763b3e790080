/*
 * Each clearable posting is copied on the callback into a HiddenNotification (package, title,
 * text, post time) and handed to Schedulers.single(), where the ignore check, insert, cancel,
 * event post and summary update run. Because onCreate queues the ignore-list load on that same
 * single thread first, no hide task runs before the stored list is in the set.
 */
package phone.clean.it.android.booster.clear_notify;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDao;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabaseProvider;
import co.implus.implus_base.db.ignore_package.IgnorePackage;
import co.implus.implus_base.db.ignore_package.IgnorePackageDao;
import co.implus.implus_base.db.ignore_package.IgnorePackageDatabaseProvider;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Takes the notifications of apps that are not on the ignore list off the status bar and keeps
 * them in the hidden-notification database: each one is stored, removed from the shade, posted on
 * the EventBus for an open list and counted in HiddenNotificationManager's summary. A notification
 * the user can't clear stays where it is. Database work runs in order on one background thread.
 */
public class NotificationListenerServiceImpl extends NotificationListenerService {

    /**
     * Packages on the ignore list, read when the service starts and kept current by IgnorePackage
     * events.
     */
    private final Set<String> ignoredPackages =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        Schedulers.single().scheduleDirect(() -> {
            IgnorePackageDao dao =
                    IgnorePackageDatabaseProvider.getInstance().getDatabase(this).getDao();
            // Runs on the single scheduler's thread, off the main thread; hide tasks queued later
            // wait behind it.
            for (IgnorePackage item : dao.getAll()) {
                ignoredPackages.add(item.getPackageName());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate; without it the default EventBus would keep
        // delivering to a destroyed service.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!sbn.isClearable()) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        HiddenNotification notification = new HiddenNotification(sbn.getPackageName(),
                getText(extras, Notification.EXTRA_TITLE), getText(extras, Notification.EXTRA_TEXT),
                sbn.getPostTime());
        // sbn is kept only for its key; a notification of an ignored app is still converted here
        // but then left on the shade by hide.
        Schedulers.single().scheduleDirect(() -> hide(notification, sbn.getKey()));
    }

    /**
     * Stores the notification unless its app is ignored, then removes it from the shade. The row is
     * read back so that the posted copy carries its id (the list deletes by id).
     */
    private void hide(HiddenNotification notification, String key) {
        // An ignored app's notification is neither stored nor cancelled.
        if (ignoredPackages.contains(notification.getPackageName())) {
            return;
        }
        HiddenNotificationDao dao =
                HiddenNotificationDatabaseProvider.getInstance().getDatabase(this).getDao();
        dao.insert(notification);
        // Cancelled only after the insert, so it leaves the shade once a copy is stored.
        cancelNotification(key);

        List<HiddenNotification> notifications = dao.getAll();
        // The last row returned is the one posted to an open list; it is sent before the reverse
        // below changes the order.
        EventBus.getDefault().post(notifications.get(notifications.size() - 1));
        // Reversed in place after the post; HiddenNotificationManager uses only the list's size.
        Collections.reverse(notifications);
        HiddenNotificationManager.getInstance().update(this, notifications);
    }

    /** Follows the ignore screen: a checked app is ignored from now on, an unchecked one is not. */
    @Subscribe
    public void onIgnorePackageChanged(IgnorePackage event) {
        // Events may arrive on any posting thread; the concurrent set lets hide read it at the
        // same time.
        if (event.isChecked()) {
            ignoredPackages.add(event.getPackageName());
        } else {
            ignoredPackages.remove(event.getPackageName());
        }
    }

    /**
     * Returns null when the key is absent, and flattens styled text to a plain string.
     */
    private static String getText(Bundle extras, String key) {
        CharSequence text = extras.getCharSequence(key);
        return text == null ? null : text.toString();
    }
}
