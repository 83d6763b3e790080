/*
 * Room entity for table virus_name with one column, name, which is also the primary key, so each
 * keyword is stored once.
 */
package co.implus.virus.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One keyword of the virus scan, stored as the scan's codec writes it (the scan decodes it).
 */
@Entity(tableName = "virus_name")
public class VirusName {
    /** Set by Room when the row is read. */
    @PrimaryKey
    @NonNull
    String name;

    public String getName() {
        return name;
    }
}
