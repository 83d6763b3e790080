/*
 * Room DAO for game_boost_app. It lists all rows, looks one up by package and inserts or deletes
 * rows.
 */
package co.implus.implus_base.db.game_boost;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import co.implus.implus_base.db.DbModel;

import java.util.List;

/**
 * Reads and writes the games of the game booster.
 */
@Dao
public interface GameBoostDao extends DbModel {
    @Query("SELECT * FROM game_boost_app")
    List<GameBoostApp> getAll();

    /** The first game stored under the package name, or null. */
    @Query("SELECT * FROM game_boost_app WHERE package_name = :packageName LIMIT 1")
    GameBoostApp findByName(String packageName);

    /**
     * package_name has no unique constraint, so inserting the same package twice stores two rows,
     * and findByName then returns one of them.
     */
    @Insert
    void insertAll(GameBoostApp... apps);

    /**
     * Room matches rows by primary key, so the app must carry the id read from the database; a
     * newly built GameBoostApp with id 0 deletes nothing.
     */
    @Delete
    void delete(GameBoostApp app);
}
