/*
 * Checks the clipboard screen. It lists the text items of the primary clip with the clip's
 * formatted timestamp, and its delete button clears the clip, empties the list and hides itself.
 * One test fills a clip with two texts around an intent item, and the other starts from an empty
 * clipboard.
 */
package phone.clean.it.android.booster.hot_tools.clipboard;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.hot_tools.HotToolsTestBase;

@RunWith(RobolectricTestRunner.class)
public class ClipboardActivityTest extends HotToolsTestBase {

    @Test
    public void listsTheTextItemsWithTheirTimeAndDeleteClearsTheClipboard() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        ClipData clip = ClipData.newPlainText("copied", "first text");
        // An intent item has no text, so three items must give only two rows.
        clip.addItem(new ClipData.Item(new Intent(Intent.ACTION_VIEW)));
        clip.addItem(new ClipData.Item("second text"));
        clipboard.setPrimaryClip(clip);
        // Each row's time is taken from the clip description's timestamp, so the test reads it
        // here to build the expected text.
        long time = clipboard.getPrimaryClipDescription().getTimestamp();
        assertTrue(time > 0);

        ClipboardActivity activity = Robolectric.setupActivity(ClipboardActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        List<View> rows = rows(recycler);
        assertEquals(2, rows.size());
        assertEquals("first text", text(rows.get(0), R.id.text_clipboard_content));
        assertEquals("second text", text(rows.get(1), R.id.text_clipboard_content));
        // The expected text uses the same date, year and time flags that the row must use.
        assertEquals(DateUtils.formatDateTime(activity, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME),
                text(rows.get(0), R.id.text_clipboard_time));
        View delete = activity.findViewById(R.id.button_bottom);
        assertEquals(View.VISIBLE, delete.getVisibility());

        click(delete);
        // After delete the clipboard still holds a clip, but its first item has no text.
        assertNull(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(rows(recycler).isEmpty());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void emptyClipboardListsNothingAndHidesDelete() {
        // No clip is set in this test, so the screen opens on an empty clipboard.
        ClipboardActivity activity = Robolectric.setupActivity(ClipboardActivity.class);

        assertTrue(rows(activity.findViewById(R.id.recycler)).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.button_bottom).getVisibility());
    }
}
