/*
 * Runs as the long-lived foreground partner of GuardService and drives the app's recurring
 * notifications. onCreate starts two timers: a one-second one that refreshes the shortcut
 * notification with the used-memory percent, and a ten-second one that rotates through seven
 * notification indexes. It also registers with EventBus for shortcut toggles. Each start command
 * binds GuardService, goes foreground, may start AppLockService, reloads the static installed-apps
 * list on a worker thread and registers the package receiver once. onDestroy disposes both timers
 * and undoes the registrations.
 */
package phone.clean.it.android.booster.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import co.implus.implus_base.helper.memory.MemoryHelper;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.tencent.mmkv.MMKV;

import common.lib.ipc.IKeepAlive;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import phone.clean.it.android.booster.ZenApplication;
import phone.clean.it.android.booster.clear_notify.NotificationListenerServiceImpl;
import phone.clean.it.android.booster.notice.rotation.NotificationRotator;
import phone.clean.it.android.booster.notifications.shortcut.ShortcutNotificationManager;
import phone.clean.it.android.booster.notifications.shortcut.ShortcutToggleEvent;
import phone.clean.it.android.booster.storages.InstallAndUninstallReceiver;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.utils.PreferenceUtils;

/**
 * 本地java服务
 */
public class ZenService extends Service {

    private class ZenBinder extends IKeepAlive.Stub {
    }

    ZenBinder binder;
    GuardConnection guardConnection;
    private InstallAndUninstallReceiver packageReceiver;
    private Disposable pollTimer;
    private Disposable shortcutTimer;
    /**
     * Static and written from a plain thread in onStartCommand. getInstalledApps returns null
     * until the first load finishes, and the list is replaced on every start command.
     */
    private static List<AppInfo> installedApps;
    /**
     * Counts rotation ticks; only its value modulo 7 is used.
     */
    private int cycleCount = 0;

    public static List<AppInfo> getInstalledApps() {
        return installedApps;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (binder == null) binder = new ZenBinder();
        guardConnection = new GuardConnection();
        // Both timers start at creation rather than per start command, so repeated start commands
        // add no timers here.
        startShortcutTimer();
        startCycleTimer();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The timers are disposed first, so no later tick posts a notification from a destroyed
        // service.
        if (shortcutTimer != null && !shortcutTimer.isDisposed()) shortcutTimer.dispose();
        if (pollTimer != null && !pollTimer.isDisposed()) pollTimer.dispose();
        EventBus.getDefault().unregister(this);
        // Either call throws if nothing was bound or registered, for example when onStartCommand
        // never ran. The empty catch lets onDestroy still reach super.
        try {
            unbindService(guardConnection);
            unregisterReceiver(packageReceiver);
        } catch (Exception e) { }
        super.onDestroy();
    }

    /**
     * EventBus delivers on the main thread, the same thread the timer ticks are observed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShortcutToggleEvent event) {
        // Enabling goes through startShortcutTimer, which still checks SHORTCUT_ENABLE before
        // scheduling. Disabling stops the updates and removes the shortcut notification.
        if(event.getEnabled()) {
            startShortcutTimer();
        } else {
            //取消定时更新
            if (shortcutTimer != null && !shortcutTimer.isDisposed()) {
                shortcutTimer.dispose();
            }
            //删除快捷方式通知
            ShortcutNotificationManager.getInstance().cancelNotification(ZenApplication.getContext());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //绑定其它service
        bindService(new Intent(this, GuardService.class), guardConnection, Context.BIND_IMPORTANT);

        //前台service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same channel id, channel settings and notification id as GuardService, so
            // both services share one foreground notification.
            String channel = "channel_guard";
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(channel, channel + "_1", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channel).setSound((Uri) null);
            startForeground(868, builder.build());
        } else {
            startForeground(868, new Notification());
        }

        //各种开关状态
        boolean is_old_lock = PreferenceUtils.getInstance().getBoolean("is_lock", true);
        // AppLockService starts only when the older lock flag is off (it defaults to on) and the
        // app-lock state is on (it defaults to off).
        boolean is_app_lock = PreferenceUtils.getInstance().getBoolean("app_lock_state", false);
        if(!is_old_lock && is_app_lock) {
            ContextCompat.startForegroundService(this, new Intent(this, AppLockService.class));
        }

        // A fresh thread runs on every start command, and the static list is swapped in whole once
        // loading finishes.
        new Thread(() -> {
            installedApps = PackageUtils.getInstalledApps(this, false);
        }).start();

        //注册包安装广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        // The null check stops repeat start commands from registering a second receiver.
        if (packageReceiver == null) {
            packageReceiver = new InstallAndUninstallReceiver();
            registerReceiver(packageReceiver, intentFilter);
        }

        return START_STICKY;
    }

    /**
     * Disables and then re-enables the NotificationListenerServiceImpl component without killing
     * the app, so the system sees the component change state.
     */
    private void toggleNotificationListener() {
        ComponentName componentName = new ComponentName(this, NotificationListenerServiceImpl.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void startShortcutTimer() {
        boolean shortcutEnabled = MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true);
        if(shortcutEnabled) {
            // Observable.interval ticks on the computation scheduler and is observed on main. Each
            // tick reposts the shortcut notification with the current used-memory percent.
            shortcutTimer = Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        ShortcutNotificationManager.getInstance().showProgressNotification(ZenApplication.getContext(), MemoryHelper.getUsedMemoryPercent(this));
                    });
        }
    }

    /**
     * Looks for NotificationListenerServiceImpl among this process's running services and toggles
     * the component if it is absent. A null list ends the check without toggling.
     */
    private void ensureNotificationListenerRunning() {
        ComponentName collectorComponent = new ComponentName(this, NotificationListenerServiceImpl.class);
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            return;
        }

        boolean inRunningServices = false;
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            Log.d("2222", "runningServices: pid=" + service.pid + ", name=" + service.service);
            // Both the component and the pid must match, so an instance in another process does
            // not count.
            if (service.service.equals(collectorComponent) && service.pid == android.os.Process.myPid()) {
                inRunningServices = true;
                Log.d("2222", "ensureCollectorRunning: NLS running");
                break;
            }
        }
        if (!inRunningServices) {
            toggleNotificationListener();
        }
    }

    private void startCycleTimer() {
        // Ticks every ten seconds, with the first tick after ten seconds.
        pollTimer = Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.d("2222", "accept: 10秒");
                        int index = 0;
                        // The switch maps cycleCount % 7 straight to the index, and a remainder of
                        // 0 keeps the default 0. For example, tick count 9 gives 9 % 7 = 2, so
                        // index 2.
                        switch (cycleCount % 7) {
                            case 1:
                                index = 1;
                                break;
                            case 2:
                                index = 2;
                                break;
                            case 3:
                                index = 3;
                                break;
                            case 4:
                                index = 4;
                                break;
                            case 5:
                                index = 5;
                                break;
                            case 6:
                                index = 6;
                                break;
                        }
                        NotificationRotator.getInstance().showNotification(ZenApplication.getContext(), index);
                        cycleCount++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Mirrors GuardService's ZenConnection. When GuardService's process goes away, GuardService is
     * started in the foreground again and rebound with this same connection.
     */
    class GuardConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) { }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //断开重连
            Intent intent = new Intent(ZenService.this, GuardService.class);
            ContextCompat.startForegroundService(ZenService.this, intent);
            bindService(intent, guardConnection, Context.BIND_IMPORTANT);
        }
    }
}
