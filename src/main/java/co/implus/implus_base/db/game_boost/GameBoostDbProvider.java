/*
 * Provides one game-booster Room database for the whole process. It is built on the application
 * context, and the instance is rebuilt when it is not open or when the context changes.
 */
package co.implus.implus_base.db.game_boost;

import android.content.Context;

import androidx.room.Room;

/**
 * Hands out the game booster's database, one instance per application. A closed RoomDatabase can't
 * be used again, and some callers close theirs when done: a database that isn't open (closed, or
 * not queried yet) is replaced by a new one.
 */
public class GameBoostDbProvider {
    private static final String DATABASE_NAME = "game_boost.db";
    private static final GameBoostDbProvider INSTANCE = new GameBoostDbProvider();

    private Context context;
    private GameBoostDatabase database;

    public static GameBoostDbProvider getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so two threads arriving together never each build a database.
     */
    public synchronized GameBoostDatabase getDatabase(Context context) {
        // The application context keeps the database from holding on to a screen that is gone.
        Context appContext = context.getApplicationContext();
        // Compares contexts by identity, so only a different application context object causes a
        // rebuild for that reason.
        if (database == null || !database.isOpen() || this.context != appContext) {
            this.context = appContext;
            database = Room.databaseBuilder(appContext, GameBoostDatabase.class, DATABASE_NAME)
                    .build();
        }
        return database;
    }
}
