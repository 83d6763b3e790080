/*
 * Package names live as one string set in SharedPreferences; getInstance makes a new object each
 * call, and insert and cleanUp edit a copy of the set, then write it back with apply().
 */
package top.liziyang.applock;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import top.liziyang.applock.db.package_locked.PackageLocked;

/**
 * Plain stand-in for the app-lock module's store of the packages it may lock (the maker's
 * separate module, not served): the package names kept in SharedPreferences.
 */
public class PackageLockedRepository {
    private static final String KEY_PACKAGES = "packages";

    private final Application application;
    private final SharedPreferences preferences;

    private PackageLockedRepository(Application application) {
        this.application = application;
        preferences = application.getSharedPreferences("applock_packages", Context.MODE_PRIVATE);
    }

    public static PackageLockedRepository getInstance(Application application) {
        return new PackageLockedRepository(application);
    }

    public List<PackageLocked> getAll() {
        List<PackageLocked> all = new ArrayList<>();
        for (String packageName : getNames()) {
            all.add(new PackageLocked(packageName));
        }
        return all;
    }

    public void insert(PackageLocked packageLocked) {
        Set<String> names = getNames();
        names.add(packageLocked.getPackageName());
        preferences.edit().putStringSet(KEY_PACKAGES, names).apply();
    }

    /** Drops the packages that are no longer installed. */
    public void cleanUp() {
        Set<String> names = getNames();
        for (String packageName : new ArrayList<>(names)) {
            try {
                application.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                names.remove(packageName);
            }
        }
        preferences.edit().putStringSet(KEY_PACKAGES, names).apply();
    }

    private Set<String> getNames() {
        return new HashSet<>(preferences.getStringSet(KEY_PACKAGES, Collections.<String>emptySet()));
    }
}
