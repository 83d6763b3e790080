/*
 * Tests the blurry photo list: it opens from the summary after both photos are scored, lists only
 * the soft ramp, and deleting it removes both its file and its media store row while the sharp
 * checkerboard keeps both.
 */
package phone.clean.it.android.booster.storages.duplicate_photo.blurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.storages.duplicate_photo.DuplicatePhotosActivity;
import phone.clean.it.android.booster.storages.duplicate_photo.PhotoFixtures;

public class BlurryPictureListActivityTest extends PhotoFixtures {

    @Test
    public void listsTheBlurryPhotosAndDeletesFileAndRow() throws Exception {
        File blurry = photo("soft.jpg", ramp(320, 240, true, 0), 1);
        File sharp = photo("sharp.jpg", checkerboard(), 2);
        // Waits for both photos to be scored so the list opened from the summary is complete.
        DuplicatePhotosActivity summary = summary(2).get();
        click(summary.findViewById(R.id.layout_dup_blurry));
        BlurryPictureListActivity activity = Robolectric.buildActivity(BlurryPictureListActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(1, rows(grid).size());
        // The activity's photos field holds the listed entries; its one entry is the ramp.
        assertEquals(blurry.getPath(), activity.photos.get(0).getPath());

        click(rows(grid).get(0).findViewById(R.id.check_item_selected));
        click(activity.findViewById(R.id.button_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(blurry.exists());
        // The delete also removes the ramp's media store row, counted by DATA path.
        assertEquals(0, rows(blurry));
        assertTrue(sharp.exists());
        // The sharp photo keeps its file and its single media store row.
        assertEquals(1, rows(sharp));
        assertTrue(rows(grid).isEmpty());
    }
}
