/*
 * Static scans of the external storage that produce the quick-clean entries. Cache and leftover
 * scans look inside Android/data, obb and media, one folder per package. Leftovers read app names
 * from the PackageInfo table that JunkPackageTracker maintains. Sizes come from FileUtils.getSize,
 * and log files from FileUtils.scanFiles.
 */
package co.implus.implus_base.utils.junk;

import android.content.Context;
import android.os.Environment;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.file.FileItem;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.packages.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Finds junk on the shared external storage: app caches, log files, empty folders and the
 * folders that removed apps left behind.
 */
public class JunkScanner {

    /**
     * The folders of the external storage that hold one folder per app, named by its package.
     */
    private static final String[] APP_FOLDERS = {"Android/data", "Android/obb", "Android/media"};

    /**
     * Junk type of a leftover folder: a junk file.
     */
    private static final int JUNK_TYPE_LEFTOVER = 400;

    /**
     * The cache folder of each installed app under Android/data that holds something, largest
     * first. (A removed app's folder is a leftover: {@link #scanRules()}.)
     */
    public static List<AppCacheInfo> scanAppCaches(Context context) {
        List<AppCacheInfo> caches = new ArrayList<>();
        // APP_FOLDERS[0] is Android/data, the only folder holding per-app cache folders.
        File[] appDirs = new File(Environment.getExternalStorageDirectory(), APP_FOLDERS[0]).listFiles();
        if (appDirs != null) {
            for (File appDir : appDirs) {
                File cacheDir = new File(appDir, "cache");
                // A missing cache folder sizes as 0 through getSize's length() path and is skipped
                // below.
                long size = FileUtils.getSize(cacheDir.getPath());
                // Size is checked first, so the install lookup runs only for folders that hold
                // something.
                if (size > 0 && PackageUtils.isInstalled(context, appDir.getName())) {
                    caches.add(new AppCacheInfo(appDir.getName(), cacheDir.getPath(), size));
                }
            }
        }
        // Swapped arguments give descending order by size.
        Collections.sort(caches, (cache1, cache2) -> Long.compare(cache2.getSize(), cache1.getSize()));
        return caches;
    }

    /**
     * The .log files on the external storage, as one entry; never null.
     */
    public static LogsInfo scanLogs(Context context) {
        List<String> paths = new ArrayList<>();
        long size = 0;
        // Matches any letter case of the extension, since scanFiles lowercases on both sides.
        for (FileItem item : FileUtils.scanFiles(context, "log")) {
            paths.add(item.getPath());
            size += item.getSize();
        }
        return new LogsInfo(paths, size);
    }

    /**
     * The empty folders inside the external storage's top-level folders (those stay).
     */
    public static List<String> getEmptyDirs(Context context) {
        List<String> emptyDirs = new ArrayList<>();
        // Only the children of the top-level folders are examined, so a top-level folder is never
        // reported even when empty.
        File[] topDirs = Environment.getExternalStorageDirectory().listFiles();
        if (topDirs != null) {
            for (File topDir : topDirs) {
                collectEmptyDirs(topDir, emptyDirs);
            }
        }
        return emptyDirs;
    }

    private static void collectEmptyDirs(File dir, List<String> emptyDirs) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // list() is null for a plain file or unreadable folder, which skips it.
            String[] names = child.list();
            if (names == null) {
                continue;
            }
            // An empty folder is recorded and not entered; a folder holding only empty folders is
            // not itself reported.
            if (names.length == 0) {
                emptyDirs.add(child.getPath());
            } else {
                collectEmptyDirs(child, emptyDirs);
            }
        }
    }

    /**
     * The leftovers of every app that is no longer installed but still has a folder under
     * Android/data, Android/obb or Android/media.
     */
    public static List<Rule> scanRules() {
        // The same package can appear under several app folders; the TreeSet keeps it once and
        // yields names in sorted order.
        Set<String> packages = new TreeSet<>();
        for (String folder : APP_FOLDERS) {
            String[] names = new File(Environment.getExternalStorageDirectory(), folder).list();
            if (names != null) {
                Collections.addAll(packages, names);
            }
        }
        List<Rule> rules = new ArrayList<>();
        for (String packageName : packages) {
            rules.addAll(scanRules(packageName));
        }
        return rules;
    }

    /**
     * The package's folders under Android/data, Android/obb and Android/media that exist, each
     * titled with the app's name as the junk-rule database knows it (empty when unknown). None
     * while the package is installed: an update's PACKAGE_REMOVED leaves the app's files alone.
     */
    public static ArrayList<Rule> scanRules(String packageName) {
        // An installed package yields no rules, so the caller gets an empty list.
        if (PackageUtils.isInstalled(ImplusBaseApplication.getContext(), packageName)) {
            return new ArrayList<>();
        }
        List<PackageInfo> packageInfos = ((ImplusBaseApplication) ImplusBaseApplication.getContext()).getDaoSession()
                .getPackageInfoDao().queryBuilder().where(PackageInfoDao.Properties.Pkg.eq(packageName)).list();
        // Only the first matching row is used; without a row the title is the empty string.
        String title = packageInfos.isEmpty() ? "" : packageInfos.get(0).getName();
        ArrayList<Rule> rules = new ArrayList<>();
        for (String folder : APP_FOLDERS) {
            File dir = new File(new File(Environment.getExternalStorageDirectory(), folder), packageName);
            if (dir.exists()) {
                // Each existing folder becomes its own rule, sized recursively at scan time.
                rules.add(new Rule(packageName, title, JUNK_TYPE_LEFTOVER, dir.getPath(), FileUtils.getSize(dir.getPath())));
            }
        }
        return rules;
    }
}
