/*
 * Room database, at version 1, holding only ignore_package. It offers the DAO by name and through
 * ImplusDatabase.
 */
package co.implus.implus_base.db.ignore_package;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import co.implus.implus_base.db.ImplusDatabase;

/**
 * The apps whose notifications the notification cleaner ignores.
 */
@Database(entities = {IgnorePackage.class}, version = 1, exportSchema = false)
public abstract class IgnorePackageDatabase extends RoomDatabase
        implements ImplusDatabase<IgnorePackageDao> {
    public abstract IgnorePackageDao ignorePackageDao();

    // Delegates, so both paths return the same DAO.
    @Override
    public IgnorePackageDao getDao() {
        return ignorePackageDao();
    }
}
