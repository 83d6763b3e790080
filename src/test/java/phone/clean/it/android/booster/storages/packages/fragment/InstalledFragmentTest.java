/*
 * Robolectric tests of the installed-apps page of AppsManagerActivity. open() installs two
 * packages, builds the activity, lets the main thread run, and takes the first fragment of its
 * fragment manager. Each test then drives the tabs, the sort button, the row checkboxes, the
 * uninstall button and the usage-access dialog. Results are read from the fragment's apps list and
 * RecyclerView, and from the intents and toasts the activity raised. Scheduler changes must come
 * before open(), because the list starts loading while the activity is set up.
 */
package phone.clean.it.android.booster.storages.packages.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.storages.StoragesTestBase;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;

public class InstalledFragmentTest extends StoragesTestBase {
    private AppsManagerActivity activity;
    private InstalledFragment fragment;

    private void open() {
        installApp("com.example.a", "alpha", 1_000);
        installApp("com.example.b", "Beta", 9_000);
        activity = Robolectric.buildActivity(AppsManagerActivity.class).setup().get();
        idle(0);
        fragment = (InstalledFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private String name(int n) {
        return fragment.apps.get(n).getAppName();
    }

    private View row(int n) {
        // Adapter position n + 1 holds the row of apps.get(n), one position ahead of the list. It
        // gives null when that row is not laid out.
        return fragment.recyclerView.getLayoutManager().findViewByPosition(n + 1);
    }

    @Test
    public void listsSortsAndUninstallsApps() {
        open();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(2, tabs.getTabCount());
        // Selecting the second tab moves the pager, and moving the pager back selects the first
        // tab, so the two stay linked both ways.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        assertEquals(0, tabs.getSelectedTabPosition());

        assertEquals(activity.getString(R.string.installed_app_count_no_size, 3), fragment.appCountView.getText().toString());
        // Lowercase alpha comes ahead of Beta, so the default order is not plain character order,
        // where B sorts before a.
        assertEquals("alpha", name(0)); // then Beta, then this app
        assertEquals(size(1_000), text(row(0), R.id.text_item_content)); // usage access is granted
        // Size order is largest first. Beta at 9_000 moves above alpha at 1_000, and the first row
        // then shows Beta's size.
        fragment.sortSizeView.performClick();
        idle(0);
        assertEquals("Beta", name(0));
        assertEquals("alpha", name(1));
        assertEquals(size(9_000), text(row(0), R.id.text_item_content));

        // Both rows are checked before the button is pressed, so one delete request starts for
        // each checked app.
        row(0).findViewById(R.id.check_item_selected).performClick();
        row(1).findViewById(R.id.check_item_selected).performClick();
        activity.findViewById(R.id.button_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity(); // latest first
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.a", uninstall.getDataString());
        assertEquals("package:com.example.b", shadowOf(activity).getNextStartedActivity().getDataString());

        // alpha is removed, Beta's uninstall is cancelled
        shadowOf(context.getPackageManager()).deletePackage("com.example.a");
        // Only alpha's request reports back. The fragment then reloads: alpha is gone, and Beta,
        // whose request never returned, is still installed.
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertEquals("Beta", name(0));
        assertEquals(activity.getString(R.string.installed_app_count_no_size, 2), fragment.appCountView.getText().toString());
    }

    @Test
    public void theShownListChangesOnTheMainThreadOnly() {
        TestScheduler io = new TestScheduler();
        // The io scheduler is swapped before open() so that the background load waits for
        // triggerActions().
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        open();
        io.triggerActions(); // the load's background part
        // The background part has run, yet the list is still empty, because the result is applied
        // only when the main thread's queue runs.
        assertEquals(0, fragment.apps.size());
        idle(0);
        assertEquals("alpha", name(0));
    }

    private Intent askUsageAccess() {
        // Without usage access, the size sort asks first. The dialog's positive button leads to
        // the settings screen, and that intent is returned.
        fragment.sortSizeView.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sortBySizeWithoutUsageAccessSendsToSettings() {
        usageAccess(AppOpsManager.MODE_IGNORED);
        open();

        Intent settings = askUsageAccess();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // Coming back still without access gives the no-permission toast and keeps the name order.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.no_permission_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("alpha", name(0));

        settings = askUsageAccess();
        // Access is granted while settings is open. The fragment checks access again on return, so
        // even a cancelled result sorts by size.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Beta", name(0));
        assertEquals(9_000, fragment.apps.get(0).getAppSize());
    }
}
