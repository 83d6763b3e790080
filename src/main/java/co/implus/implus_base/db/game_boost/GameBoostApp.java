package co.implus.implus_base.db.game_boost;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A game the user added to the game booster, stored by its package name.
 */
@Entity(tableName = "game_boost_app")
public class GameBoostApp {
    /** Row id, set by Room when the row is read. */
    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "package_name")
    private String packageName;

    /**
     * id stays 0. With autoGenerate, Room treats 0 as unset and assigns a fresh id on insert.
     */
    public GameBoostApp(String packageName) {
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }
}
