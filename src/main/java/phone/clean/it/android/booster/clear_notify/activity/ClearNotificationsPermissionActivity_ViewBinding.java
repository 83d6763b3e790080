/*
 * Binds ClearNotificationsPermissionActivity's animation view, enable layout and enable text under
 * a source root, which is the window's decor view by default. The enable text gets a debouncing
 * click listener that calls clickEnable. unbind nulls the bound fields and removes the listener,
 * and it throws if the bindings have already been cleared.
 */
package phone.clean.it.android.booster.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class ClearNotificationsPermissionActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private ClearNotificationsPermissionActivity target;

    private View view;

    @UiThread
    public ClearNotificationsPermissionActivity_ViewBinding(ClearNotificationsPermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearNotificationsPermissionActivity_ViewBinding(final ClearNotificationsPermissionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        // findRequiredView fails at bind time if the layout has no view with this id.
        target.viewEnable = Utils.findRequiredView(source, R.id.layout_enable, "field 'viewEnable'");

        view = Utils.findRequiredView(source, R.id.text_enable, "method 'clickEnable'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickEnable();
            }
        });
    }

    @Override
    public void unbind() {
        ClearNotificationsPermissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.lottieAnimationView = null;
        target.viewEnable = null;
        // Removing the listener drops its reference to the activity held by the anonymous class.
        view.setOnClickListener(null);
        view = null;

        super.unbind();
    }
}
