/*
 * Always starts the ad module first; only when the stored campaign flag is true does it fill an
 * AdClientBean with app, device and install data and pass it to AdConfigManager.
 */
package startup.tasks.context;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.tencent.mmkv.MMKV;

import phone.clean.it.android.booster.admob.AdClientBean;
import phone.clean.it.android.booster.admob.AdConfigManager;
import phone.clean.it.android.booster.admob.AdInitializer;
import phone.clean.it.android.booster.common.AppConstants;

/**
 * Startup work that needs a context, run off the main thread when the home screen opens: starts
 * the ad module and, in campaign mode, reports this install to the ad-config server.
 */
public class ContextStartupTask {

    public static void run(Context context) {
        AdInitializer.init(context);
        MMKV mmkv = MMKV.defaultMMKV();
        if (!mmkv.decodeBool(AppConstants.KEY_CAMPAIGN, false)) {
            return;
        }
        AdClientBean clientBean = new AdClientBean();
        clientBean.setApp_id("YOUR_APP_ID");
        try {
            // If the package lookup fails, the version is left unset and the upload still goes
            // ahead.
            clientBean.setApp_version(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        clientBean.setDevice_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // 0 and an empty string are sent when no install time or utm content was stored.
        clientBean.setFirst_open(mmkv.decodeLong(AppConstants.KEY_INSTALL_TIME, 0L));
        clientBean.setUtm_content(mmkv.getString(AppConstants.KEY_UTM_CONTENT, ""));
        AdConfigManager.uploadClientInfo(clientBean);
    }
}
