/*
 * Runs the app's home screen: drawer navigation, feature tiles that open other screens, and
 * several background jobs started from the activity lifecycle. initViews registers with EventBus,
 * starts two foreground services, syncs the app-lock package table on an io thread and reads the
 * CAMPAIGN flag into campaignActive. onStart asks for storage permission and, when it is granted,
 * scans junk size; it shows the quick swipe guide while campaignActive is set. The swipe service
 * is controlled by the MMKV key swipe_toogle, by EventBus start and stop events, and by a bound
 * ServiceConnection. Request code 2222 links the app-lock dialog to onActivityResult, and
 * onDestroy undoes the EventBus registration and the binding.
 */
package phone.clean.it.android.booster;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDao;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabaseProvider;
import co.implus.implus_base.db.ignore_package.IgnorePackage;
import co.implus.implus_base.db.ignore_package.IgnorePackageDatabase;
import co.implus.implus_base.db.ignore_package.IgnorePackageDatabaseProvider;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.PermissionHelper;
import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.helper.storage.StorageHelper;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkScanner;
import co.implus.implus_base.utils.junk.LogsInfo;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.quickswipe.activitys.QuickSwipeDialog;
import com.quickswipe.events.StartQuickSwipeEvent;
import com.quickswipe.events.StopQuickSwipeEvent;
import com.quickswipe.service.SwipeService;
import com.quickswipe.view.QuickSwipeGuideDialog;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import phone.clean.it.android.booster.about.AboutActivity;
import phone.clean.it.android.booster.admob.AdConfigManager;
import phone.clean.it.android.booster.base.ToolbarBaseWithPermissionActivity;
import phone.clean.it.android.booster.boost.BoostActivity;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;
import phone.clean.it.android.booster.clear_notify.HiddenNotificationManager;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsActivity;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsPermissionActivity;
import phone.clean.it.android.booster.common.BoostTimeKeys;
import phone.clean.it.android.booster.common.PlayRateHelper;
import phone.clean.it.android.booster.hot_tools.HotToolsActivity;
import phone.clean.it.android.booster.hot_tools.battery.BatteryScanActivity;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;
import phone.clean.it.android.booster.safe.virus.VirusScanActivity;
import phone.clean.it.android.booster.service.GuardService;
import phone.clean.it.android.booster.service.ZenService;
import phone.clean.it.android.booster.settings.RateActivity;
import phone.clean.it.android.booster.settings.SettingsActivity;
import phone.clean.it.android.booster.storages.FreeUpSpaceActivity;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;
import phone.clean.it.android.booster.ui.PermissionTipHelper;

import com.tbruyelle.rxpermissions2.RxPermissions;

import startup.tasks.app.AppStartupTask;
import startup.tasks.context.ContextStartupTask;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.PackageLockedRepository;
import top.liziyang.applock.db.package_locked.PackageLocked;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.PreferenceUtils;

/**
 * Home activity whose tiles are bound with ButterKnife and whose drawer items route through
 * onNavigationItemSelected; it holds the scan, permission and swipe-service state used across its
 * lifecycle callbacks.
 */
public class MainActivity extends ToolbarBaseWithPermissionActivity<HiddenNotificationDao>
    implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layout_anti_virus)
    View antiVirusView;

    @BindView(R.id.layout_notification)
    View notificationView;

    @BindView(R.id.text_home_junk)
    TextView textViewJunk;

    @BindView(R.id.layout_home_junk)
    View viewJunk;

    @BindView(R.id.text_home_storage_info)
    TextView textViewStorageInfo;

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;

    /**
     * Filled on an io thread by loadHiddenNotifications and then read on the main thread once the
     * emission arrives, so the subscriber sees the completed list.
     */
    private List<HiddenNotification> hiddenNotifications;
    private HiddenNotificationDatabase hiddenNotificationDb;

    /**
     * Copied from the CAMPAIGN key in initViews; onStart reads it to decide whether to offer the
     * quick swipe guide.
     */
    private boolean campaignActive = false;

    /**
     * Kept apart from compositeDisposable so onStop can cancel only the junk scan while other
     * subscriptions stay alive.
     */
    Disposable junkDisposable;
    /**
     * Written only on the main thread by the scan subscriber; the variable of the same name inside
     * the scan lambda is a separate local.
     */
    long junkSize = 0;
    /**
     * Held in a field so the positive and negative button listeners can dismiss the same dialog
     * they belong to.
     */
    private QuickSwipeDialog swipeGuideDialog;
    /**
     * Null until swipeConnection receives the binder, which is why onPause checks it before use.
     */
    private SwipeService swipeService;
    /**
     * Assigned in initViews; onStart and the click handlers dereference it, so it must be created
     * before the first onStart.
     */
    private RxPermissions rxPermissions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Registration comes before any event can be posted so startSwipe and stopSwipe receive
        // events; onDestroy pairs it with unregister.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);

        // The toggle listens to the drawer and draws the toolbar's drawer icon; syncState aligns
        // that icon with whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(0xFF0A3564);
        toggle.syncState();
        // A null tint list makes the drawer show each menu icon in its own colors instead of the
        // NavigationView tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Clears any listeners attached earlier before playing, so replays do not trigger stale
        // callbacks.
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.playAnimation();
        updateStorageInfo();

        // ContextCompat uses startForegroundService on API 26 and later and plain startService
        // below that.
        ContextCompat.startForegroundService(this, new Intent(this, ZenService.class));
        ContextCompat.startForegroundService(this, new Intent(this, GuardService.class));
        rxPermissions = new RxPermissions(this);

        syncAppLockPackages();

        runNewThread(() -> {
            ContextStartupTask.run(this);
        });

        // The swipe service starts at launch only when both the campaign flag and the overlay
        // permission are present; without the permission, the guide flow in onStart is what asks
        // for it.
        campaignActive = MMKV.defaultMMKV().decodeBool("CAMPAIGN", false);
        if(campaignActive && haveFloatPermission()) {
            startSwipeService();
        }

        // Checks the launch intent here; intents that arrive while the activity already exists are
        // handled in onNewIntent.
        if(isCameraPermissionRequested(getIntent())) {
            requestCameraPermission();
        }

        if(isBluetoothPermissionRequested(getIntent())) {
            requestBluetoothPermission();
        }

        if(PlayRateHelper.shouldShowRateDialog()) {
            startActivity(RateActivity.class);
        }

        // Reads the same CAMPAIGN key again, so remote ad config is fetched only for campaign
        // installs.
        if(MMKV.defaultMMKV().decodeBool("CAMPAIGN", false)) {
            AdConfigManager.fetchConfig();
        }
        runNewThread(AppStartupTask::run);
    }

    /**
     * Yields false when the intent is null or the extra is absent.
     */
    private boolean isCameraPermissionRequested(Intent intent) {
        if(intent != null) {
            return intent.getBooleanExtra("REQUEST_CAMERA_PERMISSION", false);
        }
        return false;
    }

    private boolean isBluetoothPermissionRequested(Intent intent) {
        if(intent != null) {
            return intent.getBooleanExtra("REQUEST_BLUETOOTH_PERMISSION", false);
        }
        return false;
    }

    /**
     * Asks for storage permission on every start; the junk scan and the blurred wallpaper need it,
     * but the swipe guide is shown whether or not it is granted. The empty error consumer keeps a
     * failed request from reaching RxJava's global error handler.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onStart() {
        super.onStart();

        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if(granted) {
                loadJunkSize();
                ZenApplication.getBlurWallpaper();
            }

            if(campaignActive) {
                showQuickSwipeGuide();
            }
        }, e -> {

        });
    }

    /**
     * Reads all hidden notifications on an io thread, reverses them in place so the last row comes
     * first (rows A, B, C become C, B, A), then emits a placeholder 0 so the main-thread
     * subscriber can hand the list to HiddenNotificationManager.
     */
    private void loadHiddenNotifications() {
        compositeDisposable.add(Observable.create((ObservableOnSubscribe<Object>) e -> {
            hiddenNotificationDb = HiddenNotificationDatabaseProvider.getInstance().getDatabase(getApplicationContext());
            hiddenNotifications = hiddenNotificationDb.hiddenNotificationDao().getAll();
            Collections.reverse(hiddenNotifications);
            e.onNext(0);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(e -> {
            HiddenNotificationManager.getInstance().update(this, hiddenNotifications);
        }));
    }

    /**
     * Adds app caches, logs and rule matches on a worker thread, then keeps the total in junkSize
     * and updates the junk tile on the main thread. Example: caches of 10, 20 and 30 MB, 5 MB of logs and 15 MB
     * from rules show 80 MB. onStop disposes the scan and the next onStart runs it again.
     */
    private void loadJunkSize() {
        // All three scans run one after another inside a single emission, and only their sum is
        // sent downstream.
        junkDisposable = Observable.create((ObservableOnSubscribe<Object>) e -> {
            // Apps cache
            long junkSize = 0;
            List<AppCacheInfo> applicationCacheFiles = JunkScanner.scanAppCaches(this);
            long appCache = 0;
            for(int i = 0; i < applicationCacheFiles.size(); i++) {
                appCache += applicationCacheFiles.get(i).getSize();
            }
            junkSize += appCache;
            // Logs
            LogsInfo systemCacheData = JunkScanner.scanLogs(this);
            // A null logs result adds nothing instead of failing the whole scan.
            if(systemCacheData != null) {
                junkSize += systemCacheData.getSize();
            }
            // rules
            long ruleCache = 0;
            List<Rule> ruleData = JunkScanner.scanRules();
            for(int i = 0; i < ruleData.size(); i++) {
                ruleCache += ruleData.get(i).getSize();
            }
            junkSize += ruleCache;
            e.onNext(junkSize);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // The emitted value is the boxed long sum, cast back here.
            junkSize = (long) o;
            // INVISIBLE hides the tile but keeps its layout space, so the surrounding tiles do not
            // shift when no junk is found.
            if(junkSize == 0) {
                viewJunk.setVisibility(View.INVISIBLE);
            } else {
                textViewJunk.setText(FileUtils.formatSize(this, junkSize));
                viewJunk.setVisibility(View.VISIBLE);
                shake(viewJunk);
            }
        });
        compositeDisposable.add(junkDisposable);
    }

    /**
     * Runs only from initViews, so the text shows the sizes measured at creation. The total is
     * passed before the used size, so the string resource's placeholders must expect that order.
     */
    private void updateStorageInfo() {
        String usedSpaceStr = FileUtils.formatSize(this, StorageHelper.getUsedSpace());
        String totalSpaceStr = FileUtils.formatSize(this, StorageHelper.getTotalSpace());
        textViewStorageInfo.setText(getString(R.string.home_storage_usage_value, totalSpaceStr, usedSpaceStr));
    }

    /**
     * Every id, including unknown ones, closes the drawer and returns true, which marks the item
     * as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch(item.getItemId()) {
        case R.id.nav_about:
            startActivity(new Intent(this, AboutActivity.class));
            break;
        case R.id.nav_feedback:
            sendFeedbackEmail();
            break;
        case R.id.nav_settings:
            EventLogger.logEvent(EventLogger.CLICK_SETTINGS);
            startActivity(SettingsActivity.class);
            break;
        case R.id.nav_share:
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.nav_share_info));
            // Wrapping the send intent in a chooser shows the app picker with the given title each
            // time.
            Intent chooser =
                Intent.createChooser(intent, getString(R.string.nav_share_title));
            startActivity(chooser);
            break;
        default:
            break;

        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Logs to both analytics helpers, then opens a mail composer with a preset subject.
     */
    private void sendFeedbackEmail() {
        EventLogger.logEvent(EventLogger.CLICK_FEEDBACK);
        EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.SECTION_MAIN, EventTracker.ITEM_FEEDBACK);
        Uri uri = Uri.parse("mailto:feedback@support.example");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(it);
        } catch(ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.nav_feedback_no_email), Toast.LENGTH_SHORT)
                .show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    //
    // Anti Virus
    //
    @OnClick(R.id.layout_anti_virus)
    public void clickAntiVirus() {
        EventLogger.logEvent(EventLogger.CLICK_ANTI_VIRUS);
        startActivity(VirusScanActivity.class);
    }

    //
    // App Lock
    //
    public void clickAppLock() {
        EventLogger.logEvent(EventLogger.CLICK_APP_LOCK);
        EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.SECTION_MAIN, EventTracker.ITEM_APP_LOCK);
        if(PermissionHelper.hasUsageAccess(this)) {
            openAppLock();
        } else {
            DialogHelper.showDialog(this, getString(R.string.app_lock_permission), null,
                (dialogInterface, i) -> {
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
                    // Shown right after the settings screen is launched, on the application
                    // context because the activity is going to the background.
                    PermissionTipHelper.show(getApplicationContext());
                });
        }

    }

    /**
     * Starts the lock service only when app_lock_state is true. The is_lock key defaults to true,
     * so with nothing stored the gesture-creation screen opens with TYPE 0; otherwise the unlock
     * screen opens with this app's own package name and a lock_from marker.
     */
    private void openAppLock() {

        // start service
        if(PreferenceUtils.getInstance().getBoolean("app_lock_state", false)) {
            Intent serviceIntent = new Intent(this, AppLockService.class);
            ContextCompat.startForegroundService(this, serviceIntent);
        }

        if(PreferenceUtils.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(this, CreateGestureActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(this, UnlockSelfActivity.class);
            intent.putExtra("lock_package_name", "phone.clean.it.android.booster");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Runs once per initViews on a worker thread with no observeOn, since nothing here touches
     * views. When the table is null or empty, every installed package is inserted and cleanUp
     * follows. Otherwise only packages not yet stored are inserted, by a nested scan of installed
     * against stored names. Rows of uninstalled apps are not removed here.
     */
    private void syncAppLockPackages() {
        compositeDisposable.add(Observable.create((ObservableOnSubscribe<Object>) e -> {
            List<AppInfo> appList = PackageUtils.getInstalledApps(this, false);
            List<PackageLocked> dbAppList = PackageLockedRepository.getInstance(getApplication()).getAll();
            // Two paths: a null or empty table gets every installed package followed by cleanUp; a
            // filled table gets only the missing packages.
            if(dbAppList == null || dbAppList.size() == 0) {
                // just insert to db
                for(AppInfo info : appList) {
                    PackageLocked packageInfo = new PackageLocked(info.getPackageName());
                    PackageLockedRepository.getInstance(getApplication()).insert(packageInfo);
                }
                try {
                    // A failure in cleanUp is ignored so the FIRST_START step below still runs.
                    PackageLockedRepository.getInstance(getApplication()).cleanUp();
                } catch(Exception ignore) {
                }

            } else {
                // insert only the packages not stored yet
                boolean exist;
                // The nested scan costs installed times stored comparisons; for example 200
                // installed and 180 stored apps take up to 36,000 equals checks.
                for(AppInfo info : appList) {
                    exist = false;
                    for(PackageLocked stored : dbAppList) {
                        if(info.getPackageName().equals(stored.getPackageName())) {
                            exist = true;
                            break;
                        }
                    }
                    if(!exist) {
                        PackageLocked packageInfo = new PackageLocked(info.getPackageName());
                        try {
                            PackageLockedRepository.getInstance(getApplication()).insert(packageInfo);
                        } catch(Exception ignore) {
                        }
                    }
                }
            }

            // On the first start every installed package goes into the ignore table, one insert
            // per package, and each failed insert is skipped. The flag is cleared afterwards even
            // if the database was null, so this block runs once for the stored preferences.
            if(MMKV.defaultMMKV().decodeBool("FIRST_START", true)) {
                IgnorePackageDatabase ignorePackageDatabase =
                    IgnorePackageDatabaseProvider.getInstance().getDatabase(getApplicationContext());
                if(ignorePackageDatabase != null) {
                    for(AppInfo appInfo : appList) {
                        IgnorePackage packageInfo =
                            new IgnorePackage(appInfo.getPackageName());
                        try {
                            ignorePackageDatabase.ignorePackageDao()
                                .insert(new IgnorePackage[]{packageInfo});
                        } catch(Exception ignore) {

                        }
                    }
                }

                // The ignore database is closed after the inserts only if it is still open.
                if(ignorePackageDatabase != null && ignorePackageDatabase.isOpen()) {
                    ignorePackageDatabase.close();
                }

                MMKV.defaultMMKV().encode("FIRST_START", false);
            }

            // Emits no items; subscribe() with no consumers only runs the work on the io
            // scheduler.
            e.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe());
    }

    //
    // App Manager
    //
    public void clickManageApps() {
        // Opening the apps manager needs storage permission; a denial shows a toast instead. The
        // subscription is added to compositeDisposable.
        EventLogger.logEvent(EventLogger.CLICK_MANAGE_APPS);
        EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.SECTION_MAIN, EventTracker.ITEM_MANAGE_APPS);
        compositeDisposable.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if(granted) {
                openAppsManager();
            } else {
                Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT)
                    .show();
            }
        }));
    }

    private void openAppsManager() {
        startActivity(new Intent(this, AppsManagerActivity.class));
    }

    //
    // Boost
    //
    @OnClick(R.id.layout_boost)
    public void clickBoost() {
        EventLogger.logEvent(EventLogger.CLICK_BOOST);
        EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.SECTION_MAIN, EventTracker.ITEM_BOOST);
        startActivity(BoostActivity.class);
    }

    //
    // Clean
    //
    @OnClick(R.id.layout_quick_clean)
    public void clickQuickClean() {
        EventLogger.logEvent(EventLogger.CLICK_QUICK_CLEAN);
        EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.SECTION_MAIN, EventTracker.ITEM_QUICK_CLEAN);
        // Assigning to disposable replaces any earlier subscription reference held in that field.
        disposable =
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if(granted) {
                    startActivity(new Intent(this, QuickCleanExpandableActivity.class));
                } else {
                    Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT)
                        .show();
                }
            });
    }

    //
    // CPU Cooler
    //
    @OnClick(R.id.layout_cpu_cooler)
    public void clickCpuCooler() {
        EventLogger.logEvent(EventLogger.CLICK_CPU_COOLER);
        // Zero is written before startActivity, so the cooler screen reads the reset value when it
        // starts.
        PreferenceUtils.getInstance().putLong(BoostTimeKeys.KEY_LAST_CPU_COOLER_TIME, 0);
        startActivity(CPUCoolerActivity.class);
    }

    //
    // Files
    //
    @OnClick(R.id.layout_storage)
    public void clickStorage() {
        EventLogger.logEvent(EventLogger.CLICK_STORAGE);
        EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.SECTION_MAIN, EventTracker.ITEM_STORAGE);
        startActivity(new Intent(this, FreeUpSpaceActivity.class));
    }

    //
    // Hot tools
    //

    @OnClick(R.id.layout_hot_tools)
    public void clickHotTools() {
        EventLogger.logEvent(EventLogger.CLICK_HOT_TOOLS);
        EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.SECTION_MAIN, EventTracker.ITEM_HOT_TOOLS);
        startActivity(new Intent(this, HotToolsActivity.class));
    }

    //
    // Battery Saver
    //
    @OnClick(R.id.layout_battery_saver)
    public void clickBatterySaver() {
        EventLogger.logEvent(EventLogger.CLICK_BATTERY_SAVER);
        startActivity(BatteryScanActivity.class);
    }

    //
    // Notifications
    //
    @OnClick(R.id.layout_notification)
    public void clickNotification() {
        EventLogger.logEvent(EventLogger.CLICK_NOTIFICATION);
        EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.SECTION_MAIN, EventTracker.ITEM_NOTIFICATION);
        // Without notification access the user is sent to the permission screen instead of the
        // cleaner.
        if(PermissionHelper.hasNotificationAccess(this)) {
            startActivity(ClearNotificationsActivity.class);
        } else {
            startActivity(ClearNotificationsPermissionActivity.class);
        }
    }

    //
    // Usage access and overlay permission results
    //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; usage access is checked directly, because the settings
        // screen does not report whether the user granted it.
        if(requestCode == 2222) {
            if(PermissionHelper.hasUsageAccess(this)) {
                openAppLock();
            } else {
                Toast.makeText(this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT)
                    .show();
            }
        } else if(requestCode == ToolbarBaseWithPermissionActivity.overlayRequestCode) {
            if(haveFloatPermission()) {
                Log.d("tag", "StartQuickSwipeEvent start");
                startSwipeService();
                Log.d("tag", "StartQuickSwipeEvent end");
            } else {
                Log.e("tag", "StartQuickSwipeEvent failed");
            }
        }

        Log.d("tag", "on activity result end");
    }

    //////QuickSwipe module//////
    private ServiceConnection swipeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SwipeService.SwipeBinder binder = (SwipeService.SwipeBinder) service;
            swipeService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public void bindSwipeService() {
        // BIND_AUTO_CREATE creates the service if it is not running when the bind happens.
        bindService(new Intent(this, SwipeService.class), swipeConnection, BIND_AUTO_CREATE);
    }

    public void unbindSwipeService() {
        // unbindService throws when nothing is bound; catching it lets onDestroy and stopSwipe
        // call this whether or not a bind ever happened.
        try {
            unbindService(swipeConnection);
        } catch(Exception e) {
            Log.e("MainActivity", e.toString());
        }
    }

    /**
     * Gated by swipe_toogle, which defaults to true and is set false only by stopSwipe. It returns
     * early when the service is already running, so the bind happens only after a fresh start.
     */
    private void startSwipeService() {
        if(!MMKV.defaultMMKV().decodeBool("swipe_toogle", true)) {
            return;
        }
        // Persists true so the default becomes a stored value.
        MMKV.defaultMMKV().encode("swipe_toogle", true);
        if(ZenApplication.isServiceRunning(MainActivity.this, SwipeService.class.getName())) {
            return;
        }
        startService(new Intent(getBaseContext(), SwipeService.class));

        // Binding is posted one second after startService on the looper of the calling thread;
        // every shown caller runs on the main thread.
        new Handler().postDelayed(this::bindSwipeService, 1000L);
    }

    /**
     * Shows the guide on each onStart until the user presses its action, which sets
     * SHOW_QUICK_SWIPE_GUIDE; cancelling leaves the flag unset. If overlay permission is missing
     * after the press, a second dialog offers startPermission, whose result returns through the
     * overlay branch of onActivityResult.
     */
    private void showQuickSwipeGuide() {
        if(MMKV.defaultMMKV().decodeBool("SHOW_QUICK_SWIPE_GUIDE", false)) {
            return;
        }

        final QuickSwipeGuideDialog guide = new QuickSwipeGuideDialog();
        guide.setListener(new QuickSwipeGuideDialog.OnGuideListener() {
            @Override
            public void onClick() {
                MMKV.defaultMMKV().encode("SHOW_QUICK_SWIPE_GUIDE", true);
                if(!haveFloatPermission()) {
                    // Built on the guide dialog's context so it appears over the guide.
                    swipeGuideDialog = new QuickSwipeDialog(guide.getContext());
                    swipeGuideDialog.setTitle(getString(R.string.request_windows_title))
                        .setContent(getString(R.string.request_windows_content))
                        .setPositiveText(getString(R.string.request_windows_pos))
                        .setNegativeText(getString(R.string.request_windows_nev))
                        .setPositiveListener(view -> {
                            swipeGuideDialog.dismiss();
                            startPermission();
                        })
                        .setNegativeListener(view -> {
                            swipeGuideDialog.dismiss();
                        })
                        .show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        guide.show(getSupportFragmentManager(), "swipe guide");
    }

    /**
     * Sets the toggle first so startSwipeService passes its gate. It runs on the main thread
     * because startSwipeService creates a Handler there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSwipe(StartQuickSwipeEvent event) {
        MMKV.defaultMMKV().encode("swipe_toogle", true);
        startSwipeService();
    }

    /**
     * Clears the toggle, so later startSwipeService calls return early until a
     * StartQuickSwipeEvent sets it again. It runs on an EventBus background thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void stopSwipe(StopQuickSwipeEvent event) {
        MMKV.defaultMMKV().encode("swipe_toogle", false);
        stopService(new Intent(this, SwipeService.class));
        unbindSwipeService();
    }

    /**
     * onNewIntent does not replace getIntent, so the permission extras are read from the intent
     * passed in here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(isCameraPermissionRequested(intent)) {
            requestCameraPermission();
        }

        if(isBluetoothPermissionRequested(intent)) {
            requestBluetoothPermission();
        }
    }

    /**
     * The explanatory toast comes before the system prompt; a denial shows a second toast.
     */
    public void requestCameraPermission() {
        Toast.makeText(this, getString(R.string.need_camera_permission), Toast.LENGTH_SHORT)
            .show();
        disposable =
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                if(!aBoolean) {
                    Toast.makeText(this, getString(R.string.no_flash_light_permission), Toast.LENGTH_SHORT)
                        .show();
                }
            });
    }

    /**
     * Same flow as the camera request, for the BLUETOOTH permission.
     */
    public void requestBluetoothPermission() {
        Toast.makeText(this, getString(R.string.need_bluetooth_permission), Toast.LENGTH_SHORT)
            .show();
        disposable =
            rxPermissions.request(Manifest.permission.BLUETOOTH).subscribe(aBoolean -> {
                if(!aBoolean) {
                    Toast.makeText(this, getString(R.string.no_flash_light_permission), Toast.LENGTH_SHORT)
                        .show();
                }
            });
    }

    @Override
    protected void onStop() {
        // Stops an unfinished scan before the activity stops, so its main-thread subscriber does
        // not run while the activity is stopped.
        if(junkDisposable != null && !junkDisposable.isDisposed()) {
            junkDisposable.dispose();
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // setState(0) is called only once the connection has delivered the service.
        if(swipeService != null) {
            swipeService.setState(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews; unbinding is safe to call here even if no bind
        // happened.
        EventBus.getDefault().unregister(this);
        unbindSwipeService();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-shown event on every resume, including returns from the feature screens.
        EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.SECTION_MAIN, EventTracker.ITEM_PAGE_SHOWN);
    }
}
