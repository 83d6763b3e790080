/*
 * Tests the CPU cooler screen. It lists user apps all checked, keeps a select-all box in step with
 * the row boxes, and on cool stops the checked apps, stores LAST_CPU_COOLER_TIME and starts the
 * complete screen. With nothing checked, the cool button must start nothing and store nothing. The
 * complete screen is then built from the started intent, and the test waits for its done view.
 */
package phone.clean.it.android.booster.hot_tools.cooler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.hot_tools.HotToolsTestBase;

@RunWith(RobolectricTestRunner.class)
public class CPUCoolerTest extends HotToolsTestBase {
    private static final int CHECK = R.id.check_ignore_list_item_selected;

    @Test
    public void listsAppsCheckedThenCoolingStopsThemAndShowsTheResult() throws Exception {
        installApp("com.example.maps", "Maps", 0);
        installApp("com.example.chat", "Chat", 0);
        // Setup runs while IO work is held, so the next line can still see the app list empty off
        // the main thread.
        CPUCoolerActivity cooler = holdingIo(() -> Robolectric.setupActivity(CPUCoolerActivity.class));
        assertEquals(0, (int) onIo(() -> cooler.appList.size())); // the rows change on the main thread only
        List<View> rows = rows(cooler.recyclerView);
        View selectAll = cooler.recyclerView.findViewById(R.id.check_select_all);
        assertTrue(rows.stream().allMatch(row -> checked(row, CHECK)));
        assertTrue(texts(rows, R.id.text_ignore_list_item_app_name).containsAll(List.of("Maps", "Chat")));
        assertTrue(checked(selectAll, R.id.check_select_all));
        // Unchecking and then rechecking the same row turns select-all off and back on. This shows
        // select-all follows the rows and not just its own clicks.
        click(rows.get(0).findViewById(CHECK));
        assertFalse(checked(selectAll, R.id.check_select_all));
        click(rows.get(0).findViewById(CHECK));
        assertTrue(checked(selectAll, R.id.check_select_all));

        // Nothing checked: the button does nothing.
        click(selectAll);
        // Select-all was checked, so one click unchecks every row, shown here on the first.
        assertFalse(checked(rows(cooler.recyclerView).get(0), CHECK));
        click(cooler.findViewById(R.id.button_cool));
        assertNull(shadowOf(cooler).getNextStartedActivity());
        assertFalse(appLockPrefs().contains("LAST_CPU_COOLER_TIME"));

        // Checking all again before cool lets the stop, the stored time and the finish happen.
        click(selectAll);
        click(cooler.findViewById(R.id.button_cool));
        Intent completeIntent = started(cooler, CPUCoolerCompleteActivity.class);
        assertNotNull(shadowOf(cooler.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertTrue(appLockPrefs().getLong("LAST_CPU_COOLER_TIME", 0) > 0);
        assertTrue(cooler.isFinishing());

        CPUCoolerCompleteActivity complete = Robolectric.buildActivity(CPUCoolerCompleteActivity.class, completeIntent)
                .setup().get();
        // The done view appears only some time after setup, and by then the tips view must be
        // gone.
        runUntil(() -> complete.viewComplete.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, complete.coolingDownTips.getVisibility());
    }
}
