/*
 * Gives the service, shortcut-notification, settings and campaign tests one shared Robolectric
 * setup. Before each test, RxJava's computation scheduler is swapped for one TestScheduler that
 * tick() moves by whole seconds. Io and main-thread work runs on the trampoline, and the logged
 * analytics events are emptied. Services made with start() are kept so that teardown can destroy
 * them, wait for ZenService's installed-app list, and clear that static list and the flashlight
 * status before the plugins are reset. The checking helpers read Robolectric's shadows of the
 * notification manager, the application and the analytics calls.
 */
package phone.clean.it.android.booster.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mmkv.MMKV;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import phone.clean.it.android.booster.ZenApplication;
import phone.clean.it.android.booster.common.ToolTestEnv;
import phone.clean.it.android.booster.hot_tools.HotToolsActivityTest.ShadowFirebaseAnalytics;

/**
 * Setup shared by the tests of the services, the shortcut notification, settings and the campaign
 * features: the services' timers run on a test clock, io and main-thread work runs at once, RAM is
 * 75 % used. Tests that read events() run with HotToolsActivityTest's shadow of FirebaseAnalytics
 * (one shadow of it in a sandbox).
 */
public abstract class ServiceTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final MMKV mmkv = MMKV.defaultMMKV();
    /**
     * One clock for every computation-scheduler timer. Time moves only when tick() is called, so a
     * periodic service job runs a known number of times.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Controllers of the services started in this test, in start order; teardown destroys each.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUpServiceTest() {
        // The handler ignores the default scheduler it is given and always returns the same test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // One quarter free of four billion bytes gives the 75 % used that the tests expect.
        ToolTestEnv.setMemory(4_000_000_000L, 1_000_000_000L);
        ShadowFirebaseAnalytics.events.clear();
    }

    @After
    public void tearDownServiceTest() throws Exception {
        services.forEach(ServiceController::destroy);
        // Waits only when a service was started, at most 200 × 10 ms = 2 s, for ZenService to
        // publish its app list. The loop ends as soon as getInstalledApps() is not null.
        for (int i = 0; i < 200 && !services.isEmpty() && ZenService.getInstalledApps() == null; i++) {
            Thread.sleep(10); // ZenService's app list thread ends before the next test
        }
        // The static list is cleared by reflection so the next test's ZenService loads the apps
        // again instead of reusing this test's list.
        Field installedApps = ZenService.class.getDeclaredField("installedApps");
        installedApps.setAccessible(true);
        installedApps.set(null, null);
        ZenApplication.setFlashlightStatus(false);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        ToolTestEnv.idle(0); // ButterKnife takes clicks again
    }

    /** Starts the service as startForegroundService does; it is destroyed after the test. */
    protected <T extends Service> T start(Class<T> service) {
        // Calls create() and then startCommand with flags 0 and start id 1, as a first start
        // delivers.
        services.add(Robolectric.buildService(service).create().startCommand(0, 1));
        // The controller just added is the last in the list; the cast keeps the caller's type.
        return service.cast(services.get(services.size() - 1).get());
    }

    protected void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
    }

    protected Notification notification(int id) {
        // Null when no notification with this id is posted.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    /** Clicks and idles, so that ButterKnife's debouncing listener takes the next click. */
    protected static void click(View view) {
        view.performClick();
        ToolTestEnv.idle(0);
    }

    /** Checks the next service started or bound. */
    protected void nextService(Class<?> service) {
        // getNextStartedService takes the intent off Robolectric's queue, so each call checks the
        // next one in order. When none is left it returns null and this throws.
        assertEquals(service.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Checks the next screen started, none when screen is null. */
    protected void nextActivity(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Comparing names lets one assertion cover both cases: both sides are null when screen is
        // null and nothing was started. Like nextService, it consumes the intent.
        assertEquals(screen == null ? null : screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /** The events logged since the test began, each as its name and action. */
    public static List<String> events() {
        // Each Bundle becomes "name action". An event without an action gets an empty one, so its
        // string ends with a space.
        List<String> events = new ArrayList<>();
        for (Bundle event : ShadowFirebaseAnalytics.events) {
            events.add(event.getString("name") + " " + event.getString("action", ""));
        }
        return events;
    }
}
