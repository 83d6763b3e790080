/*
 * Asks the user to grant notification access before the cleaner opens. A Lottie animation plays on
 * start, and the enable layout is shown once the animation ends. The enable text opens the system
 * notification-listener settings for a result. On return, the activity opens
 * ClearNotificationsActivity and finishes only if PermissionHelper reports access; otherwise it
 * stays on screen.
 */
package phone.clean.it.android.booster.clear_notify.activity;

import android.animation.Animator;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.PermissionHelper;
import co.implus.implus_base.helper.analytics.EventLogger;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class ClearNotificationsPermissionActivity extends ToolbarBaseActivity {

    @BindView(R.id.lottie_animation_view) LottieAnimationView lottieAnimationView;
    @BindView(R.id.layout_enable) View viewEnable;

    @OnClick(R.id.text_enable)
    public void clickEnable() {
        EventLogger.logPermissionEvent(EventLogger.ENABLE_NOTIFICATION_ACCESS);

        // Uses the same request code that onActivityResult checks.
        startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 2222);
    }

    @Override
    protected void initViews() {
        super.initViews();

        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.playAnimation();
        lottieAnimationView.setApplyingOpacityToLayersEnabled(true);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The null check covers the animation ending after unbind has set this field to
                // null.
                if (viewEnable != null) {
                    viewEnable.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onAnimationStart(Animator animator) { }
            @Override public void onAnimationCancel(Animator animator) { }
            @Override public void onAnimationRepeat(Animator animator) { }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not used; access is read directly through PermissionHelper.
        if (requestCode == 2222) {
            if (PermissionHelper.hasNotificationAccess(this)) {
                startActivity(new Intent(this, ClearNotificationsActivity.class));
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifications_permission;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

}
