/*
 * Drives MainActivity through its first and later starts, storage, camera and bluetooth permission
 * answers, the home tiles, the navigation drawer and the back key. Tests rely on HomeTestBase
 * helpers (start, answer, grantStorage, started, onIo) and ToolTestEnv (installApp, idle), and
 * read results from the app-lock repository, the ignore-package database, MMKV, toasts and the
 * shadow's queues of started activities and services. Apps and junk files are set up before
 * start() because the activity reads them while starting. Drawer tests go through pick and settle,
 * since the drawer's slide only ends when computeScroll is driven by hand.
 */
package phone.clean.it.android.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import co.implus.implus_base.db.ignore_package.IgnorePackage;
import co.implus.implus_base.db.ignore_package.IgnorePackageDatabaseProvider;
import co.implus.implus_base.helper.file.FileUtils;

import com.google.android.material.navigation.NavigationView;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import phone.clean.it.android.booster.about.AboutActivity;
import phone.clean.it.android.booster.boost.BoostActivity;
import phone.clean.it.android.booster.clean.JunkFixtures;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsActivity;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsPermissionActivity;
import phone.clean.it.android.booster.common.AppConstants;
import phone.clean.it.android.booster.hot_tools.HotToolsActivity;
import phone.clean.it.android.booster.hot_tools.battery.BatteryScanActivity;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;
import phone.clean.it.android.booster.safe.virus.VirusScanActivity;
import phone.clean.it.android.booster.service.GuardService;
import phone.clean.it.android.booster.service.ZenService;
import phone.clean.it.android.booster.settings.RateActivity;
import phone.clean.it.android.booster.settings.SettingsActivity;
import phone.clean.it.android.booster.storages.FreeUpSpaceActivity;

import top.liziyang.applock.PackageLockedRepository;
import top.liziyang.applock.db.package_locked.PackageLocked;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperManagerSdk35.class)
public class MainActivityTest extends HomeTestBase {
    /**
     * The application context, used for strings, size formatting, secure settings and manifest
     * lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Package names of every row in the app-lock table, which the activity's app sync fills on
     * each start.
     */
    private List<String> lockedPackages() {
        return PackageLockedRepository.getInstance(RuntimeEnvironment.getApplication()).getAll().stream()
                .map(PackageLocked::getPackageName).collect(Collectors.toList());
    }

    /**
     * The DAO query runs through onIo from the test base rather than directly on the test thread.
     */
    private List<String> ignoredPackages() throws Exception {
        return onIo(() -> IgnorePackageDatabaseProvider.getInstance().getDatabase(context).getDao().getAll()).stream()
                .map(IgnorePackage::getPackageName).collect(Collectors.toList());
    }

    @Test
    public void startShowsStorageStartsServicesSyncsAppsThenShowsJunkOnceStorageIsGranted() throws Exception {
        // Three junk files: 1000 bytes under an installed app, a 300-byte log, and 2000 bytes
        // under a package that is not installed; the later total of 3300 shows all three are
        // counted.
        installApp("com.example.game", "Game", 0);
        JunkFixtures.write("Android/data/com.example.game/cache/img.tmp", 1000);
        JunkFixtures.write("Documents/app.log", 300);
        JunkFixtures.write("Android/data/com.gone.app/files/a.bin", 2000);

        MainActivity main = start();

        // The storage line uses TOTAL and FREE from the test base, with used worked out as TOTAL
        // minus FREE.
        assertEquals("Total " + FileUtils.formatSize(context, TOTAL) + ", used " + FileUtils.formatSize(context, TOTAL - FREE),
                ((TextView) main.findViewById(R.id.text_home_storage_info)).getText().toString());
        // Both services are started on every launch, ZenService first, and the queue returns them
        // in that order.
        assertEquals(ZenService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(GuardService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // On a first start the installed app lands in both the lock table and the ignore list, and
        // FIRST_START is then written as false.
        assertTrue(lockedPackages().contains("com.example.game"));
        assertTrue(ignoredPackages().contains("com.example.game"));
        assertFalse(MMKV.defaultMMKV().decodeBool("FIRST_START", true));
        // Until storage is granted the junk tile stays invisible, even though junk files exist.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_home_junk).getVisibility());

        answer(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_home_junk).getVisibility());
        // 1000 + 300 + 2000 = 3300 bytes, formatted as the activity formats it.
        assertEquals(FileUtils.formatSize(context, 3300),
                ((TextView) main.findViewById(R.id.text_home_junk)).getText().toString());
    }

    @Test
    public void junkTileStaysHiddenWithoutStorageOrJunk() throws Exception {
        JunkFixtures.write("Documents/app.log", 300);
        MainActivity refused = start();
        // A refused storage request leaves the tile hidden while 300 bytes of junk are on disk.
        answer(refused, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        assertEquals(View.INVISIBLE, refused.findViewById(R.id.layout_home_junk).getVisibility());

        // Rewriting the log at zero bytes leaves no junk, so even with storage granted the tile
        // stays hidden.
        JunkFixtures.write("Documents/app.log", 0);
        grantStorage();
        assertEquals(View.INVISIBLE, start().findViewById(R.id.layout_home_junk).getVisibility());
    }

    @Test
    public void laterStartsAddNewAppsToTheLockTableButNotToTheIgnoreList() throws Exception {
        // The first start clears FIRST_START; an app installed after it is added to the lock table
        // on the next start but not to the ignore list.
        start();
        installApp("com.example.mail", "Mail", 0);
        start();
        assertTrue(lockedPackages().contains("com.example.mail"));
        assertFalse(ignoredPackages().contains("com.example.mail"));
    }

    @Test
    public void rateScreenOpensThreeDaysAfterInstall() throws Exception {
        grantStorage();
        // Right after install no screen opens on start, so the rate screen has not come up yet.
        assertNull(shadowOf(start()).getNextStartedActivity());
        // Three days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms before now; the L suffix keeps
        // the product in long arithmetic.
        MMKV.defaultMMKV().encode(AppConstants.KEY_INSTALL_TIME, System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L);
        started(start(), RateActivity.class);
    }

    @Test
    public void intentExtrasAskForCameraAndBluetoothAndTheClosedScreenLeavesTheEventBus() throws Exception {
        // setup() runs the activity up to resumed, which already reads the extra and shows the
        // camera prompt toast.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("REQUEST_CAMERA_PERMISSION", true)).setup();
        MainActivity main = controller.get();
        assertEquals(context.getString(R.string.need_camera_permission), ShadowToast.getTextOfLatestToast());
        answer(main, Manifest.permission.CAMERA, false);
        // Refusing the camera answers with the flashlight toast.
        assertEquals(context.getString(R.string.no_flash_light_permission), ShadowToast.getTextOfLatestToast());

        // newIntent hands the bluetooth request to the running activity instead of building a new
        // one.
        controller.newIntent(new Intent().putExtra("REQUEST_BLUETOOTH_PERMISSION", true));
        assertEquals(context.getString(R.string.need_bluetooth_permission), ShadowToast.getTextOfLatestToast());
        answer(main, Manifest.permission.BLUETOOTH, true);
        // Granting bluetooth shows no new toast, so the last toast is still the request prompt.
        assertEquals(context.getString(R.string.need_bluetooth_permission), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        // Taking the activity to destroyed must unregister it from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(main));
    }

    /** Clicks the tile and checks that the screen it opens is declared in the manifest. */
    private void open(MainActivity main, int tileId, Class<?> screen) {
        main.findViewById(tileId).performClick();
        idle(0);
        Intent intent = started(main, screen);
        // resolveActivity returns null for an activity the manifest does not declare, so this
        // catches tiles that open undeclared screens.
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
    }

    private void setNotificationListeners(String listeners) {
        // This secure setting holds the enabled notification listeners; the empty string means
        // none is enabled.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", listeners);
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        grantStorage();
        MainActivity main = start();
        open(main, R.id.layout_anti_virus, VirusScanActivity.class);
        // NotificationManagerCompat keeps the last listeners it read until the setting changes
        setNotificationListeners("");
        open(main, R.id.layout_notification, ClearNotificationsPermissionActivity.class);
        // Listing this package's listener service makes the same tile open
        // ClearNotificationsActivity instead of the permission screen.
        setNotificationListeners(context.getPackageName() + "/.clear_notify.NotificationListenerServiceImpl");
        open(main, R.id.layout_notification, ClearNotificationsActivity.class);
        open(main, R.id.layout_boost, BoostActivity.class);
        open(main, R.id.layout_quick_clean, QuickCleanExpandableActivity.class);
        open(main, R.id.layout_cpu_cooler, CPUCoolerActivity.class);
        open(main, R.id.layout_storage, FreeUpSpaceActivity.class);
        open(main, R.id.layout_hot_tools, HotToolsActivity.class);
        open(main, R.id.layout_battery_saver, BatteryScanActivity.class);
    }

    @Test
    public void quickCleanWithoutStorageOnlyShowsTheTip() throws Exception {
        MainActivity main = start();
        // Storage is refused at launch and again when the tile asks, so no screen opens and only
        // the storage tip toast appears.
        answer(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        main.findViewById(R.id.layout_quick_clean).performClick();
        answer(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(context.getString(R.string.permission_tip_storage), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the drawer's slide to its end: it moves as it is drawn, and nothing draws here. */
    private static void settle(DrawerLayout drawer) {
        // idle(1000) lets the slide's time pass, computeScroll moves the drawer to its end
        // position, and idle(0) runs the callbacks that move posts.
        idle(1000);
        drawer.computeScroll();
        idle(0);
    }

    /** Opens the drawer and picks the item; the drawer closes. */
    private Intent pick(MainActivity main, int itemId) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so the menu pick starts from an
        // open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // performIdentifierAction returns true only when the item exists and was handled.
        assertTrue(menu.performIdentifierAction(itemId, 0));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns null when the pick started no screen, as in the feedback test without a mail
        // app.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        grantStorage();
        MainActivity main = start();
        assertEquals(AboutActivity.class.getName(), pick(main, R.id.nav_about).getComponent().getClassName());
        // Feedback is sent as an ACTION_SENDTO intent with a mailto: address as its data.
        Intent mail = pick(main, R.id.nav_feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        assertEquals(SettingsActivity.class.getName(), pick(main, R.id.nav_settings).getComponent().getClassName());
        Intent share = pick(main, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps the real send intent, whose EXTRA_TEXT must be the
        // nav_share_info string.
        assertEquals(context.getString(R.string.nav_share_info),
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackWithoutMailAppShowsToast() throws Exception {
        grantStorage();
        MainActivity main = start();
        // With activity checks on, starting an intent nothing resolves throws
        // ActivityNotFoundException, so the feedback mail fails; the test expects no started
        // screen and the no-email toast in its place.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(pick(main, R.id.nav_feedback));
        assertEquals(context.getString(R.string.nav_feedback_no_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() throws Exception {
        grantStorage();
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back press only closes the drawer and the activity keeps
        // running; the second press finishes it.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
