package co.implus.implus_base.db.hidden_notifications;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * A notification that the notification cleaner took off the status bar and keeps for the user:
 * its app's package name, title, text and post time. The checked state is the list's selection
 * only and is not stored.
 */
@Entity(tableName = "hidden_notification", ignoredColumns = "checked")
public class HiddenNotification extends BaseCheckBean {
    /** Row id, set by Room when the row is read. */
    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "package_name")
    private String packageName;

    /**
     * Stored in a column named after the field, as is content.
     */
    private String title;

    private String content;

    /** When the notification was posted, in milliseconds since the epoch; Room reads the field. */
    long time;

    /**
     * Serves both Room's reads and new rows; a new row has id 0, so Room assigns an id on insert.
     */
    public HiddenNotification(String packageName, String title, String content, long time) {
        this.packageName = packageName;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
