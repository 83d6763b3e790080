/*
 * An event carrying the shortcut notification's new on/off state over EventBus;
 * CloseShortcutActivity posts it with false.
 */
package phone.clean.it.android.booster.notifications.shortcut;

public class ShortcutToggleEvent {

    private boolean enabled;

    public ShortcutToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
