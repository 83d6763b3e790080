/*
 * Maps PackageInfo to the PACKAGE_INFO table for greenDAO. createTable and dropTable manage the
 * schema, the bindValues overloads copy an entity into an insert or update statement, and readKey
 * and readEntity turn a cursor row back into an entity. Column positions are fixed at id 0, pkg 1
 * and name 2, and they must agree across Properties, the CREATE statement, the binding indexes and
 * the cursor offsets. Binding indexes are one higher because SQL parameters count from 1. After an
 * insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package co.implus.implus_base.utils.junk;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "PACKAGE_INFO".
*/
public class PackageInfoDao extends AbstractDao<PackageInfo, Long> {

    public static final String TABLENAME = "PACKAGE_INFO";

    /**
     * Properties of entity PackageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pkg = new Property(1, String.class, "pkg", false, "PKG");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public PackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PKG is declared UNIQUE, so a plain insert of a second row with the same package name
        // fails.
        db.execSQL("CREATE TABLE " + constraint + "\"PACKAGE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PKG\" TEXT UNIQUE ," + // 1: pkg
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PACKAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PackageInfo entity) {
        // Clearing first keeps values bound for an earlier entity out of this one's null fields. A
        // field that is null stays unbound and is stored as NULL, so a null id lets SQLite assign
        // the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(2, pkg);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for the platform SQLiteStatement; the
     * two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PackageInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(2, pkg);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so id sits at offset + 0; a
        // NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PackageInfo readEntity(Cursor cursor, int offset) {
        PackageInfo entity = new PackageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pkg
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PackageInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPkg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The row id SQLite assigned becomes the entity's id, so a later update or delete of the same
     * object finds its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(PackageInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PackageInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PackageInfo entity) {
        // Unlike getKey, this reads entity directly and so needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
