/*
 * Tests the ignore list screen. The first test reaches it through the list screen's menu, toggles
 * two apps, waits for the database to reflect both toggles, then posts a notification from each
 * app to the running service, proving the listener follows the change. The second test blocks the
 * single-thread scheduler with a latch, so it can observe the moment between the screen's io load
 * finishing and its main-thread part running.
 */
package phone.clean.it.android.booster.clear_notify.activity;

import static phone.clean.it.android.booster.hot_tools.HotToolsTestBase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import co.implus.implus_base.db.ignore_package.IgnorePackage;
import co.implus.implus_base.db.ignore_package.IgnorePackageDao;
import co.implus.implus_base.db.ignore_package.IgnorePackageDatabaseProvider;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.clear_notify.NotificationCleanerTestBase;

@RunWith(RobolectricTestRunner.class)
public class ClearNotificationsIgnoreActivityTest extends NotificationCleanerTestBase {

    /**
     * The list's menu opens the ignore list, where an ignored app shows checked; ticking an app
     * stores it and the running listener leaves its notifications alone, unticking one removes it
     * and the listener takes its notifications again.
     */
    @Test
    public void menuOpensIgnoreListWhoseTogglesStoreThePackageAndReachTheListener() throws Exception {
        installApp("com.alpha", "Alpha", 0);
        installApp("com.beta", "Beta", 0);
        // com.beta is ignored before the screens open, so its row starts checked.
        onDb(() -> {
            dao().insert(new IgnorePackage("com.beta"));
            return 0;
        });
        startService();
        ClearNotificationsActivity list =
                open(ClearNotificationsActivity.class, new Intent(context(), ClearNotificationsActivity.class));
        // The menu item starts the ignore screen, and its intent is captured so it can be opened
        // through open() and later destroyed in tearDown.
        shadowOf(list).clickMenuItem(R.id.action_ignore_list);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ClearNotificationsIgnoreActivity.class.getName(), intent.getComponent().getClassName());

        ClearNotificationsIgnoreActivity activity = open(ClearNotificationsIgnoreActivity.class, intent);
        CheckBox alpha = checkBox(activity, "Alpha");
        CheckBox beta = checkBox(activity, "Beta");
        assertFalse(alpha.isChecked());
        assertTrue(beta.isChecked());

        // Ticking Alpha adds it and unticking Beta removes it; the idle that follows runs the
        // click work on the main thread.
        alpha.performClick();
        beta.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The writes run on a plain thread, so the check polls and reads on the database thread
        // each time, because Room refuses the main thread.
        awaitTrue(() -> onDb(() -> dao().findByPackageName("com.alpha") != null
                && dao().findByPackageName("com.beta") == null));

        // With Alpha now ignored and Beta not, only Beta's notification is stored.
        post("com.alpha", "Ann", "Hi");
        post("com.beta", "Bob", "Re");
        assertEquals(1, stored().size());
        assertEquals("com.beta", stored().get(0).getPackageName());
    }

    /** The io thread only builds the app list; the list the adapter shows fills on the main thread. */
    @Test
    public void appListFillsOnTheMainThread() throws Exception {
        installApp("com.alpha", "Alpha", 0);
        CountDownLatch hold = new CountDownLatch(1);
        // This task holds the single thread until the latch opens, so the screen's io load queues
        // behind it during setup.
        Schedulers.single().scheduleDirect(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        ActivityController<ClearNotificationsIgnoreActivity> controller =
                Robolectric.buildActivity(ClearNotificationsIgnoreActivity.class).setup();
        // Opening the latch lets the queued load run.
        hold.countDown();
        // the load's io work is done, and what it handed to the main thread has not run yet
        Single.fromCallable(() -> 0).subscribeOn(Schedulers.single()).blockingGet();
        // The io step has finished, but the adapter's list is still empty until the main looper
        // runs.
        assertTrue(controller.get().apps.isEmpty());

        // Idling runs the main-thread step that fills the list, after which Alpha's row exists and
        // is unticked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checkBox(controller.get(), "Alpha").isChecked());
        // This controller was not created through open(), so the test destroys it itself.
        controller.pause().stop().destroy();
    }

    private static IgnorePackageDao dao() {
        return IgnorePackageDatabaseProvider.getInstance().getDatabase(context()).getDao();
    }

    /**
     * Finds the row by its app-name text rather than its position and fails with the name if no
     * row matches.
     */
    private static CheckBox checkBox(ClearNotificationsIgnoreActivity activity, String appName) {
        for (View row : rows(activity.recyclerView)) {
            TextView name = row.findViewById(R.id.text_ignore_list_item_app_name);
            if (name.getText().toString().equals(appName)) {
                return row.findViewById(R.id.check_ignore_list_item_selected);
            }
        }
        throw new AssertionError("no row " + appName);
    }
}
