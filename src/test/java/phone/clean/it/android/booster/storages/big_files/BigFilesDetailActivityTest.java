/*
 * Robolectric tests of the big-files detail screen, which lists files of one type and deletes the
 * checked ones. open builds the activity with the type extra and idles the main looper so the list
 * is bound, row skips the list's header to reach a file row, and deleteLabel formats the delete
 * button's expected text for a byte total. Each test creates files, opens a type, then drives the
 * checkboxes and the confirmation dialog and checks both the disk and the list.
 */
package phone.clean.it.android.booster.storages.big_files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static phone.clean.it.android.booster.hot_tools.HotToolsTestBase.rows;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import co.implus.implus_base.helper.DateHelper;
import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.storages.StoragesTestBase;

public class BigFilesDetailActivityTest extends StoragesTestBase {
    private BigFilesDetailActivity activity;

    private void open(int fileType) {
        Intent intent = new Intent(context, BigFilesDetailActivity.class).putExtra(BigFilesDetailActivity.KEY_FILE_TYPE, fileType);
        activity = Robolectric.buildActivity(BigFilesDetailActivity.class, intent).setup().get();
        idle(0);
    }

    /** The row of the n-th file (below the list's header). */
    private View row(int n) {
        // Position 0 is the header, so file n sits at n + 1; findViewByPosition returns null for a
        // row that is not laid out.
        return ((RecyclerView) activity.findViewById(R.id.recycler_big_files)).getLayoutManager().findViewByPosition(n + 1);
    }

    private String deleteLabel(long bytes) {
        return activity.getString(R.string.big_files_delete, size(bytes));
    }

    @Test
    public void listsTheTypeChecksAndDeletes() throws Exception {
        File big = file("Documents/big.pdf", 9_000);
        File small = file("Download/small.txt", 1_000);
        file("Movies/other.mp4", 5_000);
        // The assertions below expect type 4 to list the pdf and the txt but not the mp4, with the
        // larger file first.
        open(4);

        assertEquals(2, rows(activity.findViewById(R.id.recycler_big_files)).size());
        assertEquals("big.pdf", text(row(0), R.id.text_item_file_name));
        // Nothing is checked yet, so the label shows a total of 0 bytes.
        assertEquals(deleteLabel(0), activity.textViewDelete.getText().toString());

        activity.findViewById(R.id.check_select_all).performClick();
        // Idling lets the rebind after select-all reach the row checkboxes before they are read.
        idle(0);
        assertTrue(((CheckBox) row(1).findViewById(R.id.check_item_selected)).isChecked());
        // Select-all sums both listed files: 9000 + 1000 = 10000.
        assertEquals(deleteLabel(10_000), activity.textViewDelete.getText().toString());
        row(0).findViewById(R.id.check_item_selected).performClick();
        assertFalse(((CheckBox) activity.findViewById(R.id.check_select_all)).isChecked());
        // Unchecking row 0 (the 9000-byte pdf) clears select-all and leaves 10000 - 9000 = 1000.
        assertEquals(deleteLabel(1_000), activity.textViewDelete.getText().toString());

        activity.textViewDelete.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(small.exists());
        assertTrue(big.exists());
        // After the delete, only the unchecked pdf stays, and the label drops back to 0 because
        // the deleted row took its selection with it.
        assertEquals(1, rows(activity.findViewById(R.id.recycler_big_files)).size());
        assertEquals(deleteLabel(0), activity.textViewDelete.getText().toString());
    }

    @Test
    public void rowTapShowsTheFileAndCancelledDeleteKeepsIt() throws Exception {
        File video = file("Movies/clip.mp4", 2_000);
        // The assertions expect type 1 to list the mp4.
        open(1);

        row(0).performClick();
        // The root view of the thumbnail is the info dialog's content, which holds the other
        // fields read below.
        View info = ShadowDialog.getLatestDialog().findViewById(R.id.image_thumb).getRootView();
        assertNotNull(((ImageView) info.findViewById(R.id.image_thumb)).getDrawable());
        assertEquals("clip.mp4", text(info, R.id.text_name));
        assertEquals(size(2_000), text(info, R.id.text_size));
        assertEquals(DateHelper.formatTime(video.lastModified()), text(info, R.id.text_date));
        assertEquals(video.getPath(), text(info, R.id.text_path));
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.check_select_all).performClick();
        activity.textViewDelete.performClick();
        // With the negative answer, the file and its row both stay.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(video.exists());
        assertEquals(1, rows(activity.findViewById(R.id.recycler_big_files)).size());
    }
}
