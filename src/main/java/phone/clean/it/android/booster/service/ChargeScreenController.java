/*
 * Reacts to screen and unlock events from an UnlockMonitor by opening two full-screen activities,
 * gated by flags in the default MMKV store. start builds the monitor once. On screen-on, with
 * CAMPAIGN set, it opens SmartChargeActivity if the device is charging, the smart-charge switch is
 * on and that activity is not already on top. On user present, it marks activity and closes a
 * showing charge screen once unplugged. It then opens UnlockScreenActivity when the stored
 * interval, active time and last-show time allow, and saves the new show time.
 */
package phone.clean.it.android.booster.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import co.implus.implus_base.helper.ActivityHelper;
import co.implus.implus_base.helper.analytics.EventLogger;

import com.smartcharge.SmartChargeActivity;
import com.smartcharge.event.CloseSmartChargeEvent;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import phone.clean.it.android.booster.admob.UnlockScreenActivity;
import phone.clean.it.android.booster.monitor.UnlockMonitor;

/**
 * 充电屏控制器
 */
public class ChargeScreenController {

    private UnlockMonitor unlockMonitor;
    private Context context;

    public ChargeScreenController(Context context) {
        this.context = context;
    }

    /**
     * Repeat calls reuse the existing monitor, so the listener is set only once.
     */
    public void start() {
        if(unlockMonitor == null) {
            unlockMonitor = new UnlockMonitor(context);
            unlockMonitor.setListener(new UnlockMonitor.Listener() {
                @Override
                public void onScreenOff() {}

                @Override
                public void onScreenOn() {
                    boolean campaignActive = MMKV.defaultMMKV().decodeBool("CAMPAIGN", false);
                    if (!campaignActive) return;

                    launchSmartChargeIfNeeded();
                }

                @Override
                public void onUserPresent() {
                    EventLogger.markActive();
                    boolean campaignActive = MMKV.defaultMMKV().decodeBool("CAMPAIGN", false);
                    if (!campaignActive) return;

                    // The close request is sent as an EventBus event rather than through a direct
                    // call on the activity.
                    if(!isCharging() && isSmartChargeShowing()) {
                        //关闭充电屏
                        EventBus.getDefault().post(new CloseSmartChargeEvent());
                    }

                    long now = System.currentTimeMillis();
                    // uls_interval is stored in minutes. For example, 30 becomes 30 * 60 * 1000 =
                    // 1,800,000 ms, and a missing value decodes as 0.
                    long interval = MMKV.defaultMMKV().decodeInt("uls_interval") * 60L * 1000L;
                    // With no stored active time this defaults to now, so now > activeTime is
                    // false and the unlock screen stays hidden.
                    long activeTime = MMKV.defaultMMKV().decodeLong("uls_active_time", now);
                    boolean isOverActiveTime = now > activeTime;
                    boolean isOverIntervalTime = now - interval > MMKV.defaultMMKV().decodeLong("uls_last_show_time", 0l);

                    Log.d("2222", "onUserPresent: 1 " + now);
                    Log.d("2222", "onUserPresent: 2 " + interval);
                    Log.d("2222", "onUserPresent: 3 " + isOverActiveTime);
                    Log.d("2222", "onUserPresent: 4 " + isOverIntervalTime);

                    EventLogger.logEvent("unlock_screen_info", "now=" + now + ", interval=" + interval + ", activeTime=" + activeTime + ", isOverActiveTime=" + isOverActiveTime + ", isOverIntervalTime=" + isOverIntervalTime);


                    // A zero interval blocks the screen outright; otherwise both time gates must
                    // pass. Example: with a 30-minute interval and the last show at 10:00, an
                    // unlock at 10:20 fails the interval gate, while one at 10:31 passes.
                    boolean showActivity = interval != 0 && isOverActiveTime && isOverIntervalTime;
                    if (showActivity) {
                        EventLogger.logEvent("unlockscreen_dynamic", "now=" + now);
                        Intent intent = new Intent(context, UnlockScreenActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // The show time is saved right after launching, which starts the next
                        // interval window.
                        MMKV.defaultMMKV().encode("uls_last_show_time", now);
                    }
                }
            });
        }
    }

    private void launchSmartChargeIfNeeded() {
        //检查开关状态
        boolean enable = MMKV.defaultMMKV().decodeBool("SMART_CHARGE_ENABLE", true);
        boolean isCharging = isCharging();
        boolean isShowing = isSmartChargeShowing();

        // All three conditions must hold. The on-top check keeps a second copy from stacking when
        // the screen turns on again during the same charge.
        if (isCharging && enable && !isShowing) {
            Intent intent = new Intent(context, SmartChargeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private boolean isCharging() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the sticky battery broadcast without subscribing to
        // updates. A full battery also counts as charging.
        Intent batteryStatus = context.registerReceiver(null, iFilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        return isCharging;
    }

    private boolean isSmartChargeShowing() {
        // True only when ActivityHelper reports SmartChargeActivity as the top activity.
        return ActivityHelper.isActivityOnTop(context, SmartChargeActivity.class.getName());
    }
}
