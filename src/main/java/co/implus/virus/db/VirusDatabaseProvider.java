/*
 * Keeps one provider whose synchronized getDatabase returns the cached Room database. It builds a
 * fresh database whenever the cached one is missing, not open, or was built from another
 * application context.
 */
package co.implus.virus.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Hands out the virus-scan database, one instance per application. A closed RoomDatabase can't be
 * used again, and some callers close theirs when done: a database that isn't open (closed, or not
 * queried yet) is replaced by a new one.
 */
public class VirusDatabaseProvider {
    private static final String DATABASE_NAME = "virus_name.db";
    private static final VirusDatabaseProvider INSTANCE = new VirusDatabaseProvider();

    private Context context;
    private VirusNameDatabase database;

    public static VirusDatabaseProvider getInstance() {
        return INSTANCE;
    }

    public synchronized VirusNameDatabase getDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        // Application contexts are compared, so a call from any context of the same app reuses the
        // instance, and no activity is held by the provider.
        if (database == null || !database.isOpen() || this.context != appContext) {
            this.context = appContext;
            database = Room.databaseBuilder(appContext, VirusNameDatabase.class, DATABASE_NAME)
                    .build();
        }
        return database;
    }
}
