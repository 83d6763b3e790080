/*
 * Starts both ZenService and GuardService in the foreground whenever a broadcast arrives, after
 * logging the intent. Each service then calls startForeground in onStartCommand, as foreground
 * starts on Android O and later require.
 */
package phone.clean.it.android.booster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class ZenReceiver extends BroadcastReceiver {

    /**
     * Action string exposed for senders. onReceive never checks the action, so any delivered
     * intent restarts both services.
     */
    public static final String ZEN_RECEIVER_ACTION = "co.implus.zen_receiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("2222", "================== ZenReceiver ==================");
        Log.d("2222", "onReceive: " + intent.toString());
        ContextCompat.startForegroundService(context, new Intent(context, ZenService.class));
        ContextCompat.startForegroundService(context, new Intent(context, GuardService.class));
    }
}
