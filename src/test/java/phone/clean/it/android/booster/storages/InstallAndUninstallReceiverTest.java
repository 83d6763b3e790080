/*
 * Checks the package receiver. An install opens a screen for the new app and records the package.
 * A removal offers to clean the files the app left and then shows how much was cleaned. An
 * update's removal, and any broadcast in campaign mode, open nothing. broadcast() looks up the one
 * manifest receiver that matches, creates it by reflection, calls onReceive directly and returns
 * the next started activity or null. Each opened screen is then built from that intent, so the
 * receiver's extras drive what it shows.
 */
package phone.clean.it.android.booster.storages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.junk.PackageInfoDao;
import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.admob.InstalledActivity;
import phone.clean.it.android.booster.clean.JunkFixtures;
import phone.clean.it.android.booster.clean.JunkOptimizationCompleteActivity;
import phone.clean.it.android.booster.clean.ResidualCleanActivity;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;

@RunWith(RobolectricTestRunner.class)
public class InstallAndUninstallReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // ButterKnife's click debouncer enables clicks again from a main-looper post
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivers the package broadcast to the receiver that the manifest declares for it, as the
     * system does (Robolectric's own delivery drops the filter's data scheme), and returns the
     * screen it opened, or null.
     */
    private Intent broadcast(String action, String packageName) throws Exception {
        return broadcast(new Intent(action, Uri.parse("package:" + packageName)));
    }

    private Intent broadcast(Intent intent) throws Exception {
        // Matches the intent against the manifest's filters, data scheme included.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must match, so a second matching receiver or a missing filter fails
        // here.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void installRecordsThePackageAndShowsTheApp() throws Exception {
        installApp("com.example.notes", "Notes", 0);
        Intent next = broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");

        assertEquals(InstalledActivity.class.getName(), next.getComponent().getClassName());
        // The install adds the package to the "packages" string set in the installed_packages
        // preferences.
        assertTrue(app.getSharedPreferences("installed_packages", 0).getStringSet("packages", null).contains("com.example.notes"));
        InstalledActivity screen = Robolectric.buildActivity(InstalledActivity.class, next).setup().get();
        assertEquals("Notes", text(screen, R.id.text_app_name));
        // the layout's placeholder is a bitmap; the app's own icon replaced it
        assertFalse(((ImageView) screen.findViewById(R.id.image_app_logo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void removalOffersTheLeftoversAndCleansThem() throws Exception {
        installApp("com.example.old", "Old", 0);
        installApp("com.example.notes", "Notes", 0);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        // Removed with no broadcast; the database check below expects its record to be gone.
        shadowOf(app.getPackageManager()).removePackage("com.example.old");
        // 1500 + 500 bytes give 2000 bytes of leftovers, matched by size below.
        File data = JunkFixtures.write("Android/data/com.example.notes/files/notes.db", 1500);
        File obb = JunkFixtures.write("Android/obb/com.example.notes/main.obb", 500);
        // Removed before the broadcast, as the system does, so the receiver sees the package as
        // gone.
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        Intent next = broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");

        assertEquals(ResidualCleanActivity.class.getName(), next.getComponent().getClassName());
        ResidualCleanActivity screen = Robolectric.buildActivity(ResidualCleanActivity.class, next).setup().get();
        String size = FileUtils.formatSize(app, 2000);
        // The app's name is known here because its install broadcast came first; compare
        // cancelOpensQuickClean.
        assertTrue(text(screen, R.id.tv_clean_notice).startsWith("Notes has left " + size));
        // a removed app that left nothing behind is forgotten, the one just removed is kept
        assertEquals(1, ((ImplusBaseApplication) app).getDaoSession().getPackageInfoDao().queryBuilder()
                .where(PackageInfoDao.Properties.Pkg.in("com.example.old", "com.example.notes")).count());

        screen.findViewById(R.id.btn_clean).performClick();
        // The grandparent of data is Android/data/com.example.notes, so the app's whole data
        // folder must be gone. For obb the parent folder is checked.
        assertFalse(data.getParentFile().getParentFile().exists());
        assertFalse(obb.getParentFile().exists());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(JunkOptimizationCompleteActivity.class.getName(), result.getComponent().getClassName());
        JunkOptimizationCompleteActivity done = Robolectric.buildActivity(JunkOptimizationCompleteActivity.class, result).setup().get();
        // the animation's composition loads off the main thread
        for (int i = 0; i < 200 && done.findViewById(R.id.text_boost_memory_cleaned).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The same 2000-byte total shows on the result screen.
        assertEquals(size + " of junk cleaned", text(done, R.id.text_boost_memory_cleaned));
        assertEquals(View.VISIBLE, done.findViewById(R.id.text_boost_memory_cleaned).getVisibility());
    }

    @Test
    public void updateOpensNothing() throws Exception {
        installApp("com.example.notes", "Notes", 0);
        // an update's removal half: the app stays installed
        Intent update = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes"));
        // EXTRA_REPLACING set to true marks the removal as part of an update, so nothing is
        // opened.
        assertNull(broadcast(update.putExtra(Intent.EXTRA_REPLACING, true)));
    }

    @Test
    public void cancelOpensQuickClean() throws Exception {
        installApp("com.example.notes", "Notes", 0);
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        Intent next = broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        ResidualCleanActivity screen = Robolectric.buildActivity(ResidualCleanActivity.class, next).setup().get();
        // No install broadcast was delivered for this app, so the notice uses the generic name.
        assertTrue(text(screen, R.id.tv_clean_notice).startsWith("This app has left"));
        screen.findViewById(R.id.btn_cancel).performClick();
        // Cancel opens quick clean and finishes the screen.
        assertEquals(QuickCleanExpandableActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void campaignIgnoresPackageBroadcasts() throws Exception {
        // With campaign mode on, both broadcasts must open nothing and record nothing.
        MMKV.defaultMMKV().encode("CAMPAIGN", true);
        installApp("com.example.notes", "Notes", 0);
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes"));
        assertNull(broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes"));
        // Null means the set was never written.
        assertNull(app.getSharedPreferences("installed_packages", 0).getStringSet("packages", null));
    }
}
