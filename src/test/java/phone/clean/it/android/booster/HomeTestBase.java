/*
 * Subclasses start MainActivity through start(), which waits for the startup threads and then for
 * the single io thread, so assertions see that work finished. The io executor, swapped in through
 * RxJavaPlugins before each test and reset after, is the one queue that drainIo and onIo use.
 * answer and started each consume the activity's next started intent, so their calls must follow
 * the order in which the screen starts things.
 */
package phone.clean.it.android.booster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Shared setup of the home screen's tests: a 64 GB data partition with 20 GB free, and
 * Schedulers.io() on one background thread that a test waits for (Room refuses the main thread).
 */
public abstract class HomeTestBase {
    /**
     * Bytes from the block count registered below at 4096 bytes per block: 64,000,000,000 in
     * total.
     */
    static final long TOTAL = 15_625_000L * 4096;
    /**
     * 20,000,002,048 bytes, the 4,882,813 blocks given as both free and available.
     */
    static final long FREE = 4_882_813L * 4096;

    private ExecutorService io;
    /**
     * Every home screen built here, so tearDownHome can take each one off the EventBus.
     */
    private final List<MainActivity> started = new ArrayList<>();

    @Before
    public void setUpHome() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 15_625_000, 4_882_813, 4_882_813);
        io = Executors.newSingleThreadExecutor();
        // From here on every Schedulers.io() user queues on this one thread, in submission order.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
    }

    @After
    public void tearDownHome() {
        // ButterKnife's click debouncer enables clicks again from a main-looper post
        idle(0);
        // Reset before the shutdown, so no later test receives a scheduler backed by a dead
        // executor.
        RxJavaPlugins.reset();
        io.shutdownNow();
        // The EventBus outlives the test: a home screen left on it would take a later test's
        // StopQuickSwipeEvent and write "swipe_toogle" from its async thread.
        for (MainActivity main : started) {
            EventBus.getDefault().unregister(main);
        }
    }

    /** Lets the work queued on Schedulers.io() finish, then idles the main thread. */
    void drainIo() throws Exception {
        // A no-op on the single thread completes only after everything queued before it; the 20 s
        // limit fails a stuck test instead of hanging it.
        io.submit(() -> null).get(20, TimeUnit.SECONDS);
        // Main-thread callbacks posted by that io work run here.
        idle(0);
    }

    MainActivity start(Intent intent) throws Exception {
        // Snapshot taken so that only threads started during the activity's setup are waited for.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        started.add(main);
        // the startup tasks run on plain new Thread(...)s, and may queue work on Schedulers.io()
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Thread-N is the default name of an unnamed new Thread; each one gets up to 10 s to
            // finish.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10_000);
            }
        }
        // After the joins, so io work queued by the startup threads is included.
        drainIo();
        return main;
    }

    MainActivity start() throws Exception {
        return start(null);
    }

    <T> T onIo(Callable<T> call) throws Exception {
        // Runs on the io thread itself, after all queued work, where Room accepts database calls.
        return io.submit(call).get(20, TimeUnit.SECONDS);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the activity's next permission request as the system's permission screen does. */
    void answer(Activity activity, String permission, boolean grant) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivity();
        // Robolectric records the permission request as a started activity with this action; only
        // the first requested name is checked.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(permission, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Delivered as that request's result, which the activity handles as a permission answer;
        // the io work and main posts it triggers then run.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        drainIo();
    }

    /** The next screen the activity started, checked to be the given one. */
    static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so each call checks the next screen in start
        // order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
