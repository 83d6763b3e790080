/*
 * Provides one hidden-notification database for the whole process. It is built on the application
 * context, and the instance is rebuilt when it is not open or when the context changes.
 */
package co.implus.implus_base.db.hidden_notifications;

import android.content.Context;

import androidx.room.Room;

/**
 * Hands out the hidden-notification database, one instance per application. A closed RoomDatabase
 * can't be used again, and some callers close theirs when done: a database that isn't open (closed,
 * or not queried yet) is replaced by a new one.
 */
public class HiddenNotificationDatabaseProvider {
    private static final String DATABASE_NAME = "hidden_notifications.db";
    private static final HiddenNotificationDatabaseProvider INSTANCE =
            new HiddenNotificationDatabaseProvider();

    private Context context;
    private HiddenNotificationDatabase database;

    public static HiddenNotificationDatabaseProvider getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so concurrent callers never build two instances at once.
     */
    public synchronized HiddenNotificationDatabase getDatabase(Context context) {
        // The application context keeps the database from holding on to an activity or a service
        // that has finished.
        Context appContext = context.getApplicationContext();
        // Compares contexts by identity; a different application context object also triggers a
        // rebuild.
        if (database == null || !database.isOpen() || this.context != appContext) {
            this.context = appContext;
            database = Room.databaseBuilder(appContext, HiddenNotificationDatabase.class, DATABASE_NAME)
                    .build();
        }
        return database;
    }
}
