/*
 * Plays a scanning animation, then replaces itself with BatteryListActivity. When
 * CommonOptimizedActivity.showIfRecentlyRun returns true for the stored battery saver timestamp,
 * the scan is skipped entirely.
 */
package phone.clean.it.android.booster.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.common.BoostTimeKeys;
import phone.clean.it.android.booster.common.CommonOptimizedActivity;

public class BatteryScanActivity extends ToolbarBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_scan;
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
        // A true result ends initViews before the base setup, so no animation plays and no
        // listener is added.
        if (CommonOptimizedActivity.showIfRecentlyRun(this, BoostTimeKeys.KEY_LAST_BATTERY_SAVER_TIME, CommonOptimizedActivity.TYPE_BATTERY)) return;
        super.initViews();

        // Clearing old listeners first keeps a repeated initViews from registering a second end
        // listener, which would open the list twice.
        animationView.removeAllAnimatorListeners();
        animationView.playAnimation();
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts the list and then finishes, so pressing back on the list skips the scan.
                BatteryScanActivity.this.startActivity(new Intent(BatteryScanActivity.this, BatteryListActivity.class));
                finish();
            }
        });
    }
}
