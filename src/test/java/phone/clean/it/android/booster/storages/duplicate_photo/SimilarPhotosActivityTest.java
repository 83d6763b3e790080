/*
 * Tests the similar-photos screen, which opens with the groups the summary passes along. boxes
 * flattens each group's photo checkboxes in list order, and marks reads their states. The first
 * test checks the default marks, the recommended switch, a cancelled and a confirmed delete, the
 * media scan of the deleted path and that the screen closes; the second opens without groups.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import phone.clean.it.android.booster.R;

public class SimilarPhotosActivityTest extends PhotoFixtures {

    /** The photo boxes of each group, in order, as the list shows them. */
    private static List<CheckBox> boxes(SimilarPhotosActivity activity) {
        List<CheckBox> boxes = new ArrayList<>();
        for (View row : rows(activity.findViewById(R.id.recycler))) {
            // Each row is one group whose container holds one child per photo, each with its own
            // checkbox.
            ViewGroup photos = row.findViewById(R.id.layout_similar_item_container);
            for (int i = 0; i < photos.getChildCount(); i++) {
                boxes.add(photos.getChildAt(i).findViewById(R.id.check_item_selected));
            }
        }
        return boxes;
    }

    private static List<Boolean> marks(SimilarPhotosActivity activity) {
        return boxes(activity).stream().map(CheckBox::isChecked).collect(Collectors.toList());
    }

    @Test
    public void marksTheLargestOfEachGroupAndDeletesTheMarked() throws Exception {
        File[] photos = pairsAndSharp();
        // Scoring all five photos first lets the summary build its groups before the similar row
        // is clicked.
        DuplicatePhotosActivity summary = summary(5).get();
        click(summary.findViewById(R.id.layout_dup_similar));
        // The summary's started intent carries the groups to this screen.
        SimilarPhotosActivity activity = Robolectric.buildActivity(SimilarPhotosActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();

        // the larger copy of each pair is marked
        assertEquals(Arrays.asList(false, true, false, true), marks(activity));
        View recommended = activity.findViewById(R.id.switch_similar_photo);
        // Turning the recommended switch off clears every mark; with nothing marked the bottom
        // button opens no dialog.
        click(recommended);
        assertEquals(Arrays.asList(false, false, false, false), marks(activity));
        click(activity.findViewById(R.id.button_bottom));
        assertNull(ShadowDialog.getLatestDialog());
        click(recommended);
        assertEquals(Arrays.asList(false, true, false, true), marks(activity));

        // Box 3 is b2.jpg, so unchecking it leaves only a2.jpg (photos[1]) marked.
        click(boxes(activity).get(3));
        click(activity.findViewById(R.id.button_bottom));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(photos[1].exists());
        // Cancelling keeps the photo and the screen open.
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.button_bottom));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(photos[1].exists());
        assertTrue(photos[0].exists() && photos[2].exists() && photos[3].exists());
        // Only the deleted path is handed to the media scanner.
        assertEquals(Collections.singleton(photos[1].getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutGroupsTheListIsEmpty() {
        // Started without the groups extra, the screen shows no rows and its button does nothing.
        SimilarPhotosActivity activity = Robolectric.buildActivity(SimilarPhotosActivity.class).setup().get();
        assertTrue(rows((RecyclerView) activity.findViewById(R.id.recycler)).isEmpty());
        click(activity.findViewById(R.id.button_bottom));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
