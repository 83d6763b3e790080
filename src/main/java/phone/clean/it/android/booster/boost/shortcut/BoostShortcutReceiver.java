/*
 * Answers the launcher's pin confirmation for the boost shortcut with a short toast, and keeps no
 * state between deliveries.
 */
package phone.clean.it.android.booster.boost.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import phone.clean.it.android.booster.R;

/**
 * Callback of the pin request made by CompleteActivity.createBoostShortcut: the launcher sends it
 * once the boost shortcut has been pinned, and the user is told so.
 */
public class BoostShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored, so every delivery shows the same text.
        Toast.makeText(context, context.getString(R.string.boost_shortcut_created), Toast.LENGTH_SHORT).show();
    }
}
