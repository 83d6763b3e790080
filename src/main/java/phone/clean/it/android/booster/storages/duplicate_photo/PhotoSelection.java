/*
 * Mutable holder pairing a file path with a checked flag; the path can be given at construction or
 * set later, and checked starts false.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

public class PhotoSelection {

    private String path;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public PhotoSelection() {
    }
    public PhotoSelection(String path) {
        this.path = path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
