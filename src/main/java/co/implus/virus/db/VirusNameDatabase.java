/*
 * Room database at schema version 1 holding only the virus_name table; with exportSchema off, no
 * schema file is written at build time.
 */
package co.implus.virus.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The keywords that the virus scan looks for in package names. The app ships it empty.
 */
@Database(entities = {VirusName.class}, version = 1, exportSchema = false)
public abstract class VirusNameDatabase extends RoomDatabase {
    public abstract VirusNameDao virusNameDao();
}
