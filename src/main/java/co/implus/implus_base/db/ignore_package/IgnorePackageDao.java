/*
 * Room DAO for ignore_package. It lists rows, looks one up by package and inserts or deletes.
 */
package co.implus.implus_base.db.ignore_package;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import co.implus.implus_base.db.DbModel;

import java.util.List;

/**
 * Reads and writes the ignored apps. Inserting a package that is stored already throws.
 */
@Dao
public interface IgnorePackageDao extends DbModel {
    @Query("SELECT * FROM ignore_package")
    List<IgnorePackage> getAll();

    /** The stored row of the package, or null. */
    @Query("SELECT * FROM ignore_package WHERE package_name = :packageName")
    IgnorePackage findByPackageName(String packageName);

    /**
     * Calling findByPackageName first avoids the exception the interface documentation describes.
     */
    @Insert
    void insert(IgnorePackage... packages);

    /**
     * Matches on package_name alone, so a newly built IgnorePackage with the same name is enough
     * to delete.
     */
    @Delete
    void delete(IgnorePackage ignorePackage);
}
