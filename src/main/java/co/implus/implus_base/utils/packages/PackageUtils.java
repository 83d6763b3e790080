/*
 * Wraps PackageManager and StorageStatsManager calls for the app lists. It lists installed or
 * possibly-running apps as AppInfo, looks up one app, fills in an app's size, reads an APK archive
 * into ApkInfo, and starts the system install and uninstall screens. The listing methods load a
 * label and an icon for every app, so their cost grows with the number of installed apps.
 */
package co.implus.implus_base.utils.packages;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps and APK files, read from the PackageManager.
 */
public class PackageUtils {

    /**
     * Request code of the uninstall screen; the calling fragment matches it in onActivityResult.
     */
    private static final int REQUEST_UNINSTALL = 351;

    /**
     * installApk tags the file with this type so that ACTION_VIEW resolves to the package
     * installer.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Installed apps with label and icon. Without includeSystem only the apps the user installed
     * are listed. Before API 26, where sizes need no usage access, each app's size is its APK's.
     */
    public static List<AppInfo> getInstalledApps(Context context, boolean includeSystem) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        // Flag 0 asks only for basic ApplicationInfo; label and icon are then loaded per app.
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Updated system apps keep FLAG_SYSTEM, so they are skipped too unless includeSystem
            // is set.
            if (!includeSystem && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo info = new AppInfo(app.packageName, app.loadLabel(pm).toString(), app.loadIcon(pm));
            // From API 26 the size stays 0 here until loadAppSize fills it. sourceDir is the base
            // APK only, so split APKs and app data are not counted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                info.setAppSize(new File(app.sourceDir).length());
            }
            apps.add(info);
        }
        return apps;
    }

    /**
     * The installed apps, other than this one, that may have processes running: those started
     * since they were installed or last force-stopped. Android no longer lets an app list other
     * apps' processes, so the stopped state is what tells them apart.
     */
    public static List<AppInfo> getRunningApps(Context context, boolean includeSystem) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Three exclusions in one test: system apps unless asked for, stopped apps, and this
            // app itself. For example, an app force-stopped in settings has FLAG_STOPPED set until
            // it is next started, so it is left out.
            if ((!includeSystem && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    || (app.flags & ApplicationInfo.FLAG_STOPPED) != 0
                    || app.packageName.equals(context.getPackageName())) {
                continue;
            }
            apps.add(new AppInfo(app.packageName, app.loadLabel(pm).toString(), app.loadIcon(pm)));
        }
        return apps;
    }

    /**
     * The installed app with this package name, or null when it is not installed.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException is how PackageManager reports a package that is not installed;
            // it becomes null here.
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            return new AppInfo(packageName, app.loadLabel(pm).toString(), app.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only whether this lookup throws matters; the returned PackageInfo is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sets the app's size (code, data and cache bytes on the internal storage) from
     * StorageStatsManager. Without usage access, or when the app is gone, the size stays as it was.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void loadAppSize(Context context, AppInfo appInfo) {
        StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        try {
            StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT,
                    appInfo.getPackageName(), Process.myUserHandle());
            // getDataBytes already includes the cache bytes, so app plus data gives the code, data
            // and cache total.
            appInfo.setAppSize(stats.getAppBytes() + stats.getDataBytes());
        } catch (PackageManager.NameNotFoundException | IOException | SecurityException ignored) {
            // app gone, storage unreadable, or no usage access
        }
    }

    /**
     * Reads the APK at filePath: version, icon and whether its package is installed. Returns null
     * when the file is no readable APK.
     */
    public static ApkInfo getApkInfo(Context context, String filePath, String fileName) {
        PackageManager pm = context.getPackageManager();
        // Parses the file without installing it; the result is null when the file is not a valid
        // APK.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        // The icon is read from the archive itself.
        packageInfo.applicationInfo.sourceDir = filePath;
        packageInfo.applicationInfo.publicSourceDir = filePath;

        ApkInfo info = new ApkInfo();
        info.setFileName(fileName);
        info.setVersionName(packageInfo.versionName);
        info.setIcon(packageInfo.applicationInfo.loadIcon(pm));
        // Matched by package name only, so an APK holding another version of an installed app
        // still counts as installed.
        info.setInstalled(isInstalled(context, packageInfo.packageName));
        return info;
    }

    /**
     * Hands the APK to the system installer.
     */
    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // NEW_TASK lets a non-activity context start the installer. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Opens the system uninstall screen; the fragment gets request code 351 back when it closes.
     */
    public static void uninstallApp(Fragment fragment, String packageName) {
        // The package: URI names the app to remove; ACTION_DELETE shows the system confirmation,
        // so nothing is removed unless the user agrees.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        fragment.startActivityForResult(intent, REQUEST_UNINSTALL);
    }
}
