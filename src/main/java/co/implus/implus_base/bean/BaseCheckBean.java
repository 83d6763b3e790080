/*
 * A single selection flag, false until set, shared by list items through inheritance.
 */
package co.implus.implus_base.bean;

/**
 * A list item that the user can check.
 */
public class BaseCheckBean {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
