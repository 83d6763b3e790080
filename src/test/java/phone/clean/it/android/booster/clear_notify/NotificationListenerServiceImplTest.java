/*
 * Tests how the listener service sorts incoming notifications. An ignored package is stored in the
 * ignore table before the service starts, then one notification each from an ignored app and from
 * another app is posted. The test checks what ends up in the database, the summary's count text,
 * and which notifications are still in the shade, including the cleaner's own summary when it is
 * posted back to the service.
 */
package phone.clean.it.android.booster.clear_notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.ignore_package.IgnorePackage;
import co.implus.implus_base.db.ignore_package.IgnorePackageDatabaseProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.clean.it.android.booster.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerServiceImplTest extends NotificationCleanerTestBase {

    /**
     * An ignored app's notification and the cleaner's own summary (ongoing) stay in the shade and
     * are not stored; another app's is stored with its package, title and text, and the summary
     * counts it.
     */
    @Test
    public void ignoredAppsAndTheSummaryStayInTheShadeOthersAreStored() {
        // The ignore entry is written on the database thread before startService, so it already
        // exists when the service is created.
        onDb(() -> {
            IgnorePackageDatabaseProvider.getInstance().getDatabase(context()).getDao()
                    .insert(new IgnorePackage("com.bank"));
            return 0;
        });
        startService();

        post("com.bank", "Bank", "Paid");
        post("com.chat", "Ann", "Hi");
        List<HiddenNotification> stored = stored();
        assertEquals(1, stored.size());
        assertEquals("com.chat", stored.get(0).getPackageName());
        assertEquals("Ann", stored.get(0).getTitle());
        assertEquals("Hi", stored.get(0).getContent());

        NotificationManager manager = context().getSystemService(NotificationManager.class);
        // The only notification the cleaner posts is its summary.
        assertEquals(1, shadowOf(manager).size());
        Notification summary = shadowOf(manager).getAllNotifications().get(0);
        // Inflating the summary's RemoteViews gives the text that is actually shown, here counting
        // the one stored notification.
        TextView count = summary.contentView.apply(context(), null)
                .findViewById(R.id.text_notification_hidden_count);
        assertEquals("1 notifications hidden, tap to see them", count.getText().toString());
        // Posting the summary back under the app's own package checks that the cleaner does not
        // capture its own notification.
        post(context().getPackageName(), summary);
        assertEquals(1, stored().size());
        List<String> shade = new ArrayList<>();
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            shade.add(sbn.getPackageName());
        }
        // The chat notification has left the shade, while the ignored one and the summary stay, in
        // the order they were posted.
        assertEquals(Arrays.asList("com.bank", context().getPackageName()), shade);
    }
}
