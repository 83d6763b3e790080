package top.liziyang.applock.db.package_locked;

/**
 * Plain stand-in for the app-lock module's row of a lockable package (the maker's separate
 * module, not served).
 */
public class PackageLocked {
    private final String packageName;

    public PackageLocked(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
