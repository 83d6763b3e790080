/*
 * Provides one ignored-apps database for the whole process. It is built on the application
 * context, and the instance is rebuilt when it is not open or when the context changes.
 */
package co.implus.implus_base.db.ignore_package;

import android.content.Context;

import androidx.room.Room;

/**
 * Hands out the ignored-apps database, one instance per application. A closed RoomDatabase can't be
 * used again, and some callers close theirs when done: a database that isn't open (closed, or not
 * queried yet) is replaced by a new one.
 */
public class IgnorePackageDatabaseProvider {
    private static final String DATABASE_NAME = "ignore_package.db";
    private static final IgnorePackageDatabaseProvider INSTANCE =
            new IgnorePackageDatabaseProvider();

    private Context context;
    private IgnorePackageDatabase database;

    public static IgnorePackageDatabaseProvider getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so concurrent callers never build two instances at once.
     */
    public synchronized IgnorePackageDatabase getDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        // An identity comparison on the context; any change rebuilds the database.
        if (database == null || !database.isOpen() || this.context != appContext) {
            this.context = appContext;
            database = Room.databaseBuilder(appContext, IgnorePackageDatabase.class, DATABASE_NAME)
                    .build();
        }
        return database;
    }
}
