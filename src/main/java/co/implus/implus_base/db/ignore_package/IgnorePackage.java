/*
 * Room entity keyed by package name, so each ignored app has exactly one row. A non-stored checked
 * flag lets the same class carry a user's tick or untick.
 */
package co.implus.implus_base.db.ignore_package;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * An app whose notifications the notification cleaner leaves alone, stored once by its package
 * name. Also posted on the EventBus when the user ticks or unticks an app; checked is that
 * change and is not stored.
 */
@Entity(tableName = "ignore_package")
public class IgnorePackage {
    /**
     * The natural key, with no auto-generation, keeps one row per package.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "package_name")
    private String packageName;

    @Ignore
    private boolean checked;

    public IgnorePackage(@NonNull String packageName) {
        this.packageName = packageName;
    }

    @Ignore
    public IgnorePackage(@NonNull String packageName, boolean checked) {
        this.packageName = packageName;
        this.checked = checked;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public boolean isChecked() {
        return checked;
    }
}
