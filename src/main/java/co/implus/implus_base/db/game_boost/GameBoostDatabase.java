/*
 * Room database, at version 1, holding only the game_boost_app table; changing the entity needs a
 * new version.
 */
package co.implus.implus_base.db.game_boost;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import co.implus.implus_base.db.ImplusDatabase;

/**
 * The games of the game booster.
 */
@Database(entities = {GameBoostApp.class}, version = 1, exportSchema = false)
public abstract class GameBoostDatabase extends RoomDatabase
        implements ImplusDatabase<GameBoostDao> {
    // Room implements this abstract getter, so callers never create the DAO themselves.
    @Override
    public abstract GameBoostDao getDao();
}
