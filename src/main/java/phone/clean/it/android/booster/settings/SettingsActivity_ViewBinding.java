/*
 * Wires SettingsActivity's layout to its fields and handlers. Each view is found by id, cast into
 * the activity's view fields and given a listener, and unbind reverses all of this. The
 * notification switch is bound as a click, so clickNotiToggle runs only on taps. The quick swipe
 * and charge switches use checked-change listeners, so they also fire when code calls setChecked
 * with a different value. The one-argument constructor uses the window's decor view as the root.
 */
package phone.clean.it.android.booster.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseWithPermissionActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
    private SettingsActivity target;

    private View notiToggleView;
    private View quickSwipeView;
    private View smartChargeView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        super(target, source);
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.switch_settings_noti_toggle, "field 'switchNoti' and method 'clickNotiToggle'");
        // castView throws with this description if the view found for the id is not a Switch.
        target.switchNoti = Utils.castView(view, R.id.switch_settings_noti_toggle, "field 'switchNoti'", Switch.class);
        notiToggleView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // does not flip the stored flag twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNotiToggle();
            }
        });
        target.mQuickSwipeSetting = Utils.findRequiredViewAsType(source, R.id.rl_quick_swipe, "field 'mQuickSwipeSetting'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.switch_settings_quick_swipe, "field 'switchQuickSwipe' and method 'checkQuickSwipe'");
        target.switchQuickSwipe = Utils.castView(view, R.id.switch_settings_quick_swipe, "field 'switchQuickSwipe'", Switch.class);
        quickSwipeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // p1 is the new checked state and is passed straight to checkQuickSwipe.
                target.checkQuickSwipe(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_settings_charge, "field 'switchSmartCharge' and method 'clickCharge'");
        target.switchSmartCharge = Utils.castView(view, R.id.switch_settings_charge, "field 'switchSmartCharge'", Switch.class);
        smartChargeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.clickCharge(p1);
            }
        });


    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // unbind must run only once. A second call finds target null and throws before touching
        // fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity's view fields are cleared first, so any activity code running after unbind
        // sees null instead of detached views.
        target.switchNoti = null;
        target.mQuickSwipeSetting = null;
        target.switchQuickSwipe = null;
        target.switchSmartCharge = null;

        notiToggleView.setOnClickListener(null);
        notiToggleView = null;

        ((CompoundButton) quickSwipeView).setOnCheckedChangeListener(null);
        quickSwipeView = null;

        ((CompoundButton) smartChargeView).setOnCheckedChangeListener(null);
        smartChargeView = null;

        super.unbind();
    }



}
