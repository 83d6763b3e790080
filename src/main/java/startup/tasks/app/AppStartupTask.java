/*
 * Logs the register event only while the stored started flag is false, then sets it, so later
 * starts skip it; the flag is written after the log call.
 */
package startup.tasks.app;

import co.implus.implus_base.helper.analytics.EventLogger;

import com.tencent.mmkv.MMKV;

import phone.clean.it.android.booster.common.AppConstants;

/**
 * Startup work that needs no context, run off the main thread when the home screen opens: the
 * app's first start is logged once, as the register event.
 */
public class AppStartupTask {

    public static void run() {
        MMKV mmkv = MMKV.defaultMMKV();
        if (!mmkv.decodeBool(AppConstants.KEY_APP_STARTED, false)) {
            EventLogger.logEvent(AppConstants.REGISTER_EVENT);
            mmkv.encode(AppConstants.KEY_APP_STARTED, true);
        }
    }
}
