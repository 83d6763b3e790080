package co.implus.implus_base.db.hidden_notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HiddenNotificationDatabaseProviderTest {

    /**
     * Stored notifications come back oldest first with their fields and unchecked; one deleted as
     * ClearNotificationsActivity does is gone for MainActivity's hiddenNotificationDao().
     */
    @Test
    public void storedNotificationsAreListedInOrderAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        List<HiddenNotification> left = Single.fromCallable(() -> {
            HiddenNotificationDatabase database =
                    HiddenNotificationDatabaseProvider.getInstance().getDatabase(context);
            HiddenNotification first = new HiddenNotification("com.chat", "Ann", "Hi", 1000L);
            first.setChecked(true);
            database.hiddenNotificationDao()
                    .insert(first, new HiddenNotification("com.mail", "Bob", "Re", 2000L));

            List<HiddenNotification> all = database.getDao().getAll();
            assertEquals(2, all.size());
            assertEquals("com.chat", all.get(0).getPackageName());
            assertEquals("Ann", all.get(0).getTitle());
            assertEquals("Hi", all.get(0).getContent());
            assertEquals(1000L, all.get(0).time);
            assertFalse(all.get(0).isChecked());

            database.getDao().delete(all.get(0));
            return database.hiddenNotificationDao().getAll();
        }).subscribeOn(Schedulers.io()).blockingGet();

        assertEquals(1, left.size());
        assertEquals("Bob", left.get(0).getTitle());
    }
}
