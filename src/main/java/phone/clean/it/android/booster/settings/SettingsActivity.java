/*
 * Shows the settings screen with three switches whose states live in MMKV: the shortcut
 * notification toggle, quick swipe and smart charge. initViews loads the stored values into the
 * switches, and the handlers write changes back. The shortcut and quick swipe handlers also post
 * EventBus events. Turning quick swipe on needs the overlay permission, so the user may pass
 * through a guide dialog, a request dialog and the system screen, whose result comes back in
 * onActivityResult.
 */
package phone.clean.it.android.booster.settings;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.quickswipe.activitys.QuickSwipeDialog;
import com.quickswipe.events.StartQuickSwipeEvent;
import com.quickswipe.events.StopQuickSwipeEvent;
import com.quickswipe.view.QuickSwipeGuideDialog;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseWithPermissionActivity;
import phone.clean.it.android.booster.notifications.shortcut.ShortcutToggleEvent;

public class SettingsActivity extends ToolbarBaseWithPermissionActivity {
    @BindView(R.id.switch_settings_noti_toggle)
    Switch switchNoti;

    @BindView(R.id.rl_quick_swipe)
    RelativeLayout mQuickSwipeSetting;

    @BindView(R.id.switch_settings_quick_swipe)
    Switch switchQuickSwipe;

    @BindView(R.id.switch_settings_charge)
    Switch switchSmartCharge;

    private QuickSwipeDialog quickSwipeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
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

        boolean isSwipeToggleEnable = MMKV.defaultMMKV().decodeBool("swipe_toogle", false);

        switchNoti.setChecked(MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true));
        switchSmartCharge.setChecked(MMKV.defaultMMKV().decodeBool("SMART_CHARGE_ENABLE", false));

        if (MMKV.defaultMMKV().decodeBool("CAMPAIGN", false)) {
            mQuickSwipeSetting.setVisibility(View.VISIBLE);
        }

        // The stored choice alone does not turn the switch on, because the overlay permission must
        // still be held at this point.
        if (isSwipeToggleEnable && haveFloatPermission()) {
            // checkQuickSwipe posts StartQuickSwipeEvent
            switchQuickSwipe.setChecked(true);
        } else {
            // If the switch is already off, setChecked(false) fires no change callback, so no
            // StopQuickSwipeEvent is posted.
            switchQuickSwipe.setChecked(false);
        }
    }

    @OnClick(R.id.switch_settings_noti_toggle)
    public void clickNotiToggle() {
        // The stored value decides the new setting, not the switch, which the tap has already
        // flipped. Example: stored true (the default when unset) becomes false, is saved, the
        // switch is set off, and ShortcutToggleEvent(false) is posted.
        boolean enable = !MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true);
        MMKV.defaultMMKV().encode("SHORTCUT_ENABLE", enable);
        switchNoti.setChecked(enable);

        EventBus.getDefault().post(new ShortcutToggleEvent(enable));
    }

    @OnCheckedChanged(R.id.switch_settings_quick_swipe)
    public void checkQuickSwipe(boolean checked) {
        // The choice is saved before the permission check. A later uncheck from the dialogs or
        // onActivityResult comes back here with false, which overwrites it and posts
        // StopQuickSwipeEvent.
        MMKV.defaultMMKV().encode("swipe_toogle", checked);

        if (checked) {
            //Check Overlay permission
            if (haveFloatPermission()) {
                EventBus.getDefault().post(new StartQuickSwipeEvent());
            } else {
                showFloatPermissionGuide();
            }
        } else {
            EventBus.getDefault().post(new StopQuickSwipeEvent());
        }
    }

    @OnCheckedChanged(R.id.switch_settings_charge)
    public void clickCharge(boolean checked) {
        MMKV.defaultMMKV().encode("SMART_CHARGE_ENABLE", checked);
    }


    /**
     * Hiện dialog giải thích quyền vẽ trên ứng dụng khác
     */
    private void showFloatPermissionGuide() {
        QuickSwipeGuideDialog guide = new QuickSwipeGuideDialog();
        guide.setListener(new QuickSwipeGuideDialog.OnGuideListener() {
            @Override
            public void onClick() {
                // If the permission is already held when the guide's button is tapped, nothing
                // more happens here. Otherwise a request dialog offers the system permission
                // screen.
                if (!haveFloatPermission()) {
                    quickSwipeDialog = new QuickSwipeDialog(guide.getContext());
                    quickSwipeDialog.setTitle(getString(R.string.request_windows_title))
                            .setContent(getString(R.string.request_windows_content))
                            .setPositiveText(getString(R.string.request_windows_pos))
                            .setNegativeText(getString(R.string.request_windows_nev))
                            .setPositiveListener(view -> {
                                quickSwipeDialog.dismiss();
                                // The switch stays checked while the system screen is open, and
                                // onActivityResult settles it when the overlayRequestCode result
                                // arrives.
                                startPermission();
                            }).setNegativeListener(view -> {
                                quickSwipeDialog.dismiss();
                                // Declining or cancelling unchecks the switch, which through
                                // checkQuickSwipe stores false and posts StopQuickSwipeEvent.
                                switchQuickSwipe.setChecked(false);
                            }).setOnCancelListener(dialogInterface -> switchQuickSwipe.setChecked(false)).show();
                }
            }

            @Override
            public void onCancel() {
                onRequestOverlayCancel();
            }
        });
        guide.show(getSupportFragmentManager(), "swipe guide");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ToolbarBaseWithPermissionActivity.overlayRequestCode) {
            if (haveFloatPermission()) {
                // The switch is still checked from the user's tap, so setChecked(true) fires no
                // callback. That is why the start event must be posted directly.
                EventBus.getDefault().post(new StartQuickSwipeEvent());
                switchQuickSwipe.setChecked(true);
                Log.d("tag", "StartQuickSwipeEvent end");
            } else {
                // Without the permission the switch turns off, which stores false and posts
                // StopQuickSwipeEvent through checkQuickSwipe.
                switchQuickSwipe.setChecked(false);
            }

        }
    }

    /**
     * Called when the guide is cancelled. Unchecking the switch makes checkQuickSwipe store false.
     */
    public void onRequestOverlayCancel() {
        switchQuickSwipe.setChecked(false);
    }


}
