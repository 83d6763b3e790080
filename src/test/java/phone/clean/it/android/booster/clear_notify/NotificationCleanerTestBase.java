/*
 * Provides the shared setup for the notification cleaner's Robolectric tests. It moves the io
 * scheduler onto the single-thread scheduler and then waits by queueing an empty task behind any
 * pending work. The post helpers feed a notification into the shadow's active list and call
 * onNotificationPosted, as the system would. Everything a test starts through these helpers is
 * recorded, so tearDown can destroy it and reset the schedulers. Tests must call startService
 * before any post, because post relies on the service.
 */
package phone.clean.it.android.booster.clear_notify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabaseProvider;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import phone.clean.it.android.booster.R;

/**
 * Shared setup of the notification cleaner's tests. The screens' Schedulers.io() work runs on the
 * listener service's background thread (Schedulers.single()), so one wait covers both; Room
 * refuses the main thread.
 */
public abstract class NotificationCleanerTestBase {
    /**
     * Stays null until startService, and both post methods use it.
     */
    protected NotificationListenerServiceImpl service;
    private ServiceController<NotificationListenerServiceImpl> serviceController;
    /**
     * Each controller created by open is kept here so tearDown can destroy every screen a test
     * opened.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Incremented before each post, so every notification gets a fresh id and therefore a distinct
     * key.
     */
    private int nextId;

    @Before
    public void setUpIo() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
    }

    /** Destroys what a test started, so that nothing stays registered on the EventBus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : activities) {
            // Goes through pause and stop before destroy, matching the real lifecycle order, so
            // unregistering in any of these callbacks takes place.
            controller.pause().stop().destroy();
        }
        if (serviceController != null) {
            serviceController.destroy();
        }
        // Settling after destruction lets work queued during teardown finish before the schedulers
        // are reset.
        settle();
        RxJavaPlugins.reset();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected void startService() {
        // Only create() runs and no start command is sent, which is all the listener callbacks
        // below need.
        serviceController = Robolectric.buildService(NotificationListenerServiceImpl.class).create();
        service = serviceController.get();
        settle();
    }

    protected <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        activities.add(controller);
        settle();
        return controller.get();
    }

    /** Waits for the work queued on the background thread, then runs what it handed to the main thread. */
    protected static void settle() {
        // The single scheduler runs its tasks one at a time in order, so blocking on an empty task
        // waits until everything queued earlier has finished.
        onDb(() -> 0);
    }

    protected static <T> T onDb(Callable<T> call) {
        T result = Single.fromCallable(call).subscribeOn(Schedulers.single()).blockingGet();
        // Idling the main looper afterwards runs whatever the background work posted back to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    protected static List<HiddenNotification> stored() {
        return onDb(() -> HiddenNotificationDatabaseProvider.getInstance().getDatabase(context())
                .getDao().getAll());
    }

    /** Waits for work of a plain thread (the screens' database writes). */
    protected static void awaitTrue(BooleanSupplier condition) throws Exception {
        // The deadline is 10 s; once it passes, the assertion fails with "timed out" rather than
        // looping forever.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** Shows a notification of the app in the shade and reports it to the service, as the system does. */
    protected StatusBarNotification post(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(context(), "chat")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(text).build();
        return post(packageName, notification);
    }

    protected StatusBarNotification post(String packageName, Notification notification) {
        // The shadow adds the notification to the active list and returns its key, which is then
        // used to fetch the matching StatusBarNotification.
        String key = shadowOf(service).addActiveNotification(packageName, ++nextId, notification);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                // The service is told about the post directly, and settle then lets its storing
                // and summary work finish.
                service.onNotificationPosted(sbn);
                settle();
                return sbn;
            }
        }
        throw new AssertionError("not shown: " + key);
    }

}
