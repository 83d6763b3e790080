/*
 * Reacts to package install and removal broadcasts unless the CAMPAIGN flag in MMKV is set. An
 * install notifies the junk tracker, adds the package to the installed list and opens
 * InstalledActivity for it. A removal that is not part of an update scans for the package's
 * leftover files and opens ResidualCleanActivity with them. Both screens start from the receiver's
 * context, which is why FLAG_ACTIVITY_NEW_TASK is set.
 */
package phone.clean.it.android.booster.storages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import co.implus.implus_base.utils.junk.JunkPackageTracker;
import co.implus.implus_base.utils.junk.JunkScanner;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.tencent.mmkv.MMKV;

import phone.clean.it.android.booster.admob.InstalledActivity;
import phone.clean.it.android.booster.clean.ResidualCleanActivity;

public class InstallAndUninstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the broadcast's package: data URI, so
        // the broadcast must carry data.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();

        boolean campaignEnable = MMKV.defaultMMKV().decodeBool("CAMPAIGN", false);
        // With CAMPAIGN set, nothing is tracked or shown for either event. The same flag makes the
        // quick swipe row visible on the settings screen.
        if (campaignEnable) {
            return;
        }

        String action = intent.getAction();
        if (action.equalsIgnoreCase("android.intent.action.PACKAGE_INSTALL")
                || action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
            JunkPackageTracker.onPackageAdded();
            // onPackageAdded runs even when the name is empty, but adding to the list and
            // launching InstalledActivity both need a name.
            if (!TextUtils.isEmpty(packageName)) {
                InstalledPackages.add(context, packageName);

                //Show ads
                Intent showAdIntent = new Intent(context, InstalledActivity.class);
                showAdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showAdIntent.putExtra("package_name", packageName);
                context.startActivity(showAdIntent);
            }
        } else if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            //Show Residual file clean
            startResidualClean(context, packageName);
        }
    }


    /**
     * Runs for every PACKAGE_REMOVED except the removal half of an app update.
     */
    public void startResidualClean(Context context, String packageName) {
        JunkPackageTracker.onPackageRemoved(packageName);
        Intent intent = new Intent(context, ResidualCleanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The leftovers of the removed package go along, for the residual screen to size and delete.
        intent.putParcelableArrayListExtra(ResidualCleanActivity.KEY_JUNKS, JunkScanner.scanRules(packageName));
        intent.putExtra(ResidualCleanActivity.KEY_PACKAGE_NAME, packageName);

        context.startActivity(intent);
    }
}
