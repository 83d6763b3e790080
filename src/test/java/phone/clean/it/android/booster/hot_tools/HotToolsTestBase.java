/*
 * Gives every hot tools test a real single io thread in place of Schedulers.io() for the length of
 * one test, plus helpers to sync with it. onIo and drainIo wait behind the queued work, holdingIo
 * blocks the thread while a screen starts, and runUntil polls while advancing the main looper. The
 * remaining helpers lay out lists and read rows, checkboxes, texts and started screens.
 */
package phone.clean.it.android.booster.hot_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared setup of the hot tools' tests. Schedulers.io() runs on one background thread that a test
 * waits for (Room refuses the main thread, so no trampoline).
 */
public abstract class HotToolsTestBase {
    private ExecutorService io;

    @Before
    public void setUpIo() {
        // One thread runs tasks in submit order, which is what lets onIo and drainIo wait behind
        // earlier work.
        io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
    }

    @After
    public void tearDownIo() {
        RxJavaPlugins.reset();
        // shutdownNow interrupts whatever is still running, so no io task outlives the test.
        io.shutdownNow();
    }

    /** Runs the call on the io thread after the work queued there, then idles the main thread. */
    protected <T> T onIo(Callable<T> call) throws Exception {
        // Waits up to 20 seconds for the call and throws TimeoutException after that; idling
        // afterwards delivers results the io work posted to the main looper.
        T result = io.submit(call).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** Runs start with the io thread held, so the work it queues there waits until start returns. */
    protected <T> T holdingIo(Supplier<T> start) {
        // The first task parks the io thread on the latch, so everything start queues waits behind
        // it; finally releases the latch even if start throws.
        CountDownLatch held = new CountDownLatch(1);
        io.submit(() -> {
            held.await();
            return null;
        });
        try {
            return start.get();
        } finally {
            held.countDown();
        }
    }

    protected void drainIo() throws Exception {
        onIo(() -> null);
    }

    /** Lets the clock and real threads (Lottie's loader, plain threads) run until the condition holds. */
    protected static void runUntil(BooleanSupplier condition) throws Exception {
        // Gives up after 10 seconds of real time; each pass sleeps 10 ms for real threads and
        // moves the main looper's clock by 100 ms.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The app-lock module's store (PreferenceUtils), where the tools keep their LAST_*_TIME. */
    protected static SharedPreferences appLockPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("applock_preferences", Context.MODE_PRIVATE);
    }

    /** The list's item rows (no header, no empty view), laid out tall enough for all. */
    public static List<View> rows(RecyclerView recycler) {
        // A 1080 by 20000 px size lets every row bind at once; view type 0 marks item rows, so
        // headers and empty views are skipped.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            if (holder.getItemViewType() == 0) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    /** Clicks and idles, so that ButterKnife's debouncing listener takes the next click. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean checked(View view, int checkId) {
        return ((CheckBox) view.findViewById(checkId)).isChecked();
    }

    protected static List<String> texts(List<View> rows, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts.add(text(row, textId));
        }
        return texts;
    }

    /** The next screen the activity started, checked to be the given one. */
    protected static Intent started(Activity activity, Class<?> screen) {
        // Consumes the next started intent and fails unless it targets the given screen's class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(View view, int textId) {
        return ((TextView) view.findViewById(textId)).getText().toString();
    }
}
