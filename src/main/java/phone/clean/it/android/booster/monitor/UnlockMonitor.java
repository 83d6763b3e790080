/*
 * Registers one runtime receiver for screen-on, screen-off and user-present broadcasts and
 * forwards each to the listener's matching method; nothing is delivered until setListener is
 * called.
 */
package phone.clean.it.android.booster.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen turning on and off and the user unlocking the device to its listener.
 */
public class UnlockMonitor {

    public interface Listener {
        void onScreenOff();

        void onScreenOn();

        void onUserPresent();
    }

    private final Context context;
    private Listener listener;

    /**
     * Any other action is ignored; this receiver is registered only in setListener, after the
     * listener field is assigned.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                listener.onUserPresent();
            }
        }
    };

    public UnlockMonitor(Context context) {
        this.context = context;
    }

    /**
     * Sets the listener and starts listening: from here on every screen-on, screen-off and unlock
     * reaches it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen-on and screen-off are delivered only to receivers registered at runtime, not ones
        // declared in the manifest, so this registration is required.
        context.registerReceiver(receiver, filter);
    }
}
