/*
 * Shows a set of tool entries and routes each tap to its screen, logging an analytics event for
 * most of them. The app lock entry depends on usage access. With access, startAppLockFlow runs at
 * once. Without it, a dialog sends the user to system settings with request code 2222, and
 * onActivityResult checks access again on return before running the same flow. Taps reach these
 * methods through HotToolsActivity_ViewBinding.
 */
package phone.clean.it.android.booster.hot_tools;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import co.implus.browser.BrowserActivity;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.PermissionHelper;
import co.implus.implus_base.helper.analytics.EventLogger;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.hot_tools.battery.BatteryScanActivity;
import phone.clean.it.android.booster.hot_tools.booster.BoosterScanningActivity;
import phone.clean.it.android.booster.hot_tools.clipboard.ClipboardActivity;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;
import phone.clean.it.android.booster.hot_tools.game.GameBoostActivity;
import phone.clean.it.android.booster.ui.PermissionTipHelper;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.PreferenceUtils;

public class HotToolsActivity extends ToolbarBaseActivity {

    /**
     * Hooks read by the base activity: this screen's layout, with a toolbar and an up arrow
     * enabled.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_tools;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @OnClick(R.id.layout_cpu_cooler)
    public void clickCPUCooler() {
        EventLogger.logEvent(EventLogger.CATEGORY_HOT_TOOLS, EventLogger.ACTION_CLICK, EventLogger.LABEL_CPU_COOLER);
        startActivity(CPUCoolerActivity.class);
    }

    @OnClick(R.id.layout_booster)
    public void clickBoost() {
        startActivity(BoosterScanningActivity.class);
    }

    /**
     * Starts AppLockService as a foreground service when the stored app_lock_state flag is true,
     * then opens one of two screens. Because is_lock defaults to true, a user with no stored value
     * goes to CreateGestureActivity with TYPE 0. Once is_lock is false, UnlockSelfActivity opens
     * for this app's own package instead. Both screens open with a fade transition.
     */
    private void startAppLockFlow() {
        if (PreferenceUtils.getInstance().getBoolean("app_lock_state", false)) {
            // ContextCompat.startForegroundService calls startForegroundService on API 26 and
            // later, and plain startService on earlier versions.
            ContextCompat.startForegroundService(HotToolsActivity.this, new Intent(HotToolsActivity.this, AppLockService.class));
        }
        if (PreferenceUtils.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(HotToolsActivity.this, CreateGestureActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(HotToolsActivity.this, UnlockSelfActivity.class);
            intent.putExtra("lock_package_name", "phone.clean.it.android.booster");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Logs the tap, then either starts the flow directly or asks for usage access first. In the
     * second case the flow is reached later through onActivityResult, after the settings screen
     * closes.
     */
    @OnClick(R.id.layout_app_lock)
    public void clickAppLock() {
        EventLogger.logEvent(EventLogger.CATEGORY_HOT_TOOLS, EventLogger.ACTION_CLICK, EventLogger.LABEL_APP_LOCK);
        if (PermissionHelper.hasUsageAccess(HotToolsActivity.this)) {
            startAppLockFlow();
        } else {
            //弹出开启服务框
            DialogHelper.showDialog(
                    HotToolsActivity.this,
                    getString(R.string.app_lock_permission),
                    null,
                    (dialog, which) -> {
                        // 2222 must match the request code checked in onActivityResult; otherwise
                        // returning from settings will not restart the flow.
                        startActivityForResult(
                                new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
                        PermissionTipHelper.show(getApplicationContext());
                    });
        }
    }

    @OnClick(R.id.layout_battery_saver)
    public void clickBatterySaver() {
        EventLogger.logEvent(EventLogger.CATEGORY_HOT_TOOLS, EventLogger.ACTION_CLICK, EventLogger.LABEL_BATTERY_SAVER);
        startActivity(BatteryScanActivity.class);
    }

    @OnClick(R.id.layout_game_booster)
    public void clickGameBooster() {
        EventLogger.logEvent(EventLogger.CATEGORY_HOT_TOOLS, EventLogger.ACTION_CLICK, EventLogger.LABEL_GAME_BOOSTER);
        startActivity(new Intent(this, GameBoostActivity.class));
    }

    @OnClick(R.id.layout_browser)
    public void clickBrowser() {
        EventLogger.logEvent(EventLogger.CATEGORY_HOT_TOOLS, EventLogger.ACTION_CLICK, EventLogger.LABEL_BROWSER);
        BrowserActivity.start(this, "");
    }

    @OnClick(R.id.layout_clipboard)
    public void clickClipboard() {
        startActivity(ClipboardActivity.class);
    }

    /**
     * resultCode is ignored and access is queried again. The flow therefore starts only if the
     * user actually granted access in settings, and a toast is shown otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2222) {
            if (PermissionHelper.hasUsageAccess(HotToolsActivity.this)) {
                startAppLockFlow();
            } else {
                // 显示无权限提示
                Toast.makeText(HotToolsActivity.this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the base back handling, then passes the same time value into the back-navigation
     * analytics event.
     */
    @Override
    public void onBack(long time) {
        super.onBack(time);
        EventLogger.logEvent(EventLogger.CATEGORY_HOT_TOOLS, EventLogger.ACTION_BACK, EventLogger.LABEL_HOT_TOOLS, time);
    }
}
