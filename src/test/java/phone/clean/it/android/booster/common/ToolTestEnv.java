/*
 * Helpers for Robolectric tests of the tool screens. They fake installed apps, memory figures and
 * the usage-access mode through the framework's shadows, and steer RxJava's io and main
 * schedulers. They also advance the main looper and lay out RecyclerViews so rows can be found and
 * clicked. Schedulers set here stay in the static plugin holders until resetSchedulers runs, so a
 * test that calls setSchedulers needs the reset in its teardown.
 */
package phone.clean.it.android.booster.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.home.GuideItem;

/** Setup shared by the tests of the boost, result, optimized and list screens. */
public final class ToolTestEnv {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with this package name, label and ApplicationInfo flags. */
    public static void installApp(String packageName, String label, int flags) {
        // The shadow package manager lists the package; nonLocalizedLabel gives a label without
        // string resources, and flags such as ApplicationInfo.FLAG_SYSTEM reach code that filters
        // on them.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /**
     * The figures come back from getMemoryInfo; the manager is returned so a test can read its
     * shadow later, such as the package last sent to killBackgroundProcesses.
     */
    public static ActivityManager setMemory(long total, long free) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = free;
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setMemoryInfo(info);
        return manager;
    }

    /** Background work on io, results straight on the calling thread. */
    public static void setSchedulers(Scheduler io) {
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /**
     * Both plugin holders are static, so leaving them set would carry these schedulers into later
     * tests.
     */
    public static void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    public static void idle(long millis) {
        // Advances the looper's fake clock by millis and runs what falls due; 0 runs only what is
        // already due, such as posted tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void setUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage-stats app op for this app's own uid and package; MODE_ALLOWED reads as
        // granted, MODE_IGNORED as not.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context().getPackageName(), mode);
    }

    /** Lays the list out tall enough for every row and returns the row at this position. */
    public static View row(RecyclerView recyclerView, int position) {
        // An exact 1000 by 8000 px size lets the RecyclerView bind every row at once; a row that
        // did not fit would have no view holder, and this would throw a NullPointerException.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 8000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickGuideCard(RecyclerView recyclerView, List<GuideItem> items, int imageRes) {
        // The card's index in items is used as its adapter position, so items must be the list the
        // adapter shows, row for row; a missing card fails the test.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getImageRes() == imageRes) {
                row(recyclerView, i).performClick();
                return;
            }
        }
        throw new AssertionError("no guide card " + imageRes);
    }

    /** The banner that the guide list's ad row (index 1) holds, or null. */
    public static View adInGuideList(RecyclerView recyclerView) {
        ViewGroup adRow = row(recyclerView, 1).findViewById(R.id.layout_guide_item_ad);
        // The ad row's container is empty until a banner is added; otherwise the banner is the
        // first child of its first child.
        return adRow.getChildCount() == 0 ? null : ((ViewGroup) adRow.getChildAt(0)).getChildAt(0);
    }

    /** Refuses the storage permission that RxPermissions asked for (and drops the request's intent). */
    public static void refusePermission(FragmentActivity activity) {
        // Drops the start RxPermissions made for the request, then hands its fragment a denial for
        // the storage permission, as the system dialog would.
        shadowOf(activity).getNextStartedActivity();
        RxPermissions.RequestFragment fragment = (RxPermissions.RequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        fragment.onRequestPermissionsResult(42, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    private ToolTestEnv() {
    }
}
