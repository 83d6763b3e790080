/*
 * Shows the usage-access tip as a long toast so it stays visible over the settings screen.
 */
package phone.clean.it.android.booster.ui;

import android.content.Context;
import android.widget.Toast;

import phone.clean.it.android.booster.R;

/**
 * Tells the user, over the settings screen just opened, what to turn on there.
 */
public class PermissionTipHelper {

    public static void show(Context context) {
        Toast.makeText(context, R.string.permission_tip_usage_access, Toast.LENGTH_LONG).show();
    }
}
