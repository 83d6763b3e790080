/*
 * A screen with two entries, app lock and virus scan, each logging an analytics event when tapped.
 * App lock needs usage access. If it is already granted, openLockScreen runs at once. Otherwise a
 * dialog sends the user to the usage-access settings under request 2222, and onActivityResult
 * checks again on return, then either opens the lock screen or shows a no-permission toast.
 */
package phone.clean.it.android.booster.safe;

import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.PermissionHelper;
import co.implus.implus_base.helper.analytics.EventTracker;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.safe.virus.VirusScanActivity;
import phone.clean.it.android.booster.ui.PermissionTipHelper;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.PreferenceUtils;

public class StaySafeActivity extends ToolbarBaseActivity {

    @BindView(R.id.safe_root)
    LinearLayout linearLayout;

    @OnClick({R.id.layout_stay_safe_app_lock})
    public void clickAppLock() {
        EventTracker.logEvent(EventTracker.CATEGORY_STAY_SAFE, EventTracker.ACTION_STAY_SAFE_CLICK, EventTracker.LABEL_APP_LOCK);

        if (PermissionHelper.hasUsageAccess(this)) {
            openLockScreen();
        }else {
            // Runs when the dialog is confirmed; the request code must match the 2222 checked in
            // onActivityResult.
            DialogHelper.showDialog(this, getString(R.string.app_lock_permission), null, (dialog, which) -> {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
                PermissionTipHelper.show(getApplicationContext());
            });
        }

    }

    @OnClick({R.id.layout_stay_safe_clean_virus})
    public void clickCleanVirus() {
        EventTracker.logEvent(EventTracker.CATEGORY_STAY_SAFE, EventTracker.ACTION_STAY_SAFE_CLICK, EventTracker.LABEL_CLEAN_VIRUS);

        Intent intent = new Intent(this, VirusScanActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored and only a fresh hasUsageAccess check decides, so coming back from
        // settings without granting access shows the toast.
        if (requestCode == 2222) {

            if (PermissionHelper.hasUsageAccess(this)) {
                openLockScreen();
            }else {
                Toast.makeText(this,getString(R.string.no_permission_tip),Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Two stored flags steer this method. "app_lock_state" (default false) decides whether
     * AppLockService is started. "is_lock" (default true) chooses between CreateGestureActivity
     * with TYPE 0 and UnlockSelfActivity for this app's own package.
     */
    private void openLockScreen(){

        boolean state = PreferenceUtils.getInstance().getBoolean("app_lock_state", false);
        if (state) {
            // On API 26 and later, a service started this way must call startForeground promptly,
            // or the system stops the app.
            ContextCompat.startForegroundService(this, new Intent(StaySafeActivity.this, AppLockService.class));
        }

        boolean setting = PreferenceUtils.getInstance().getBoolean("is_lock", true);
        if (setting) {
            Intent intent = new Intent(StaySafeActivity.this, CreateGestureActivity.class);
            intent.putExtra("TYPE",0);
            startActivity(intent);
            // overridePendingTransition takes effect only right after startActivity, replacing the
            // default animation with a fade.
            StaySafeActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(StaySafeActivity.this, UnlockSelfActivity.class);
            // UnlockSelfActivity is given the package to unlock, here this app's own, and a tag
            // naming where the request came from.
            intent.putExtra("lock_package_name", "phone.clean.it.android.booster");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            StaySafeActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_safe;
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
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
