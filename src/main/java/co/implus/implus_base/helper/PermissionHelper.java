/*
 * Reports whether the user has granted usage access and notification access to this app.
 */
package co.implus.implus_base.helper;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks the special accesses that the user grants in the system settings.
 */
public class PermissionHelper {

    /** Whether this app may read the usage stats of other apps (usage access). */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Uses the no-throw variant so that a check on a missing or unknown op returns a mode
        // instead of throwing.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        // Any other mode counts as no access, including the default mode of a user who never
        // changed the setting.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether this app's notification listener is enabled (notification access). */
    public static boolean hasNotificationAccess(Context context) {
        // Matches by package, so any enabled listener in this app counts.
        return NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.getPackageName());
    }
}
