/*
 * Tests the game boost screen and its picker against the shared game boost database. The boost
 * screen shows saved games that are still installed, followed by an add cell that opens the
 * picker, and deletes saved games that are not installed. The picker lists installed apps by name
 * without regard to case, with saved ones checked, and each check adds or removes a saved row. The
 * test reads and seeds the database through onIo. It uses runUntil for writes that happen after a
 * click.
 */
package phone.clean.it.android.booster.hot_tools.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.implus.implus_base.db.game_boost.GameBoostApp;
import co.implus.implus_base.db.game_boost.GameBoostDao;
import co.implus.implus_base.db.game_boost.GameBoostDbProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.hot_tools.HotToolsTestBase;

@RunWith(RobolectricTestRunner.class)
public class GameBoostTest extends HotToolsTestBase {

    /**
     * Gets the DAO from the app-wide provider, so the test and the screens work on one database.
     */
    private GameBoostDao dao() {
        return GameBoostDbProvider.getInstance().getDatabase(RuntimeEnvironment.getApplication()).getDao();
    }

    /**
     * Package names of all saved games, read off the main thread. Any failure is rethrown as an
     * AssertionError, so the method needs no throws clause and can sit inside runUntil lambdas.
     */
    private Set<String> saved() {
        try {
            return onIo(() -> dao().getAll().stream().map(GameBoostApp::getPackageName).collect(Collectors.toSet()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsInstalledSavedGamesDropsUninstalledOnesAndTheAddCellOpensThePicker() throws Exception {
        installApp("com.example.racer", "Racer", 0);
        onIo(() -> {
            // com.example.gone is saved but never installed, so the screen must skip it and remove
            // it from the database.
            dao().insertAll(new GameBoostApp("com.example.racer"), new GameBoostApp("com.example.gone"));
            return null;
        });

        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class).setup();
        GameBoostActivity boost = controller.get();
        drainIo();
        List<View> cells = rows(boost.recyclerView);
        // Two cells: Racer and, last, the add cell.
        assertEquals(2, cells.size());
        assertEquals("Racer", text(cells.get(0), R.id.text_item_app_name));
        assertEquals(boost.getString(R.string.game_boost_add_game), text(cells.get(1), R.id.text_item_app_name));
        // By the time IO drains, the uninstalled game's row is gone from the database.
        assertEquals(Set.of("com.example.racer"), saved());

        click(cells.get(1));
        started(boost, GameListActivity.class);

        // Back from the picker with the game uninstalled: the cells change on the main thread only.
        shadowOf(boost.getPackageManager()).removePackage("com.example.racer");
        // Pausing and resuming makes the screen load the games again. The count read off the main
        // thread must still be the old 2, while the recycler, read afterwards, shows a single
        // cell.
        holdingIo(() -> controller.pause().resume());
        assertEquals(2, (int) onIo(() -> boost.apps.size()));
        assertEquals(1, rows(boost.recyclerView).size());
    }

    @Test
    public void pickerListsAppsByNameWithSavedOnesCheckedAndACheckAddsOrRemovesTheGame() throws Exception {
        // The lower-case "zeta" checks that sorting ignores case: it must come after "Mid".
        installApp("com.example.zeta", "zeta", 0);
        installApp("com.example.alpha", "Alpha", 0);
        installApp("com.example.mid", "Mid", 0);
        onIo(() -> {
            dao().insertAll(new GameBoostApp("com.example.mid"));
            return null;
        });

        GameListActivity picker = holdingIo(() -> Robolectric.setupActivity(GameListActivity.class));
        RecyclerView recycler = picker.findViewById(R.id.recycler);
        assertEquals(1, (int) onIo(() -> recycler.getAdapter().getItemCount())); // the loading view until the main thread has the list
        List<View> rows = rows(recycler);
        List<String> names = texts(rows, R.id.text_item_title);
        // Rows are found by title, because the list is not limited to the three apps installed
        // here.
        View alpha = rows.get(names.indexOf("Alpha"));
        View mid = rows.get(names.indexOf("Mid"));
        // The other apps are dropped before the order check, so only the relative order of the
        // three is tested.
        names.retainAll(List.of("Alpha", "Mid", "zeta"));
        assertEquals(List.of("Alpha", "Mid", "zeta"), names);
        assertTrue(checked(mid, R.id.check_item_selected));
        // The right-hand text shows only on checked rows.
        assertEquals(View.VISIBLE, mid.findViewById(R.id.text_item_right_content).getVisibility());
        assertFalse(checked(alpha, R.id.check_item_selected));

        click(alpha.findViewById(R.id.check_item_selected));
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.text_item_right_content).getVisibility());
        // The database write follows the click, so the test waits until the saved set holds it.
        runUntil(() -> saved().contains("com.example.alpha"));
        click(mid.findViewById(R.id.check_item_selected));
        assertEquals(View.GONE, mid.findViewById(R.id.text_item_right_content).getVisibility());
        runUntil(() -> !saved().contains("com.example.mid"));
    }
}
