/*
 * Mutable holder for one notification's data: its key and id, whether it can be cleared, its
 * title, the posting package, the tap intent, and the normal and expanded RemoteViews. A separate
 * selected flag tracks selection in the UI, and neither constructor sets it.
 */
package phone.clean.it.android.booster.clear_notify.model;

import android.app.PendingIntent;
import android.widget.RemoteViews;

public class NotificationInfo {
    private String key;
    private int id;
    private boolean clearable;
    private String title;
    private String packageName;
    private PendingIntent contentIntent;
    private RemoteViews contentView;
    private RemoteViews bigContentView;

    /**
     * Starts false in both constructors, and only setSelected changes it, so it tracks list
     * selection apart from the notification's own fields.
     */
    private boolean selected;

    /**
     * Leaves every field at its default: null references, id 0, and clearable and selected both
     * false. Callers fill it through the setters.
     */
    public NotificationInfo() {

    }

    /**
     * Copies every notification field except selected, which stays false. The RemoteViews and
     * PendingIntent arguments are stored as given.
     */
    public NotificationInfo(String key, int id, boolean clearable, String title, String packageName, PendingIntent contentIntent, RemoteViews contentView, RemoteViews bigContentView) {
        this.key = key;
        this.id = id;
        this.clearable = clearable;
        this.title = title;
        this.packageName = packageName;
        this.contentIntent = contentIntent;
        this.contentView = contentView;
        this.bigContentView = bigContentView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClearable() {
        return clearable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
    }

    public String getPackageName() {
        return packageName;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setContentView(RemoteViews contentView) {
        this.contentView = contentView;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RemoteViews getBigContentView() {
        return bigContentView;
    }

    public void setBigContentView(RemoteViews bigContentView) {
        this.bigContentView = bigContentView;
    }
}
