/*
 * Tests the screenshot grid: only files in Pictures/Screenshots are listed; select-all follows the
 * individual boxes, and deleting needs a confirmation.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import phone.clean.it.android.booster.R;

public class ScreenShotListActivityTest extends PhotoFixtures {

    @Test
    public void selectAllAndDeleteTheScreenshots() throws Exception {
        File first = screenshot("s1.jpg");
        File second = screenshot("s2.jpg");
        // A camera photo in DCIM/Camera is expected to stay off this list and survive the delete.
        File camera = photo("camera.jpg", checkerboard(), 1);
        ScreenShotListActivity activity = Robolectric.buildActivity(ScreenShotListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(2, rows(grid).size());

        CheckBox selectAll = activity.findViewById(R.id.check_select_all);
        click(selectAll);
        click(rows(grid).get(0).findViewById(R.id.check_item_selected));
        // Unchecking one of the two selected screenshots clears select-all, and checking it again
        // sets it back.
        assertFalse(selectAll.isChecked());
        click(rows(grid).get(0).findViewById(R.id.check_item_selected));
        assertTrue(selectAll.isChecked());

        click(activity.findViewById(R.id.button_delete));
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer deletes nothing.
        assertTrue(first.exists() && second.exists());

        click(activity.findViewById(R.id.button_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists() || second.exists());
        assertTrue(camera.exists());
        // After the confirmed delete the grid is empty.
        assertTrue(rows(grid).isEmpty());
    }
}
