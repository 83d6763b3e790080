/*
 * Tests the app-cache screen, which lists the cache folder of each installed app with its size and
 * deletes the checked folders after a confirmation. The test writes caches for two installed apps
 * and for one app that is not installed, then checks which rows appear and what is left on disk.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import co.implus.implus_base.helper.file.FileUtils;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.clean.JunkFixtures;

public class CachePhotoListActivityTest extends PhotoFixtures {

    @Test
    public void listsTheAppCachesAndDeletesTheChecked() throws Exception {
        installApp("com.example.gallery", "Gallery", 0);
        installApp("com.example.maps", "Maps", 0);
        // Two getParentFile calls climb from thumbs/1.bin to the app's cache folder, so the test
        // can later check that the whole folder was removed.
        File gallery = JunkFixtures.write("Android/data/com.example.gallery/cache/thumbs/1.bin", 3000).getParentFile().getParentFile();
        File maps = JunkFixtures.write("Android/data/com.example.maps/cache/tile.bin", 1000).getParentFile();
        // This package is never installed, so its 5000-byte cache is expected to stay off the
        // list.
        JunkFixtures.write("Android/data/com.gone.app/cache/old.bin", 5000);
        CachePhotoListActivity activity = Robolectric.buildActivity(CachePhotoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);

        List<View> rows = rows(list);
        // Only the two installed apps are listed; the gallery comes first, with the larger size.
        assertEquals(2, rows.size());
        assertEquals("com.example.gallery", text(rows.get(0), R.id.text_item_app_name));
        // The gallery's size counts the file nested in thumbs/, so folder sizes are expected to
        // include subfolders.
        assertEquals(FileUtils.formatSize(activity, 3000), text(rows.get(0), R.id.text_item_size));
        assertEquals("com.example.maps", text(rows.get(1), R.id.text_item_app_name));
        assertEquals(FileUtils.formatSize(activity, 1000), text(rows.get(1), R.id.text_item_size));
        assertNotNull(((ImageView) rows.get(1).findViewById(R.id.image_item_icon)).getDrawable());

        click(rows.get(0).findViewById(R.id.check_item_selected));
        click(activity.findViewById(R.id.button_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The checked gallery cache folder is gone, while the unchecked maps folder survives.
        assertFalse(gallery.exists());
        assertTrue(maps.exists());
        rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("com.example.maps", text(rows.get(0), R.id.text_item_app_name));
    }
}
