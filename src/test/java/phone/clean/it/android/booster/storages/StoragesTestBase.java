/*
 * Base for the storage screen tests. RxJava's io scheduler is replaced by the trampoline before
 * each test so background work finishes within the call that starts it. After each test the main
 * looper is idled and the plugins reset. The helpers create test data in Robolectric's file system
 * and shadows: sized files under external storage, installed apps whose size StorageStatsManager
 * reports, the usage-access app op, and APK files built by running aapt. The formatting and text
 * helpers produce the exact strings the screens are compared with.
 */
package phone.clean.it.android.booster.storages;

import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import phone.clean.it.android.booster.common.ToolTestEnv;

/** Storage tests: background work runs at once; files, apps and APKs are made in Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class StoragesTestBase {
    protected final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void runRxAtOnce() {
        // Work scheduled on io then runs on the calling thread, so its results are ready when
        // setup() returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** Idling also lets the debounced click listeners take clicks again in the next test. */
    @After
    public void reset() {
        idle(0);
        // Removes the io handler so it does not carry over into other test classes.
        RxJavaPlugins.reset();
    }

    protected String size(long bytes) {
        // The same platform formatter and locale as the screens, so expected and shown strings
        // match exactly.
        return Formatter.formatFileSize(context, bytes);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the dialog shown last. */
    protected static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    /** A file of the given size under the external storage. */
    protected static File file(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are made as needed; an existing file is reused and resized.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly this size without writing data, e.g. 300,000 bytes
            // for a video fixture.
            out.setLength(size);
        }
        return file;
    }

    /** Installs an app whose size the system reports as the given bytes. */
    protected void installApp(String packageName, String label, long size) {
        // The app is installed with size 0 there; its size comes only from the StorageStats added
        // below.
        ToolTestEnv.installApp(packageName, label, 0);
        StorageStats stats = new StorageStats();
        // Only the code bytes are set, so the whole reported size is in codeBytes.
        stats.codeBytes = size;
        // Registered for the default volume and the current user, which is what a lookup for this
        // app on internal storage asks for.
        shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /** AppOpsManager.MODE_ALLOWED (the default) or MODE_IGNORED. */
    protected void usageAccess(int mode) {
        // Sets GET_USAGE_STATS for this app's uid and package only.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), mode);
    }

    /** A real APK of the package under the external storage, built by aapt from a one-line manifest. */
    protected static File apk(String path, String packageName) throws Exception {
        // The manifest goes into a fresh temporary folder on each call.
        File manifest = new File(Files.createTempDirectory("apk").toFile(), "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + packageName + "\" android:versionName=\"1.0\"><application/></manifest>").getBytes());
        // Creates the target path and its folders; aapt's -f then overwrites the empty file.
        File apk = file(path, 0);
        // Needs aapt on the PATH and the framework resources at that fixed path; aapt's output
        // goes to the test's console.
        java.lang.Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        // A nonzero exit code fails the test setup with an IOException.
        if (aapt.waitFor() != 0) {
            throw new IOException("aapt failed");
        }
        return apk;
    }
}
