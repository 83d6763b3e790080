/*
 * Room database, at version 1, holding only hidden_notification. It offers the DAO both by its own
 * name and through ImplusDatabase.
 */
package co.implus.implus_base.db.hidden_notifications;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import co.implus.implus_base.db.ImplusDatabase;

/**
 * The notifications hidden by the notification cleaner.
 */
@Database(entities = {HiddenNotification.class}, version = 1, exportSchema = false)
public abstract class HiddenNotificationDatabase extends RoomDatabase
        implements ImplusDatabase<HiddenNotificationDao> {
    public abstract HiddenNotificationDao hiddenNotificationDao();

    // Delegates to the named getter, so generic base code and direct callers work with the same
    // DAO.
    @Override
    public HiddenNotificationDao getDao() {
        return hiddenNotificationDao();
    }
}
