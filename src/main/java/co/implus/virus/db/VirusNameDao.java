/*
 * Room DAO with one query that loads every keyword row; the list is empty when the table is.
 */
package co.implus.virus.db;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * Reads the keywords of the virus scan.
 */
@Dao
public interface VirusNameDao {
    @Query("SELECT * FROM virus_name")
    List<VirusName> getAll();
}
