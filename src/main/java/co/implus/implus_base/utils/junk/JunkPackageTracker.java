/*
 * Maintains the PackageInfo table that maps package names to app names. onPackageAdded writes
 * every installed app, and onPackageRemoved prunes entries for packages that are gone and have no
 * folders left. JunkScanner.scanRules(String) reads these names to title leftover folders.
 */
package co.implus.implus_base.utils.junk;

import android.content.Context;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app names of the junk-rule database in step with the installed packages: each app is
 * named there while it is installed, so that its leftovers can still be named once it is removed.
 */
public class JunkPackageTracker {

    /**
     * Records the name of every installed app.
     */
    public static void onPackageAdded() {
        // Rebuilt from the full installed list on every call, not just the added package.
        List<PackageInfo> packageInfos = new ArrayList<>();
        for (AppInfo app : PackageUtils.getInstalledApps(ImplusBaseApplication.getContext(), true)) {
            packageInfos.add(new PackageInfo(null, app.getPackageName(), app.getAppName()));
        }
        // One transaction writes all rows, so a failure leaves none of this batch stored.
        getPackageInfoDao().insertOrReplaceInTx(packageInfos);
    }

    /**
     * Forgets the removed apps that left nothing behind. The app just removed keeps its name, for
     * the screen that offers to clean its leftovers.
     */
    public static void onPackageRemoved(String packageName) {
        Context context = ImplusBaseApplication.getContext();
        PackageInfoDao packageInfoDao = getPackageInfoDao();
        for (PackageInfo packageInfo : packageInfoDao.loadAll()) {
            String pkg = packageInfo.getPkg();
            // scanRules(pkg) is empty when pkg is installed or has no folder under Android/data,
            // obb or media, so a row is removed only when it is no longer installed and nothing of
            // it remains.
            if (!pkg.equals(packageName) && !PackageUtils.isInstalled(context, pkg)
                    && JunkScanner.scanRules(pkg).isEmpty()) {
                packageInfoDao.delete(packageInfo);
            }
        }
    }

    private static PackageInfoDao getPackageInfoDao() {
        // The application context must be the ImplusBaseApplication instance, or this cast throws.
        return ((ImplusBaseApplication) ImplusBaseApplication.getContext()).getDaoSession().getPackageInfoDao();
    }
}
