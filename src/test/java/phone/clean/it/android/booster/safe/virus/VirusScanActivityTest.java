/*
 * Runs the virus scan from the hub against a real virus-name database. The test attaches a
 * TextWatcher to the scanning label to collect every text it shows. It then advances the main
 * looper in a loop bounded by real time until the scan screen finishes. Last, it checks that the
 * scanned apps, the shown texts, the infected packages and the result screen all agree.
 */
package phone.clean.it.android.booster.safe.virus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.virus.db.VirusDatabaseProvider;
import co.implus.virus.db.VirusNameDatabase;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.safe.StaySafeActivity;

@RunWith(RobolectricTestRunner.class)
public class VirusScanActivityTest {

    /**
     * Clean virus on the hub opens the scan; the scan shows each user app in turn, keeps the one
     * whose package name holds a stored name among the infected, and the result tells the count.
     */
    @Test
    public void cleanVirusScansTheUserAppsAndShowsTheirCount() throws Exception {
        // Each label equals its package name, so the shown texts compare with package names
        // whichever of the two the label displays.
        installApp("com.example.notes", "com.example.notes", 0);
        installApp("com.free.trojan.game", "com.free.trojan.game", 0);
        // The system app also contains "trojan", but it must be neither scanned nor flagged.
        installApp("com.android.trojan.system", "com.android.trojan.system", ApplicationInfo.FLAG_SYSTEM);
        VirusNameDatabase database = VirusDatabaseProvider.getInstance()
                .getDatabase(RuntimeEnvironment.getApplication());
        // The name is inserted on an IO thread and awaited, so it is stored before the scan
        // starts.
        Completable.fromAction(() -> database.getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO virus_name (name) VALUES (?)", new Object[]{"trojan"}))
                .subscribeOn(Schedulers.io()).blockingAwait();

        StaySafeActivity hub = Robolectric.setupActivity(StaySafeActivity.class);
        hub.findViewById(R.id.layout_stay_safe_clean_virus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals(VirusScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        VirusScanActivity scan = Robolectric.buildActivity(VirusScanActivity.class, scanIntent).setup().get();
        List<String> shown = new ArrayList<>();
        // The first app may already be shown before the watcher is attached, so its text is taken
        // here. Empty text means nothing had been shown yet.
        CharSequence first = scan.textViewScanningAppInfo.getText();
        if (first.length() > 0) {
            shown.add(first.toString());
        }
        scan.textViewScanningAppInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // Bounded at 20 s of real time. Each pass sleeps 20 ms so background threads can run, then
        // advances the main looper by 100 ms of clock time.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!scan.isFinishing()) {
            assertTrue("scan timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        List<String> scanned = new ArrayList<>();
        for (AppInfo app : scan.appInfos) {
            scanned.add(app.getPackageName());
        }
        Collections.sort(scanned);
        // Three apps: the two plain installs and this app itself, which is also a user app. The
        // system app is left out.
        assertEquals(Arrays.asList("com.example.notes", "com.free.trojan.game", scan.getPackageName()), scanned);
        Collections.sort(shown);
        // Sorting both lists makes the check independent of scan order, while a repeated or
        // missing text still fails it.
        assertEquals(scanned, shown);
        // Only the non-system package whose name contains "trojan" is infected.
        assertEquals(Collections.singletonList("com.free.trojan.game"), scan.infectedPackages);

        Intent resultIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(VirusResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // The result intent carries the scanned count, 3, not the infected count.
        assertEquals(3, resultIntent.getIntExtra(VirusResultActivity.KEY_APP_COUNT, 0));
        VirusResultActivity result = Robolectric.buildActivity(VirusResultActivity.class, resultIntent).setup().get();
        assertEquals("3 apps scanned, virus found in: com.free.trojan.game", result.textViewAppCount.getText().toString());
    }
}
