/*
 * Acts on taps from the shortcut notification according to the SHORTCUT_TYPE extra. The flashlight
 * type flips the light and reposts the notification; the close type shows a short toast and opens
 * CloseShortcutActivity.
 */
package phone.clean.it.android.booster.notifications.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import co.implus.implus_base.helper.memory.MemoryHelper;

import phone.clean.it.android.booster.ZenApplication;

public class ShortcutReceiver extends BroadcastReceiver {

    public static final String ACTION_SHORTCUT_RECEIVER = "co.zen.SHORTCUT_RECEIVER";
    public static final String EXTRA_SHORTCUT_TYPE = "SHORTCUT_TYPE";

    public static final int TYPE_FLASHLIGHT = 0;
    public static final int TYPE_CLOSE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to TYPE_FLASHLIGHT, so a bare broadcast toggles the light; any
        // other value falls to default and does nothing.
        int shortcutType = intent.getIntExtra(EXTRA_SHORTCUT_TYPE, TYPE_FLASHLIGHT);
        switch (shortcutType){
            case TYPE_FLASHLIGHT: {
                boolean enable = ZenApplication.getFlashlightStatus();
                FlashlightHelper.setFlashlightState(!enable);
                // The new status is saved before reposting because showProgressNotification reads
                // it to choose the icon. The memory ring is redrawn at the same time.
                ZenApplication.setFlashlightStatus(!enable);
                ShortcutNotificationManager.getInstance().showProgressNotification(ZenApplication.getContext(), MemoryHelper.getUsedMemoryPercent(ZenApplication.getContext()));
                break;
            }
            case TYPE_CLOSE:{
                Toast.makeText(context,"close",Toast.LENGTH_SHORT).show();
                Intent newIntent = new Intent(context, CloseShortcutActivity.class);
                // A receiver's context has no activity task, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(newIntent);

                break;
            }
            default:{
                break;
            }
        }
    }
}
