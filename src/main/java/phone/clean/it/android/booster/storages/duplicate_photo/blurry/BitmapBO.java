/*
 * Mutable holder filled field by field through its setters: the media-store row id, file path and
 * size in bytes, with the remaining state inherited from BaseCheckBean.
 */
package phone.clean.it.android.booster.storages.duplicate_photo.blurry;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * A picture of the media store: its row id, path and size in bytes.
 */
public class BitmapBO extends BaseCheckBean {
    private long id;
    private String path;
    private long size;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
