/*
 * Keeps a string set of package names in private SharedPreferences; this class only ever adds to
 * it.
 */
package co.implus.implus_base.utils.packages;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Names of the packages installed while this app was present, kept in SharedPreferences.
 */
public class InstalledPackages {
    private static final String PREFS_NAME = "installed_packages";
    private static final String KEY_PACKAGES = "packages";

    public static void add(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The set that getStringSet returns must not be changed in place, so it is copied first;
        // apply then writes the copy back asynchronously. Adding a name already present leaves the
        // set unchanged.
        Set<String> packages = new HashSet<>(prefs.getStringSet(KEY_PACKAGES, new HashSet<>()));
        packages.add(packageName);
        prefs.edit().putStringSet(KEY_PACKAGES, packages).apply();
    }
}
