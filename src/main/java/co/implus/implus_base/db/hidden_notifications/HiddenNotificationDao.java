/*
 * Room DAO for hidden_notification. It lists all rows and inserts or deletes them.
 */
package co.implus.implus_base.db.hidden_notifications;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import co.implus.implus_base.db.DbModel;

import java.util.List;

/**
 * Reads and writes the hidden notifications, oldest first.
 */
@Dao
public interface HiddenNotificationDao extends DbModel {
    /**
     * Sorts by id, so rows come back in the order they were inserted, which need not match the
     * time column.
     */
    @Query("SELECT * FROM hidden_notification ORDER BY id")
    List<HiddenNotification> getAll();

    @Insert
    void insert(HiddenNotification... notifications);

    /**
     * Matches by primary key, so the notification must be one read from the database.
     */
    @Delete
    void delete(HiddenNotification notification);
}
