/*
 * Tests the captured-notification list. The service is started and notifications are posted
 * through it before the list opens, and one more arrives while the list is showing. The test then
 * checks the row order, the check states, the header count and the select-all box. Clearing starts
 * the result screen and empties the list. The database delete runs on a plain thread, so the test
 * waits on it with awaitTrue, then checks that the summary has left the notification manager.
 */
package phone.clean.it.android.booster.clear_notify.activity;

import static phone.clean.it.android.booster.hot_tools.HotToolsTestBase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.boost.CompleteActivity;
import phone.clean.it.android.booster.clear_notify.NotificationCleanerTestBase;

@RunWith(RobolectricTestRunner.class)
public class ClearNotificationsActivityTest extends NotificationCleanerTestBase {

    /**
     * Captured notifications are listed newest first, all checked, with their count; one arriving
     * while the list is open goes on top unchecked; select all and clear open the result screen
     * with the count, empty the list and the database and take the summary away.
     */
    @Test
    public void capturedNotificationsAreListedAndClearEmptiesThem() throws Exception {
        startService();
        post("com.chat", "Ann", "Hi");
        // Ann is posted before Bob, so newest-first order puts Bob on top.
        post("com.mail", "Bob", "Re");

        ClearNotificationsActivity activity =
                open(ClearNotificationsActivity.class, new Intent(context(), ClearNotificationsActivity.class));
        RecyclerView list = activity.recyclerView;
        assertEquals(Arrays.asList("Bob", "Ann"), titles(list));
        assertEquals(Arrays.asList(true, true), checks(list));
        assertEquals("2 notifications", header(activity).getText().toString());

        // Posting through the running service updates the open list directly, without reopening
        // the screen.
        post("com.chat", "Cid", "Yo");
        assertEquals(Arrays.asList("Cid", "Bob", "Ann"), titles(list));
        assertEquals(Arrays.asList(false, true, true), checks(list));
        assertEquals("3 notifications", header(activity).getText().toString());
        CheckBox selectAll = activity.findViewById(R.id.check_select_all);
        // A single unchecked row is enough to leave select-all unticked.
        assertFalse(selectAll.isChecked());

        selectAll.performClick();
        assertEquals(Arrays.asList(true, true, true), checks(list));
        activity.findViewById(R.id.button_clear).performClick();
        // Idling runs what the clear button posted to the main thread before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets type 1 with the cleared count as an int, 3 here.
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals(3, result.getIntExtra("result_value", 0));
        assertTrue(titles(list).isEmpty());
        // The database delete runs on a plain thread rather than the single scheduler, so settle
        // cannot wait for it and the test polls instead.
        awaitTrue(() -> stored().isEmpty());
        assertEquals(0, shadowOf(context().getSystemService(NotificationManager.class)).size());
    }

    /** Unticking the only item unticks select all, and clear then starts nothing and keeps it. */
    @Test
    public void clearWithNothingCheckedKeepsTheNotifications() {
        startService();
        post("com.chat", "Ann", "Hi");
        ClearNotificationsActivity activity =
                open(ClearNotificationsActivity.class, new Intent(context(), ClearNotificationsActivity.class));
        // Unticking the only row leaves nothing checked.
        rows(activity.recyclerView).get(0).findViewById(R.id.check_item_selected).performClick();
        assertFalse(((CheckBox) activity.findViewById(R.id.check_select_all)).isChecked());

        activity.findViewById(R.id.button_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing checked, clear starts no screen and the row stays.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Arrays.asList("Ann"), titles(activity.recyclerView));
    }

    private static TextView header(ClearNotificationsActivity activity) {
        return activity.findViewById(R.id.text_header_notifications_count);
    }

    /**
     * Reads each row's title from top to bottom, so the list compares directly with the expected
     * newest-first order.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(R.id.text_item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Reads each row's checkbox state in the same row order as titles.
     */
    private static List<Boolean> checks(RecyclerView list) {
        List<Boolean> checks = new ArrayList<>();
        for (View row : rows(list)) {
            checks.add(((CheckBox) row.findViewById(R.id.check_item_selected)).isChecked());
        }
        return checks;
    }
}
