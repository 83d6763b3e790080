/*
 * Offers to switch off the shortcut notification. "Not now" only closes the screen; "turn off"
 * stores the disabled flag, announces it on the event bus, then closes.
 */
package phone.clean.it.android.booster.notifications.shortcut;

import butterknife.OnClick;

import co.implus.implus_base.ImplusBaseActivity;

import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import phone.clean.it.android.booster.R;

public class CloseShortcutActivity extends ImplusBaseActivity {

    public static final String KEY_SHORTCUT_ENABLE = "SHORTCUT_ENABLE";

    @OnClick(R.id.text_close_shortcut_not_now)
    public void clickNotNow() {
        finish();
    }

    @OnClick(R.id.text_close_shortcut_turn_off)
    public void clickTurnOff() {
        // The flag is written before the event is posted, so a subscriber that reads MMKV when the
        // event arrives already sees false; this screen never touches the notification itself.
        MMKV.defaultMMKV().encode(KEY_SHORTCUT_ENABLE, false);
        EventBus.getDefault().post(new ShortcutToggleEvent(false));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_shortcut;
    }

    @Override
    protected void initViews() {

    }
}
